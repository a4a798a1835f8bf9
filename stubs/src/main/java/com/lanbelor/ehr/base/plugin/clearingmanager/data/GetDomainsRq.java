// Stand-in for the EHR server's clearing-manager plugin (outside code that cannot be had).
package com.lanbelor.ehr.base.plugin.clearingmanager.data;

import java.io.Serializable;

/**
 * Asks for the domains and the clearing configuration.
 */
public class GetDomainsRq implements Serializable {
  private static final long serialVersionUID = 1L;


  public GetDomainsRq() {
  }
}
