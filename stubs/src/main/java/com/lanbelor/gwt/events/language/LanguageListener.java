// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

/**
 * Is told the language to show.
 */
public interface LanguageListener {
  void onLanguageChange(LanguageEvent languageEvent);
}
