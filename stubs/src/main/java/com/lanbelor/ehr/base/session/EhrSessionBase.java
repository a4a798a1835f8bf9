// Stand-in for the EHR server's sessions (outside code that cannot be had).
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.base.plugin.login.handler.SamlAssertionUserImpl;
import com.lanbelor.ehr.shared.exception.EhrException;

import java.util.Map;

/**
 * The EHR session of a signed-in user: the user and the plugins the session may use, by name.
 */
public class EhrSessionBase {
  private final SamlAssertionUserImpl usr;
  private final Map<String, Object> plugins;

  public EhrSessionBase(SamlAssertionUserImpl usr, Map<String, Object> plugins) {
    this.usr = usr;
    this.plugins = plugins;
  }

  public SamlAssertionUserImpl getUsr() {
    return usr;
  }

  public Object getPluginAccess(String pluginName) throws EhrException {
    Object plugin = plugins.get(pluginName);
    if (plugin == null) {
      throw new EhrException("No plugin " + pluginName + " in this session");
    }
    return plugin;
  }
}
