// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * What every language event carries: the texts of the current language and its code.
 */
public interface LanguageEvent {
  LanguageProperties getLanguageProperties();

  String getLanguageCode();
}
