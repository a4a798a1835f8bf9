// Stand-in for the EHR server's authorization plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.authorization.response;

/**
 * The answer of an authorization check.
 */
public class SpiritAuthorizationResponse {
  private final boolean allowed;

  public SpiritAuthorizationResponse(boolean allowed) {
    this.allowed = allowed;
  }

  public boolean isAllowed() {
    return allowed;
  }
}
