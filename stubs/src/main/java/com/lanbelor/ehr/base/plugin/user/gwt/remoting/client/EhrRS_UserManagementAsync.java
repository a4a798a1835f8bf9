// Stand-in for the EHR server's user-management plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.user.gwt.remoting.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;

public interface EhrRS_UserManagementAsync {
  void setClientLanguage(UserRq rq, AsyncCallback<Void> callback);
}
