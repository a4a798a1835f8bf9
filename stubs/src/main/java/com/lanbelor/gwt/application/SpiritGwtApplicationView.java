// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.notification.Notification;

/**
 * The shell of an application: shows one module view at a time.
 */
public interface SpiritGwtApplicationView {
  /** Shows this widget instead of the current content. */
  void setContent(Widget widget);

  void hideContent(boolean hide);

  /** Marks the module as the active one (navigation, breadcrumbs). */
  void handleModuleActivation(Module<?> module);

  Notification getNotification();
}
