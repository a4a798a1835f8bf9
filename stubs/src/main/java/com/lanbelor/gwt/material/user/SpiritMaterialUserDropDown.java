// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.user;

import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialDropDown;
import gwt.material.design.client.ui.MaterialLink;

/**
 * User icon link that opens a drop-down of user entries.
 */
public class SpiritMaterialUserDropDown extends MaterialLink {
  private final MaterialDropDown dropDown = new MaterialDropDown();

  public SpiritMaterialUserDropDown() {
    setIconType(IconType.ACCOUNT_CIRCLE);
    // Read by materialize on every opening, so they hold however often the drop-down is set up.
    getElement().setAttribute("data-constrainwidth", "false");
    getElement().setAttribute("data-beloworigin", "true");
    getElement().setAttribute("data-alignment", "right");
    // A drop-down inside a link is opened by that link.
    add(dropDown);
  }

  /** Adds a link or a list item to the drop-down. */
  public void addToDropDown(Widget widget) {
    dropDown.add(widget);
  }
}
