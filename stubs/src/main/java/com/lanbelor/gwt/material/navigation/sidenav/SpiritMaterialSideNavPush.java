// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.History;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.constants.CssName;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialSideNavPush;
import gwt.material.design.client.ui.html.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Side navigation with one entry per main module; a click on an entry activates its module through
 * the history.
 */
public class SpiritMaterialSideNavPush extends MaterialSideNavPush {
  private final List<ListItem> items = new ArrayList<ListItem>();
  private final List<Module<?>> modules = new ArrayList<Module<?>>();

  /** Replaces the module entries by one entry per given module; other children stay. */
  public void reinitMenuItems(List<Module<?>> mainModules) {
    for (ListItem item : items) {
      item.removeFromParent();
    }
    items.clear();
    modules.clear();
    for (final Module<?> module : mainModules) {
      MaterialLink link = new MaterialLink();
      if (module.getIconSvg() != null) {
        // Put into the DOM only: the side nav's active marking cannot walk SVG widgets.
        Element icon = module.getIconSvg().getSvg().getElement();
        icon.getStyle().setWidth(24, Style.Unit.PX);
        icon.getStyle().setHeight(24, Style.Unit.PX);
        icon.getStyle().setVerticalAlign(Style.VerticalAlign.MIDDLE);
        icon.getStyle().setMarginRight(16, Style.Unit.PX);
        link.getElement().insertFirst(icon);
      }
      link.setText(module.getDisplayName());
      link.setTitle(module.getToolTip());
      link.getElement().getStyle().setCursor(Style.Cursor.POINTER);
      link.addClickHandler(event -> History.newItem(module.getId()));
      ListItem item = new ListItem();
      item.add(link);
      add(item);
      items.add(item);
      modules.add(module);
    }
  }

  /** Marks the entry of the module, or of the main module that has it as a sub-module, as active. */
  public void handleModuleActivation(Module<?> module) {
    clearActive();
    for (int i = 0; i < modules.size(); i++) {
      if (isOrContains(modules.get(i), module)) {
        items.get(i).addStyleName(CssName.ACTIVE);
      }
    }
  }

  private static boolean isOrContains(Module<?> mainModule, Module<?> module) {
    if (mainModule.getId().equals(module.getId())) {
      return true;
    }
    for (Module<?> subModule : mainModule.getSubModules()) {
      if (subModule.getId().equals(module.getId())) {
        return true;
      }
    }
    return false;
  }
}
