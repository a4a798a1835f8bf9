// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data.models;

import com.tmed.cldtoehr.pat.EhrPIDClientDto;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;

/**
 * A patient with duplicates, found locally or remotely; PID and SVNR are picked by the client.
 */
public class DuplicateOrigin implements Serializable {
  private static final long serialVersionUID = 1L;

  private EhrPatientClientDto patient;
  private DuplicateType type;
  private EhrPIDClientDto pID;
  private EhrPIDClientDto sVNR;

  public DuplicateOrigin() {
  }

  public DuplicateOrigin(EhrPatientClientDto patient, DuplicateType type) {
    this.patient = patient;
    this.type = type;
  }

  public EhrPatientClientDto getPatient() {
    return patient;
  }

  public DuplicateType getType() {
    return type;
  }

  public EhrPIDClientDto getPID() {
    return pID;
  }

  public void setPID(EhrPIDClientDto pID) {
    this.pID = pID;
  }

  public EhrPIDClientDto getSVNR() {
    return sVNR;
  }

  public void setSVNR(EhrPIDClientDto sVNR) {
    this.sVNR = sVNR;
  }
}
