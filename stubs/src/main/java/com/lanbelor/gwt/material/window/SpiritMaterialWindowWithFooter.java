// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.window;

import com.google.gwt.user.client.ui.Panel;

import gwt.material.design.client.ui.MaterialPanel;

/**
 * Window whose content is a body above a footer.
 */
public class SpiritMaterialWindowWithFooter extends SpiritMaterialWindow {
  private final MaterialPanel body = new MaterialPanel();
  private final MaterialPanel footer = new MaterialPanel();

  public SpiritMaterialWindowWithFooter() {
    add(body);
    add(footer);
  }

  public MaterialPanel getBody() {
    return body;
  }

  public MaterialPanel getFooter() {
    return footer;
  }

  /** The panel that holds body and footer. */
  public Panel getContentWrapper() {
    return getContent();
  }
}
