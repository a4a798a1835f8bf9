// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;

/**
 * The origin's own link group and its active and terminated duplicates.
 */
public class DuplicatesAndLinkgroupRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;
  private PatientRsp activeDuplicates = new PatientRsp();
  private PatientRsp terminatedDuplicates = new PatientRsp();
  private PatientRsp linkgroup = new PatientRsp();

  public DuplicatesAndLinkgroupRsp() {
  }

  public boolean isError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  public PatientRsp getActiveDuplicates() {
    return activeDuplicates;
  }

  public PatientRsp getTerminatedDuplicates() {
    return terminatedDuplicates;
  }

  public PatientRsp getLinkgroup() {
    return linkgroup;
  }
}
