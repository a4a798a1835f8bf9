// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.clientconfiguration.base;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The client configuration of an application: the client config of each module by module id.
 */
public class SpiritGwtApplicationConfig implements Serializable {
  private static final long serialVersionUID = 1L;

  private HashMap<String, SpiritGwtApplicationModuleConfig> moduleConfigs = new HashMap<String, SpiritGwtApplicationModuleConfig>();

  public SpiritGwtApplicationModuleConfig getModuleConfig(String moduleId) {
    return moduleConfigs.get(moduleId);
  }

  public void putModuleConfig(String moduleId, SpiritGwtApplicationModuleConfig config) {
    moduleConfigs.put(moduleId, config);
  }
}
