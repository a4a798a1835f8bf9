// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets the status of the duplicate relations of the origins; with a link group patient only the relation to its link group.
 */
public class SetDuplicateStatusRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private List<DuplicateOrigin> originPatients = new ArrayList<DuplicateOrigin>();
  private EhrPatientClientDto linkgroupPatient;
  private String duplicateStatus;
  private boolean reverse;

  public SetDuplicateStatusRq() {
  }

  public List<DuplicateOrigin> getOriginPatients() {
    return originPatients;
  }

  public EhrPatientClientDto getLinkgroupPatient() {
    return linkgroupPatient;
  }

  public void setLinkgroupPatient(EhrPatientClientDto linkgroupPatient) {
    this.linkgroupPatient = linkgroupPatient;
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

  public void addOriginPatient(DuplicateOrigin originPatient) {
    originPatients.add(originPatient);
  }
}
