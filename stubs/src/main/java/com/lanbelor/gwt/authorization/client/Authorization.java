// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorization.client;

import java.util.HashMap;

/**
 * The user's authorizations: whether each rule or action is allowed.
 */
public class Authorization extends HashMap<String, Boolean> {
  private static final long serialVersionUID = 1L;

  public Authorization() {
  }
}
