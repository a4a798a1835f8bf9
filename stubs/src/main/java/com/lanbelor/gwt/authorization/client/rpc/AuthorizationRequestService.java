// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorization.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.gwt.authorization.client.Authorization;

/**
 * Asks the server for the authorizations of the signed-in user.
 */
@RemoteServiceRelativePath("authorization")
public interface AuthorizationRequestService extends RemoteService {
  Authorization requestAuthorization() throws Exception;

  class Util {
    private static AuthorizationRequestServiceAsync instance;

    public static AuthorizationRequestServiceAsync getInstance() {
      if (instance == null) {
        instance = GWT.create(AuthorizationRequestService.class);
      }
      return instance;
    }
  }
}
