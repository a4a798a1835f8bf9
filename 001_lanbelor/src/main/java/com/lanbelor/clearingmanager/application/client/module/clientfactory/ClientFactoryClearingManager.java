/*
 * Factory contract for the clearing manager's presenter and view. The presenter method takes
 * everything needed to build the presenter and its module manager, and the view method takes only
 * the two configuration objects.
 */
package com.lanbelor.clearingmanager.application.client.module.clientfactory;

import com.lanbelor.clearingmanager.application.client.module.ClearingManagerModule;
import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenter;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerView;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

public interface ClientFactoryClearingManager {
  /**
   * Implementations may cache, so the arguments of later calls need not take effect.
   */
  public ClearingManagerPresenter getClearingManagerPresenter(ClearingManagerModule clearingManagerModule, SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig, List<Module<?>> modulesRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user);
  /**
   * Called by the presenter method too, so presenter and view receive the same configuration.
   */
  public ClearingManagerView getClearingManagerView(SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig);
}
