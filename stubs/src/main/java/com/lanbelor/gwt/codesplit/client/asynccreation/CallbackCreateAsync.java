// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.codesplit.client.asynccreation;

/**
 * Reports the creation of a module's presenter.
 */
public interface CallbackCreateAsync<P> {
  void onLoadStart();

  void onLoadFinished();

  void onCreated(P presenter);

  void onCreateFailed(Throwable reason);
}
