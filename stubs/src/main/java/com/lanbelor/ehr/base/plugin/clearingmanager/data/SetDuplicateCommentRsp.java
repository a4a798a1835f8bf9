// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;

/**
 * Whether the comment was stored, and for which patient.
 */
public class SetDuplicateCommentRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;
  private DblMngAdministrationRsp dblMngAdministrationRsp;

  public SetDuplicateCommentRsp() {
  }

  public void setError(boolean error) {
    this.error = error;
  }

  public DblMngAdministrationRsp getDblMngAdministrationRsp() {
    return dblMngAdministrationRsp;
  }

  public void setDblMngAdministrationRsp(DblMngAdministrationRsp dblMngAdministrationRsp) {
    this.dblMngAdministrationRsp = dblMngAdministrationRsp;
  }
}
