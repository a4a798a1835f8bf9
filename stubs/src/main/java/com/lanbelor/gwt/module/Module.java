// Stand-in for the lanbelor GWT framework's module contract (outside code that cannot be had).
package com.lanbelor.gwt.module;

import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * A module of the application: its id (also its history token), access rule, licence, display texts and
 * the asynchronous creation of its presenter.
 */
public interface Module<P extends Presenter<?>> {
  String getId();

  String getAuthorizationRule();

  String getLicense();

  void createAsync(CallbackCreateAsync<P> callback);

  /** The presenter once it has been created, else null. */
  P getPresenter(CallbackCreateAsync<P> callback);

  ModuleManager getModuleManager();

  void setModuleManager(ModuleManager moduleManager);

  String getDisplayName();

  String getToolTip();

  /** May be null: the module has no icon. */
  SVGResource getIconSvg();

  /** Sub-modules registered by this module; never null. */
  java.util.List<Module<?>> getSubModules();

  SpiritGwtApplicationModuleConfig getModuleClientConfig();
}
