// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks for the current language; the answer is a LanguageProvideEvent fired with the requester as source,
 * while this event is being fired.
 */
public class LanguageRequestEvent extends GwtEvent<LanguageRequestEventHandler> {
  public static final Type<LanguageRequestEventHandler> TYPE = new Type<LanguageRequestEventHandler>();

  private final Object requester;

  public LanguageRequestEvent(Object requester) {
    this.requester = requester;
  }

  public Object getRequester() {
    return requester;
  }

  @Override
  public Type<LanguageRequestEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(LanguageRequestEventHandler handler) {
    handler.onLanguageRequest(this);
  }
}
