// Stand-in for the EHR server's authorization plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.authorization.request;

import com.tmed.cldtouser.PolicyRequestClientDto;
import com.tmed.cldtouser.SpiritUserClientDto;

/**
 * Whether a user in a role may do an action on a resource of an application.
 */
public class SpiritAuthorizationRequest {
  private final SpiritUserClientDto user;
  private final String application;
  private final String loginRole;
  private final PolicyRequestClientDto policy;

  public SpiritAuthorizationRequest(SpiritUserClientDto user, String application, String loginRole,
                                    PolicyRequestClientDto policy) {
    this.user = user;
    this.application = application;
    this.loginRole = loginRole;
    this.policy = policy;
  }

  public SpiritUserClientDto getUser() {
    return user;
  }

  public String getApplication() {
    return application;
  }

  public String getLoginRole() {
    return loginRole;
  }

  public PolicyRequestClientDto getPolicy() {
    return policy;
  }
}
