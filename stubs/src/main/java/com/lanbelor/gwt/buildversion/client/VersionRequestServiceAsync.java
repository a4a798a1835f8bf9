// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.buildversion.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface VersionRequestServiceAsync {
  void requestVersion(AsyncCallback<String[]> callback);
}
