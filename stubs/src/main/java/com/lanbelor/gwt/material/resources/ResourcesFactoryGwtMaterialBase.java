// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.resources;

/**
 * Base of the resource factories of material applications.
 */
public class ResourcesFactoryGwtMaterialBase {
  public ResourcesFactoryGwtMaterialBase() {
  }
}
