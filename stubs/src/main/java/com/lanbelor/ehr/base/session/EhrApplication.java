// Stand-in for the EHR server's sessions (outside code that cannot be had).
package com.lanbelor.ehr.base.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The EHR sessions of the server by HTTP session id.
 */
public final class EhrApplication {
  private static final EhrApplication INSTANCE = new EhrApplication();

  private final Map<String, EhrSessionBase> sessions = new ConcurrentHashMap<String, EhrSessionBase>();

  private EhrApplication() {
  }

  public static EhrApplication getInstance() {
    return INSTANCE;
  }

  /** The session of the HTTP session, or null if it has none. */
  public EhrSessionBase getEhrSession(String httpSessionId) {
    return sessions.get(httpSessionId);
  }

  public void putEhrSession(String httpSessionId, EhrSessionBase session) {
    sessions.put(httpSessionId, session);
  }

  public void removeEhrSession(String httpSessionId) {
    sessions.remove(httpSessionId);
  }
}
