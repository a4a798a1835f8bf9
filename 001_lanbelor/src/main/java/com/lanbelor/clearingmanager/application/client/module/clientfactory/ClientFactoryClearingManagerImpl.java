/*
 * Lazily creates one presenter and one view and keeps them in static fields, so all factory
 * instances and all later calls share them. The presenter gets the event bus from a shared
 * framework ClientFactory, a new module manager for the given module, and the cached view.
 */
package com.lanbelor.clearingmanager.application.client.module.clientfactory;

import com.google.gwt.core.shared.GWT;
import com.lanbelor.clearingmanager.application.client.module.ClearingManagerModule;
import com.lanbelor.clearingmanager.application.client.module.ClearingManagerModuleManager;
import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenter;
import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenterImpl;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerView;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerViewImpl;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

public class ClientFactoryClearingManagerImpl implements ClientFactoryClearingManager {

  /**
   * Static framework factory, created once and used here only for the event bus.
   */
  protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

  /**
   * Null until first requested; once set, the arguments of later calls are ignored.
   */
  protected static ClearingManagerView             clearingManagerView;
  protected static ClearingManagerPresenter        clearingManagerPresenter;


  @Override
  public ClearingManagerPresenter getClearingManagerPresenter(ClearingManagerModule clearingManagerModule, SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig, List<Module<?>> modulesRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user) {
    if (clearingManagerPresenter == null) {
      // The view getter is called twice, but the second call returns the cached instance, so both
      // parameters get one view. The raw List cast adapts List<Module<?>> to the manager's
      // parameter type without a compile-time check.
      clearingManagerPresenter = new ClearingManagerPresenterImpl(clientFactory.getEventBus(), clearingManagerModule, moduleApplicationClientConfig, moduleClientConfig, new ClearingManagerModuleManager(clearingManagerModule, (List) modulesRegister, licenseAccess, userAuthorization, user), getClearingManagerView(moduleApplicationClientConfig, moduleClientConfig), getClearingManagerView(moduleApplicationClientConfig, moduleClientConfig));
    }
    return clearingManagerPresenter;
  }

  @Override
  public ClearingManagerView getClearingManagerView(SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig) {
    // Built with the configs of the first call only; later configs are not applied.
    if (clearingManagerView == null) {
      clearingManagerView = new ClearingManagerViewImpl(moduleApplicationClientConfig, moduleClientConfig);
    }
    return clearingManagerView;
  }


}
