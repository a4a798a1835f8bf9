// Stand-in for the EHR server's user-management plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;

/**
 * The user management's EHR service.
 */
@RemoteServiceRelativePath("ehrUserManagement")
public interface EhrRS_UserManagement extends RemoteService {
  /** Stores the preferred language of rq's user on the session's user. */
  void setClientLanguage(UserRq rq);

  /** The client proxy. */
  class Util {
    private static EhrRS_UserManagementAsync instance;

    public static EhrRS_UserManagementAsync getInstance() {
      if (instance == null) {
        instance = GWT.create(EhrRS_UserManagement.class);
      }
      return instance;
    }
  }
}
