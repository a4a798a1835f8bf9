// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.notification.Notification;

/**
 * The running application, as every part of the client reaches it through SpiritGwtApplicationAccess.
 */
public interface SpiritGwtApplication {
  SpiritGwtLogger log();

  /** May be null while the application has no view. */
  Notification notification();

  /** The current language. */
  LanguageEvent getLanguage();

  /** Ends the session. */
  void logout();
}
