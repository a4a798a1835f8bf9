// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.EventHandler;

public interface LanguageRequestEventHandler extends EventHandler {
  void onLanguageRequest(LanguageRequestEvent event);
}
