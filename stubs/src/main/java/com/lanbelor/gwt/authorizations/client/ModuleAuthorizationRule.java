// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorizations.client;

/**
 * Authorization rules a module can require; the name is the key looked up in the user's authorization.
 */
public enum ModuleAuthorizationRule {
  ACCESS_MODULE_SPIRIT_CLEARING_MANAGER,
  ACCESS_MODULE_UNRESTRICTED
}
