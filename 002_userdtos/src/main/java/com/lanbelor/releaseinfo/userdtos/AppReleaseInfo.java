/*
 * Holds fixed release metadata for the UserDTOs build in static fields, each returned by an
 * instance getter. main hands this class to JReleaseInfoViewer to display it.
 */
package com.lanbelor.releaseinfo.userdtos;

import com.lanbelor.releaseinfo.ReleaseInfo;

import java.util.Date;

public class AppReleaseInfo extends ReleaseInfo
{
   
	/**
	 * Built from a fixed millisecond count; the getter returns this one shared Date, so a caller
	 * that mutates it changes it for every later caller.
	 */
	private static Date buildDate = new Date(1545324635697L);
	public Date getBuildDate()
	{
		return buildDate;
	}
	
	private static String project = "UserDTOs";
	public String getProject()
	{
		return project;
	}
	
	/**
	 * Kept as text, separate from buildDate; nothing here ties the two together.
	 */
	private static String buildTimeStamp = "2018-12-20T16:47:05Z";
	public String getBuildTimeStamp()
	{
		return buildTimeStamp;
	}
	
	private static String copyright = "Example Corp.";
	public String getCopyright()
	{
		return copyright;
	}
	
	private static String mail = "office@vendor.example";
	public String getMail()
	{
		return mail;
	}
	
	private static String version = "4.0.0";
	public String getVersion()
	{
		return version;
	}
	
	private static String company = "Example Corp.";
	public String getCompany()
	{
		return company;
	}
	
	private static String buildHost = "jenkins 10.10.8.68";
	public String getBuildHost()
	{
		return buildHost;
	}
	
	private static String buildNumber = "953";
	public String getBuildNumber()
	{
		return buildNumber;
	}
	
	private static String home = "http://www.vendor.example";
	public String getHome()
	{
		return home;
	}
	
	
	public static void main(String args[]) throws Exception
	{
        // The length test runs first, so args[0] is never read when no arguments are given. Only
        // an exact "-t" selects showText; "-x" or no argument falls through to showInfo.
        if (( args.length != 0 ) && ( args[0].equals("-t")))
        {
            JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); 
            view.showText();
        }
        else
        {

          JReleaseInfoViewer view = new JReleaseInfoViewer(AppReleaseInfo.class); 
          view.showInfo();
        }
		
		
	}
	


}
