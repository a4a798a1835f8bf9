// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * A choice of NZ review states offered in the search forms.
 */
public enum NZStatusCategory {
  ALL, OPEN, FORWARD_HOLDING, FORWARD_OPERATIONS, FORWARD_ELGA, APPOINTMENT, INFO, ACTIVE, EDITING, ERROR, DONE;

  public String getLanguageKey() {
    return "nzstatuscategory." + name().toLowerCase();
  }

  public String getDisplay() {
    return name();
  }
}
