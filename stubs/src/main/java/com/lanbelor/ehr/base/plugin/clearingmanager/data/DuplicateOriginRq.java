// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;
import java.util.Date;

/**
 * Search for origin patients with duplicates; null fields do not filter.
 */
public class DuplicateOriginRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private EhrPatientClientDto patient;
  private Date startDate;
  private Date endDate;
  private DuplicateType duplicateType;
  private String duplicateStatus;
  private boolean reverse;

  public DuplicateOriginRq() {
  }

  public EhrPatientClientDto getPatient() {
    return patient;
  }

  public void setPatient(EhrPatientClientDto patient) {
    this.patient = patient;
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
}
