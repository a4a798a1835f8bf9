// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import com.lanbelor.config.interfaces.domain.Domain;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The regional domain, the hospital domains, the domains the user may search and the clearing types.
 */
public class GetDomainsRsp implements Serializable {
  private static final long serialVersionUID = 1L;

  private Domain regionalDomain;
  private List<Domain> domains = new ArrayList<Domain>();
  private List<Domain> allowedDomains = new ArrayList<Domain>();
  private ClearingTypesRsp clearingTypesList = new ClearingTypesRsp();

  public GetDomainsRsp() {
  }

  public Domain getRegionalDomain() {
    return regionalDomain;
  }

  public void setRegionalDomain(Domain regionalDomain) {
    this.regionalDomain = regionalDomain;
  }

  public List<Domain> getDomains() {
    return domains;
  }

  public List<Domain> getAllowedDomains() {
    return allowedDomains;
  }

  public ClearingTypesRsp getClearingTypesList() {
    return clearingTypesList;
  }
}
