// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.susi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A way to clear an NZ case: a numeric key, title, description and its actions.
 */
public class ClearingSubType implements Serializable {
  private static final long serialVersionUID = 1L;

  private String key;
  private String title;
  private String description;
  private List<ClearingAction> clearingActions = new ArrayList<ClearingAction>();

  public ClearingSubType() {
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<ClearingAction> getClearingActions() {
    return clearingActions;
  }
}
