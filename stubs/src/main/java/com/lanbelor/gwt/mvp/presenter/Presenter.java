// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.mvp.presenter;

import com.lanbelor.gwt.module.Module;

/**
 * The presenter of a module. Its view must be a widget (IsWidget) to be shown.
 */
public interface Presenter<V> {
  V getView();

  void bind() throws Exception;

  /** Called once, on the first activation of the module. */
  void onFirstActivate();

  /** Called on every activation of the module, after its view is shown. */
  void onActivate();

  /** Called when another module is activated instead. */
  void onPassivate();

  Module<?> getModule();
}
