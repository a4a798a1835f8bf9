// Stand-in for the com.tmed user DTO (outside code that cannot be had).
package com.tmed.cldtouser;

import java.io.Serializable;

/**
 * The signed-in user as the client sees it.
 */
public class SpiritUserClientDto implements Serializable {
  private static final long serialVersionUID = 1L;

  private String[] uid;
  private String preferredLanguage;
  private OrganisationClientDto loginOrganisation;

  public String[] getUid() {
    return uid;
  }

  public void setUid(String[] uid) {
    this.uid = uid;
  }

  public String getPreferredLanguage() {
    return preferredLanguage;
  }

  public void setPreferredLanguage(String preferredLanguage) {
    this.preferredLanguage = preferredLanguage;
  }

  public OrganisationClientDto getLoginOrganisation() {
    return loginOrganisation;
  }

  public void setLoginOrganisation(OrganisationClientDto loginOrganisation) {
    this.loginOrganisation = loginOrganisation;
  }
}
