// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks for the signed-in user; the answer is a UserProvideEvent fired with the requester as source.
 */
public class UserRequestEvent extends GwtEvent<UserRequestEventHandler> {
  public static final Type<UserRequestEventHandler> TYPE = new Type<UserRequestEventHandler>();

  private final Object requester;

  public UserRequestEvent(Object requester) {
    this.requester = requester;
  }

  public Object getRequester() {
    return requester;
  }

  @Override
  public Type<UserRequestEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(UserRequestEventHandler handler) {
    handler.onUserRequest(this);
  }
}
