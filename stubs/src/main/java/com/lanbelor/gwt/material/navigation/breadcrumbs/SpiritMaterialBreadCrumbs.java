// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.navigation.breadcrumbs;

import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.ui.MaterialBreadcrumb;
import gwt.material.design.client.ui.MaterialPanel;

/**
 * Breadcrumbs showing the active module.
 */
public class SpiritMaterialBreadCrumbs extends MaterialPanel {
  private final MaterialBreadcrumb activeCrumb = new MaterialBreadcrumb();

  /** Shows the module's display name as the active crumb. */
  public void setActiveModule(Module<?> module) {
    activeCrumb.setText(module.getDisplayName());
    if (activeCrumb.getParent() == null) {
      add(activeCrumb);
    }
  }
}
