// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.clientconfiguration.application.clearingmanager;

import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;

/**
 * The clearing manager's application settings.
 */
public class SpiritClearingManagerConfig extends SpiritGwtApplicationConfig {
  private static final long serialVersionUID = 1L;

  private String svnrDomainID;
  private String clearingManagerURL;
  private boolean allowReverseSearchWithoutPatientId;
  private boolean enableDuplicateDetailsPotentialComments;

  public SpiritClearingManagerConfig() {
  }

  public SpiritClearingManagerConfig(String svnrDomainID, String clearingManagerURL, boolean allowReverseSearchWithoutPatientId,
                                     boolean enableDuplicateDetailsPotentialComments) {
    this.svnrDomainID = svnrDomainID;
    this.clearingManagerURL = clearingManagerURL;
    this.allowReverseSearchWithoutPatientId = allowReverseSearchWithoutPatientId;
    this.enableDuplicateDetailsPotentialComments = enableDuplicateDetailsPotentialComments;
  }

  public String getSvnrDomainID() {
    return svnrDomainID;
  }

  public String getClearingManagerURL() {
    return clearingManagerURL;
  }

  public boolean isAllowReverseSearchWithoutPatientId() {
    return allowReverseSearchWithoutPatientId;
  }

  public boolean isEnableDuplicateDetailsPotentialComments() {
    return enableDuplicateDetailsPotentialComments;
  }
}
