// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.susi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clearing sub types offered for one NZ type (nzType as NZType.fromValue takes it).
 */
public class ClearingType implements Serializable {
  private static final long serialVersionUID = 1L;

  private String nZType;
  private List<ClearingSubType> clearingSubTypes = new ArrayList<ClearingSubType>();

  public ClearingType() {
  }

  public String getNZType() {
    return nZType;
  }

  public void setNZType(String nZType) {
    this.nZType = nZType;
  }

  public List<ClearingSubType> getClearingSubTypes() {
    return clearingSubTypes;
  }
}
