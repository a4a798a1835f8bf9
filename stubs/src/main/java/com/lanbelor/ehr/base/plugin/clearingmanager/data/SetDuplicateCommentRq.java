// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.tmed.cldtoehr.pat.EhrPatientClientDto;
import java.io.Serializable;

/**
 * Sets the comment of the relation between an origin and a duplicate link group.
 */
public class SetDuplicateCommentRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private String duplicateComment;
  private DuplicateOrigin originPatient;
  private EhrPatientClientDto linkgroupPatient;

  public SetDuplicateCommentRq() {
  }

  public String getDuplicateComment() {
    return duplicateComment;
  }

  public void setDuplicateComment(String duplicateComment) {
    this.duplicateComment = duplicateComment;
  }

  public DuplicateOrigin getOriginPatient() {
    return originPatient;
  }

  public void setOriginPatient(DuplicateOrigin originPatient) {
    this.originPatient = originPatient;
  }

  public EhrPatientClientDto getLinkgroupPatient() {
    return linkgroupPatient;
  }

  public void setLinkgroupPatient(EhrPatientClientDto linkgroupPatient) {
    this.linkgroupPatient = linkgroupPatient;
  }
}
