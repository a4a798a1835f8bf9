// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * The module of the application itself; its presenter is the application.
 */
public interface ApplicationModule<P extends Presenter<?>> extends Module<P> {
  SpiritGwtApplication getApplication();

  SpiritGwtApplicationConfig getApplicationConfig();
}
