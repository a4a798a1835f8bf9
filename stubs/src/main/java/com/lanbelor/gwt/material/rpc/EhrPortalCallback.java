// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback of an EHR portal request: hands every result and failure on to the wrapped callback.
 */
public class EhrPortalCallback<T> implements AsyncCallback<T> {
  private final AsyncCallback<T> callback;

  public EhrPortalCallback(AsyncCallback<T> callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(T result) {
    callback.onSuccess(result);
  }

  @Override
  public void onFailure(Throwable caught) {
    callback.onFailure(caught);
  }
}
