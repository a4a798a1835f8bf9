// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.mvp.view;

import com.lanbelor.gwt.events.language.LanguageListener;

/**
 * The view of a presenter; it is told the language to show.
 */
public interface View<P> extends LanguageListener {
  void setPresenter(P presenter);
}
