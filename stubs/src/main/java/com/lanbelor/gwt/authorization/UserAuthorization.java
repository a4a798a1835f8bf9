// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorization;

import com.lanbelor.gwt.authorization.client.Authorization;

/**
 * The authorizations of the signed-in user, as the server answered them.
 */
public class UserAuthorization {
  private final Authorization authorization;

  public UserAuthorization(Authorization authorization) {
    this.authorization = authorization;
  }

  /** True only if the server allowed this rule. */
  public boolean isAllowed(String rule) {
    return authorization != null && Boolean.TRUE.equals(authorization.get(rule));
  }
}
