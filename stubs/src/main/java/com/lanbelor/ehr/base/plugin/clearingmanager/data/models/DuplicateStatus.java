// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * The status of a duplicate relation; ALL is only a search choice.
 */
public enum DuplicateStatus {
  ACTIVE, TERMINATED, ALL;

  public String getLanguageKey() {
    return "duplicatestatus." + name().toLowerCase();
  }
}
