// Stand-in for the EHR server's user-management plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.user.data;

import com.tmed.cldtouser.SpiritUserClientDto;
import java.io.Serializable;

/**
 * Carries user settings to the server.
 */
public class UserRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private SpiritUserClientDto user;

  public UserRq() {
  }

  public UserRq(SpiritUserClientDto user) {
    this.user = user;
  }

  public SpiritUserClientDto getUser() {
    return user;
  }
}
