// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clearing configuration: one clearing type per NZ type.
 */
public class ClearingTypesRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<ClearingType> clearingTypes = new ArrayList<ClearingType>();

  public ClearingTypesRsp() {
  }

  public List<ClearingType> getClearingTypes() {
    return clearingTypes;
  }
}
