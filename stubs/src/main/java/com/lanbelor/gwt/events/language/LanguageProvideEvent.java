// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * The answer to a LanguageRequestEvent, fired from the requester as source.
 */
public class LanguageProvideEvent extends GwtEvent<LanguageProvideEventHandler> implements LanguageEvent {
  public static final Type<LanguageProvideEventHandler> TYPE = new Type<LanguageProvideEventHandler>();

  private final LanguageProperties languageProperties;
  private final String languageCode;

  public LanguageProvideEvent(LanguageProperties languageProperties, String languageCode) {
    this.languageProperties = languageProperties;
    this.languageCode = languageCode;
  }

  @Override
  public LanguageProperties getLanguageProperties() {
    return languageProperties;
  }

  @Override
  public String getLanguageCode() {
    return languageCode;
  }

  @Override
  public Type<LanguageProvideEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(LanguageProvideEventHandler handler) {
    handler.onLanguageProvide(this);
  }
}
