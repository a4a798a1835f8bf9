/*
 * Decides which modules the clearing manager exposes. The user-authorization check is skipped for
 * every module, while module access also requires the module's client configuration to be active.
 */
package com.lanbelor.clearingmanager.application.client.module;

import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManagerBase;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

public class ClearingManagerModuleManager extends ModuleManagerBase {

  public ClearingManagerModuleManager(ApplicationModule<? extends Presenter<?>> applicationModule, List<Module<? extends Presenter<?>>> mainModules, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user) {
    super(applicationModule, mainModules, licenseAccess, userAuthorization, user);
  }

  @Override
  protected boolean checkUserAuthorization(Module<? extends Presenter<?>> module) {
    // Every module passes this check regardless of the user.
    return true;
  }

  @Override
  protected boolean checkModuleAccess(Module<? extends Presenter<?>> module) {
    // The configuration check runs only when the base access check passes, because &&
    // short-circuits.
    return super.checkModuleAccess(module) && checkModuleClientConfigActive(module);
  }

}
