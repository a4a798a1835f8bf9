// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.susi;

import java.io.Serializable;

/**
 * One step of a clearing sub type.
 */
public class ClearingAction implements Serializable {
  private static final long serialVersionUID = 1L;

  private String description;

  public ClearingAction() {
  }

  public ClearingAction(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }
}
