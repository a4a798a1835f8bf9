// Stand-in for the EHR server's sign-in (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.login.handler;

import com.tmed.cldtouser.SpiritUserClientDto;

/**
 * The signed-in user of an EHR session: the user DTO (uid, organisation, preferred language) and the role the user
 * signed in with.
 */
public class SamlAssertionUserImpl {
  private final SpiritUserClientDto user;
  private final String loginRole;

  public SamlAssertionUserImpl(SpiritUserClientDto user, String loginRole) {
    this.user = user;
    this.loginRole = loginRole;
  }

  public SpiritUserClientDto getUser() {
    return user;
  }

  public String getLoginRole() {
    return loginRole;
  }
}
