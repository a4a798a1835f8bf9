// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.EventHandler;

public interface SideNavPushPullEventHandler extends EventHandler {
  void onSideNavPushPull(SideNavPushPullEvent event);
}
