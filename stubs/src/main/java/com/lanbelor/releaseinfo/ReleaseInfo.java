// Stand-in for the lanbelor release-info base class (outside code that cannot be had).
package com.lanbelor.releaseinfo;

import java.util.Date;

/**
 * Release information of a build; the generated AppReleaseInfo classes supply the values.
 */
public abstract class ReleaseInfo {

  public abstract String getProject();

  public abstract String getVersion();

  public abstract String getBuildNumber();

  public abstract Date getBuildDate();

  public abstract String getBuildTimeStamp();

  public abstract String getBuildHost();

  public abstract String getCompany();

  public abstract String getCopyright();

  public abstract String getMail();

  public abstract String getHome();
}
