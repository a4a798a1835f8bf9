// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Search for NZ reviews; null fields do not filter, states are NZStatus ordinals as text.
 */
public class NZSearchRq implements Serializable {
  private static final long serialVersionUID = 1L;

  private String patientId;
  private String organization;
  private List<String> possibleStates;
  private Date startCreationDate;
  private Date endCreationDate;
  private String useCaseID;

  public NZSearchRq() {
  }

  public String getPatientId() {
    return patientId;
  }

  public void setPatientId(String patientId) {
    this.patientId = patientId;
  }

  public String getOrganization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public List<String> getPossibleStates() {
    return possibleStates;
  }

  public void setPossibleStates(List<String> possibleStates) {
    this.possibleStates = possibleStates;
  }

  public Date getStartCreationDate() {
    return startCreationDate;
  }

  public void setStartCreationDate(Date startCreationDate) {
    this.startCreationDate = startCreationDate;
  }

  public Date getEndCreationDate() {
    return endCreationDate;
  }

  public void setEndCreationDate(Date endCreationDate) {
    this.endCreationDate = endCreationDate;
  }

  public String getUseCaseID() {
    return useCaseID;
  }

  public void setUseCaseID(String useCaseID) {
    this.useCaseID = useCaseID;
  }
}
