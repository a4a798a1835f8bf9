// Stand-in for the EHR server's user-management plugin (outside code that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.ehr.base.plugin.user.data.UserRq;
import com.lanbelor.ehr.base.plugin.user.gwt.remoting.client.EhrRS_UserManagement;
import com.lanbelor.ehr.base.session.EhrApplication;

/**
 * Stores the client's language on the user of the caller's EHR session.
 */
public class EhrUserManagementServiceImpl extends RemoteServiceServlet implements EhrRS_UserManagement {
  private static final long serialVersionUID = 1L;

  @Override
  public void setClientLanguage(UserRq rq) {
    EhrApplication.getInstance().getEhrSession(getThreadLocalRequest().getSession().getId()).getUsr().getUser()
        .setPreferredLanguage(rq.getUser().getPreferredLanguage());
  }
}
