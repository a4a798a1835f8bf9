// Stand-in for the com.tmed EHR patient DTOs (outside code that cannot be had).
package com.tmed.cldtoehr.pat;

import java.io.Serializable;

/**
 * A patient id in one domain.
 */
public class EhrPIDClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private String patientID;
  private EhrDomainClientDto domain;

  public EhrPIDClientDto() {
  }

  public String getPatientID() {
    return patientID;
  }

  public void setPatientID(String patientID) {
    this.patientID = patientID;
  }

  public EhrDomainClientDto getDomain() {
    return domain;
  }

  public void setDomain(EhrDomainClientDto domain) {
    this.domain = domain;
  }
}
