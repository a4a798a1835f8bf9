/*
 * Holds fixed build and release metadata in private static fields, each returned unchanged by a
 * matching instance getter. main passes this class to a viewer and asks for either a text display
 * or an info display, depending on the first argument.
 */
package com.lanbelor.releaseinfo.clearingmanagergwtmodulebase;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

/**
 * Release information of the project.
 */
public class AppReleaseInfo extends ReleaseInfo {

  /**
   * buildDate
   */
  private static Date buildDate = new Date ( 1601386469182L );

  /**
   * getBuildDate
   */
  public Date getBuildDate () { return ( buildDate ); }

  /**
   * project = "ClearingManagerGwtModuleBase"
   */
  private static String project = "ClearingManagerGwtModuleBase";

  /**
   * getProject
   */
  public String getProject () { return ( project ); }

  /**
   * buildTimeStamp
   */
  private static String buildTimeStamp = "2020-09-29T13:34:13Z";

  /**
   * getBuildTimeStamp
   */
  public String getBuildTimeStamp () { return ( buildTimeStamp ); }

  /**
   * copyright
   */
  private static String copyright = "Example Corp.";

  /**
   * getCopyright
   */
  public String getCopyright () { return ( copyright ); }

  /**
   * mail
   */
  private static String mail = "office@company.example";

  /**
   * getMail
   */
  public String getMail () { return ( mail ); }

  /**
   * version = "5.4.0-SNAPSHOT"
   */
  private static String version = "5.4.0-SNAPSHOT";

  /**
   * getVersion
   */
  public String getVersion () { return ( version ); }

  /**
   * company
   */
  private static String company = "Example Corp.";

  /**
   * getCompany
   */
  public String getCompany () { return ( company ); }

  /**
   * buildHost
   */
  private static String buildHost = "jenkins-slave 203.0.113.71";

  /**
   * getBuildHost
   */
  public String getBuildHost () { return ( buildHost ); }

  /**
   * buildNumber = 677
   */
  private static String buildNumber = "677";

  /**
   * getBuildNumber
   */
  public String getBuildNumber () { return ( buildNumber ); }

  /**
   * home
   */
  private static String home = "http://www.company.example";

  /**
   * getHome
   */
  public String getHome () { return ( home ); }

  /**
   * main
   */
  public static void main ( final String args[] ) throws Exception {
    // With no arguments, or any first argument other than exactly "-t", the else branch runs.
    // Checking the length first keeps args[0] from throwing on an empty array. For example, "-t"
    // gives showText, while "-T" gives showInfo.
    if ( args.length != 0 && args[0].equals ( "-t" ) ) {
      final JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
      view.showText ();
    } else {
      // Both branches build the viewer the same way and differ only in which display method they
      // call.
      final JReleaseInfoViewer view = new JReleaseInfoViewer ( AppReleaseInfo.class );
      view.showInfo ();
    }
  }
}
