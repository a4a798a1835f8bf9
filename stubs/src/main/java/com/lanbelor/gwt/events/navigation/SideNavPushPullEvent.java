// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.navigation;

import com.google.gwt.event.shared.GwtEvent;

/**
 * The side navigation was opened or closed.
 */
public class SideNavPushPullEvent extends GwtEvent<SideNavPushPullEventHandler> {
  public static final Type<SideNavPushPullEventHandler> TYPE = new Type<SideNavPushPullEventHandler>();

  @Override
  public Type<SideNavPushPullEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(SideNavPushPullEventHandler handler) {
    handler.onSideNavPushPull(this);
  }
}
