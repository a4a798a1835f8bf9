// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.notification;

/**
 * Messages of an application to its user.
 */
public interface Notification {
  void info(String notificationSubject, String notificationText);

  void info(String notificationSubject, String notificationText, Object notificationObject);

  void warn(String notificationSubject, String notificationText);

  void warn(String notificationSubject, String notificationText, Object notificationObject);

  void error(String notificationSubject, Throwable throwable);

  void error(String notificationSubject, String notificationText, Throwable throwable);

  void loadingStarted(String notificationSubject, String notificationText);

  void loadingStarted(String notificationSubject, String notificationText, Object notificationObject);

  void loadingFinished(String notificationSubject, String notificationText);

  void loadingFinished(String notificationSubject, String notificationText, Object notificationObject);
}
