// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.events.language;

import com.google.gwt.event.shared.GwtEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

/**
 * The user chose another language.
 */
public class LanguageChangeEvent extends GwtEvent<LanguageChangeEventHandler> implements LanguageEvent {
  public static final Type<LanguageChangeEventHandler> TYPE = new Type<LanguageChangeEventHandler>();

  private LanguageProperties languageProperties;
  private String languageCode;

  @Override
  public LanguageProperties getLanguageProperties() {
    return languageProperties;
  }

  @Override
  public String getLanguageCode() {
    return languageCode;
  }

  @Override
  public Type<LanguageChangeEventHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(LanguageChangeEventHandler handler) {
    handler.onLanguageChange(this);
  }
}
