// Stand-in for the lanbelor GWT framework's start service (outside code that cannot be had).
package com.lanbelor.gwt.application.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ApplicationStartServiceAsync {
  void getStartData(String applicationName, AsyncCallback<ApplicationStartData> callback);

  void logout(AsyncCallback<Void> callback);
}
