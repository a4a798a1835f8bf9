// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.user;

import com.google.gwt.event.shared.GwtEvent;
import com.tmed.cldtouser.SpiritUserClientDto;

/**
 * The answer to a UserRequestEvent, fired with the requester as source.
 */
public class UserProvideEvent extends GwtEvent<UserProvideEventHandler> {
  public static final Type<UserProvideEventHandler> TYPE = new Type<UserProvideEventHandler>();

  private final SpiritUserClientDto user;

  public UserProvideEvent(SpiritUserClientDto user) {
    this.user = user;
  }

  public SpiritUserClientDto getUser() {
    return user;
  }

  @Override
  public Type<UserProvideEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(UserProvideEventHandler handler) {
    handler.onUserProvide(this);
  }
}
