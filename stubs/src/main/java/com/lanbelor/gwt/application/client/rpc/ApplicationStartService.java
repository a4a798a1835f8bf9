// Stand-in for the lanbelor GWT framework's start service (outside code that cannot be had).
package com.lanbelor.gwt.application.client.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * What an application needs before its modules exist: settings, signed-in user and language texts; and
 * the end of the session.
 */
@RemoteServiceRelativePath("applicationStart")
public interface ApplicationStartService extends RemoteService {
  ApplicationStartData getStartData(String applicationName);

  /** Ends the HTTP session of the caller. */
  void logout();
}
