// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.clientconfiguration.base;

import java.io.Serializable;

/**
 * The client configuration of one module; a module whose config is not active is not offered.
 */
public class SpiritGwtApplicationModuleConfig implements Serializable {
  private static final long serialVersionUID = 1L;

  private boolean active;

  public SpiritGwtApplicationModuleConfig() {
  }

  public SpiritGwtApplicationModuleConfig(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }
}
