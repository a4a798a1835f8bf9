// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorization.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.authorization.client.Authorization;

public interface AuthorizationRequestServiceAsync {
  void requestAuthorization(AsyncCallback<Authorization> callback);
}
