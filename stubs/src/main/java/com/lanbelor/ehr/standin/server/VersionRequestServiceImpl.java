// Stand-in for the lanbelor GWT framework's version service (outside code that cannot be had).
package com.lanbelor.ehr.standin.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lanbelor.gwt.buildversion.client.VersionRequestService;

/**
 * Answers project, version, build number and build time stamp of the release-info class named by the
 * init-param "releaseInfoClass".
 */
public class VersionRequestServiceImpl extends RemoteServiceServlet implements VersionRequestService {
  private static final long serialVersionUID = 1L;

  private static final String[] GETTERS = { "getProject", "getVersion", "getBuildNumber", "getBuildTimeStamp" };

  @Override
  public String[] requestVersion() {
    String className = getInitParameter("releaseInfoClass");
    try {
      Object releaseInfo = Class.forName(className).getDeclaredConstructor().newInstance();
      String[] version = new String[GETTERS.length];
      for (int i = 0; i < GETTERS.length; i++) {
        version[i] = String.valueOf(releaseInfo.getClass().getMethod(GETTERS[i]).invoke(releaseInfo));
      }
      return version;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read release info of " + className, e);
    }
  }
}
