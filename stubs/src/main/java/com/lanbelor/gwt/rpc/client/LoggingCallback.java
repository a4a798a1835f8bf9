// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.rpc.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.logger.client.SpiritGwtLoggerBase;

/**
 * Hands every answer on to the wrapped callback and logs failures.
 */
public class LoggingCallback<T> implements AsyncCallback<T> {
  private static final SpiritGwtLogger LOGGER = new SpiritGwtLoggerBase();

  private final AsyncCallback<T> callback;

  public LoggingCallback(AsyncCallback<T> callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(T result) {
    callback.onSuccess(result);
  }

  @Override
  public void onFailure(Throwable caught) {
    LOGGER.error("Remote call failed", caught);
    callback.onFailure(caught);
  }
}
