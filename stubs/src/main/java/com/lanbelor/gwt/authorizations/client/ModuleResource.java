// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.authorizations.client;

/**
 * The modules known to the framework. The name is the module id and its history token.
 */
public enum ModuleResource {
  MODULE_SPIRIT_CLEARING_MANAGER,
  MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH,
  MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS,
  MODULE_CLEARING_MANAGER_NZ_SEARCH,
  MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS;

  public String getName() {
    return name();
  }
}
