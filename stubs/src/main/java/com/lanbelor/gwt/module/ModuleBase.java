// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module;

import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;

import org.vectomatic.dom.svg.ui.SVGResource;

import java.util.ArrayList;
import java.util.List;

/**
 * A module whose presenter is created once, on first use.
 */
public abstract class ModuleBase<P extends Presenter<?>> implements Module<P> {
  protected String toolTip;
  protected String description;
  protected String displayName;

  protected P presenter;
  protected ModuleManager moduleManager;
  protected List<Module<?>> subModules = new ArrayList<Module<?>>();

  public ModuleBase() {
  }

  protected abstract P createPresenter();

  protected abstract void loadConfig(CallbackLoadConfig callback);

  /** Creates the presenter if it does not exist yet and reports it, for modules that need no config. */
  protected void createAsyncPresenterNonConfig(CallbackCreateAsync<P> callback) {
    callback.onLoadStart();
    if (presenter == null) {
      try {
        presenter = createPresenter();
      } catch (Throwable t) {
        callback.onCreateFailed(t);
        return;
      }
    }
    callback.onCreated(presenter);
    callback.onLoadFinished();
  }

  @Override
  public P getPresenter(CallbackCreateAsync<P> callback) {
    createAsync(callback);
    return presenter;
  }

  protected void addSubModuleToRegister(Module<?> module) {
    subModules.add(module);
  }

  @Override
  public List<Module<?>> getSubModules() {
    return subModules;
  }

  @Override
  public ModuleManager getModuleManager() {
    return moduleManager;
  }

  @Override
  public void setModuleManager(ModuleManager moduleManager) {
    this.moduleManager = moduleManager;
  }

  /** The application config of the module manager's application; null before a manager is set. */
  protected SpiritGwtApplicationConfig getApplicationConfig() {
    return moduleManager == null ? null : moduleManager.getApplicationModule().getApplicationConfig();
  }

  @Override
  public SpiritGwtApplicationModuleConfig getModuleClientConfig() {
    SpiritGwtApplicationConfig config = getApplicationConfig();
    return config == null ? null : config.getModuleConfig(getId());
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String getToolTip() {
    return toolTip;
  }

  @Override
  public SVGResource getIconSvg() {
    return null;
  }
}
