// Stand-in for the EHR server's authorization plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.authorization.access;

import com.lanbelor.ehr.base.plugin.authorization.request.SpiritAuthorizationRequest;
import com.lanbelor.ehr.base.plugin.authorization.response.SpiritAuthorizationResponse;
import com.lanbelor.translog.soap.STLSoap;

import java.util.Set;

/**
 * Decides access from a policy table: a role may do an action on a resource if the table holds
 * "role,resource,action".
 */
public class SpiritAuthorizationPluginAccess {
  private final Set<String> policies;

  public SpiritAuthorizationPluginAccess(Set<String> policies) {
    this.policies = policies;
  }

  public SpiritAuthorizationResponse hasAccessTo(SpiritAuthorizationRequest request, STLSoap soap) {
    String policy = request.getLoginRole() + "," + request.getPolicy().getResource() + "," + request.getPolicy().getAction();
    boolean allowed = policies.contains(policy);
    soap.writeTransaction("authorization " + request.getApplication() + " " + request.getUser().getUid()[0] + " " + policy
        + " -> " + (allowed ? "allowed" : "denied"));
    return new SpiritAuthorizationResponse(allowed);
  }
}
