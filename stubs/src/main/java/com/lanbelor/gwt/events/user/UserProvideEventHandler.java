// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.EventHandler;

public interface UserProvideEventHandler extends EventHandler {
  void onUserProvide(UserProvideEvent event);
}
