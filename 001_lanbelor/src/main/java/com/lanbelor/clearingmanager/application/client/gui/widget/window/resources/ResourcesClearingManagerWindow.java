/*
 * GWT client bundle for the window stylesheet; its @Source path is the same string as
 * DEFAULT_PATH_CSS in the CSS resource interface.
 */
package com.lanbelor.clearingmanager.application.client.gui.widget.window.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.application.client.gui.widget.window.resources.css.ResourceGssClearingManagerWindow;

public interface ResourcesClearingManagerWindow extends ClientBundle {
  @Source("com/lanbelor/clearingmanager/application/client/gui/widget/window/resources/css/ClearingManagerWindow.gss")
  ResourceGssClearingManagerWindow gss();
}
