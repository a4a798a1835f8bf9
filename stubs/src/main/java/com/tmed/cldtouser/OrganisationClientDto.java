// Stand-in for the com.tmed user DTO (outside code that cannot be had).
package com.tmed.cldtouser;

import java.io.Serializable;

/**
 * The organisation a user signed in for.
 */
public class OrganisationClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private String oid;
  private String organisationDN;
  private String organisationName;

  public OrganisationClientDto() {
  }

  public OrganisationClientDto(String oid, String organisationDN, String organisationName) {
    this.oid = oid;
    this.organisationDN = organisationDN;
    this.organisationName = organisationName;
  }

  public String getOid() {
    return oid;
  }

  public String getOrganisationDN() {
    return organisationDN;
  }

  public String getOrganisationName() {
    return organisationName;
  }
}
