package com.lanbelor.releaseinfo.clearingmanagergwtmodulebase;

/**
 * The release-info viewer for this package's AppReleaseInfo; the work is done by the UserDTOs viewer.
 */
public class JReleaseInfoViewer extends com.lanbelor.releaseinfo.userdtos.JReleaseInfoViewer {

  public JReleaseInfoViewer(Class<?> releaseInfoClass) throws Exception {
    super(releaseInfoClass);
  }
}
