// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.buildversion.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The build version of the application: at least three parts, shown joined by spaces.
 */
@RemoteServiceRelativePath("version")
public interface VersionRequestService extends RemoteService {
  String[] requestVersion();

  class Util {
    private static VersionRequestServiceAsync instance;

    public static VersionRequestServiceAsync getInstance() {
      if (instance == null) {
        instance = GWT.create(VersionRequestService.class);
      }
      return instance;
    }
  }
}
