// Stand-in for the com.tmed EHR patient DTOs (outside code that cannot be had).
package com.tmed.cldtoehr.pat;

import java.io.Serializable;

/**
 * The assigning authority of a patient id.
 */
public class EhrDomainClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private String authUniversalID;

  public EhrDomainClientDto() {
  }

  public String getAuthUniversalID() {
    return authUniversalID;
  }

  public void setAuthUniversalID(String authUniversalID) {
    this.authUniversalID = authUniversalID;
  }
}
