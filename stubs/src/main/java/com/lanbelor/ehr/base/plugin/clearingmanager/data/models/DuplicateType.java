// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

/**
 * Where a duplicate was found; ALL means both.
 */
public enum DuplicateType {
  ALL, LOCAL, REMOTE;

  public String getLanguageKey() {
    return "duplicatetype." + name().toLowerCase();
  }
}
