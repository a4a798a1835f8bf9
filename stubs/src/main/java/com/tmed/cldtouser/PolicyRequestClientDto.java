// Stand-in for the com.tmed user DTO (outside code that cannot be had).
package com.tmed.cldtouser;

import java.io.Serializable;

/**
 * What an authorization check asks for: an action on a resource.
 */
public class PolicyRequestClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private String resource;
  private String action;

  public PolicyRequestClientDto() {
  }

  public String getResource() {
    return resource;
  }

  public void setResource(String resource) {
    this.resource = resource;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }
}
