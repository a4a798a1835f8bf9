// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.logger.client;

import com.google.gwt.core.client.GWT;

/**
 * Writes to GWT.log and, in the browser, to the console.
 */
public class SpiritGwtLoggerBase implements SpiritGwtLogger {

  @Override
  public void debug(String message) {
    GWT.log(message);
    console("log", message);
  }

  @Override
  public void error(String message, Throwable throwable) {
    GWT.log(message, throwable);
    console("error", throwable == null ? message : message + "\n" + stackTraceToString(throwable));
  }

  /** The throwable and its causes, each with its stack, one frame a line. */
  public static String stackTraceToString(Throwable throwable) {
    StringBuilder text = new StringBuilder();
    for (Throwable t = throwable; t != null; t = t.getCause()) {
      if (t != throwable) {
        text.append("Caused by: ");
      }
      text.append(t.toString()).append('\n');
      for (StackTraceElement element : t.getStackTrace()) {
        text.append("    at ").append(element.toString()).append('\n');
      }
    }
    return text.toString();
  }

  private static void console(String level, String message) {
    if (GWT.isClient()) {
      writeToConsole(level, message);
    }
  }

  private static native void writeToConsole(String level, String message) /*-{
    if ($wnd.console && $wnd.console[level]) {
      $wnd.console[level](message);
    }
  }-*/;
}
