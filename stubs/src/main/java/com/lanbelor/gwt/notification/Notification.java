// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.notification;

/**
 * Messages of an application to its user.
 */
public interface Notification {
  void error(String notificationSubject, Throwable throwable);

  void error(String notificationSubject, String notificationText, Throwable throwable);
}
