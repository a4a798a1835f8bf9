// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.resources;

/**
 * Base of the resource factories of the framework's GWT modules.
 */
public class ResourcesFactoryGwtModuleBase {
  public ResourcesFactoryGwtModuleBase() {
  }
}
