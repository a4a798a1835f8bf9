// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * Keeps what the application presenter is built from: the main modules, licence access, user
 * authorization, user and application config.
 */
public abstract class ApplicationModuleBase<P extends Presenter<?>> extends ModuleBase<P> implements ApplicationModule<P> {
  protected List<Module<?>> moduleRegister;
  protected LicenseAccess licenseAccess;
  protected UserAuthorization userAuthorization;
  protected SpiritUserClientDto user;
  protected SpiritGwtApplicationConfig spiritGwtApplicationConfig;

  public ApplicationModuleBase(List<Module<?>> moduleRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization,
                               SpiritUserClientDto user, SpiritGwtApplicationConfig spiritGwtApplicationConfig) {
    this.moduleRegister = moduleRegister;
    this.licenseAccess = licenseAccess;
    this.userAuthorization = userAuthorization;
    this.user = user;
    this.spiritGwtApplicationConfig = spiritGwtApplicationConfig;
  }

  @Override
  public SpiritGwtApplicationConfig getApplicationConfig() {
    return spiritGwtApplicationConfig;
  }
}
