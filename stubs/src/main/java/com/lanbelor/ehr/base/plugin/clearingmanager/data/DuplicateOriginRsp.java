// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;

/**
 * Origin patients found locally and remotely (a part is null if not asked for).
 */
public class DuplicateOriginRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean error;
  private PatientRsp localPatientRsp;
  private PatientRsp remotePatientRsp;

  public DuplicateOriginRsp() {
  }

  public boolean isError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  public PatientRsp getLocalPatientRsp() {
    return localPatientRsp;
  }

  public void setLocalPatientRsp(PatientRsp localPatientRsp) {
    this.localPatientRsp = localPatientRsp;
  }

  public PatientRsp getRemotePatientRsp() {
    return remotePatientRsp;
  }

  public void setRemotePatientRsp(PatientRsp remotePatientRsp) {
    this.remotePatientRsp = remotePatientRsp;
  }
}
