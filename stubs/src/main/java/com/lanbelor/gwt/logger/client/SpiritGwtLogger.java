// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.logger.client;

/**
 * The client log.
 */
public interface SpiritGwtLogger {
  void debug(String message);

  void error(String message, Throwable throwable);
}
