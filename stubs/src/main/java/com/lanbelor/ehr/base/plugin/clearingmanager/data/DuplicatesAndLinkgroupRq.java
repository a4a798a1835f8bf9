// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;
import java.util.Date;

/**
 * Asks for the link group and the duplicates of one origin patient.
 */
public class DuplicatesAndLinkgroupRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private EhrPatientClientDto patient;
  private DuplicateType duplicateType;
  private String duplicateStatus;
  private boolean reverse;
  private Date startDate;
  private Date endDate;

  public DuplicatesAndLinkgroupRq() {
  }

  public EhrPatientClientDto getPatient() {
    return patient;
  }

  public void setPatient(EhrPatientClientDto patient) {
    this.patient = patient;
  }

  public DuplicateType getDuplicateType() {
    return duplicateType;
  }

  public void setDuplicateType(DuplicateType duplicateType) {
    this.duplicateType = duplicateType;
  }

  public String getDuplicateStatus() {
    return duplicateStatus;
  }

  public void setDuplicateStatus(String duplicateStatus) {
    this.duplicateStatus = duplicateStatus;
  }

  public boolean isReverse() {
    return reverse;
  }

  public void setReverse(boolean reverse) {
    this.reverse = reverse;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }
}
