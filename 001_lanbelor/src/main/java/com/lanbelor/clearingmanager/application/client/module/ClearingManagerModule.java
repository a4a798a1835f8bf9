/*
 * Registers the clearing manager as an application module: it supplies the module id, the
 * authorization rule name and the license key, and it builds its presenter through a factory made
 * with GWT.create. Creation runs through createAsync, which hands over to the base class's
 * createAsyncPresenterNonConfig, while loadConfig does nothing. Tooltip, description and display
 * name are fixed English texts set in the constructor.
 */
package com.lanbelor.clearingmanager.application.client.module;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.application.client.module.clientfactory.ClientFactoryClearingManager;
import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenter;
import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

public class ClearingManagerModule extends ApplicationModuleBase<ClearingManagerPresenter> {

  /*********************** Some Module constants ***********************/
  public static final String ID = ModuleResource.MODULE_SPIRIT_CLEARING_MANAGER.getName();

  /*********************** MVP Plumbing Factory ***********************/
  protected ClientFactoryClearingManager clientFactoryClearingManager;

  /*********************** Constructor ***********************/
  public ClearingManagerModule(final List<Module<?>> moduleRegister, LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user, SpiritGwtApplicationConfig moduleConfig) {
    super(moduleRegister, licenseAccess, userAuthorization, user, moduleConfig);
    this.toolTip = "Tooltip of ClearingManager";
    this.description = "Description of ClearingManager";
    this.displayName = "ClearingManager";

    // GWT.create resolves the factory interface to its bound implementation at compile time.
    clientFactoryClearingManager = GWT.create(ClientFactoryClearingManager.class);
  }

  /*********************** Module Interface Methods ***********************/
  @Override
  public String getId() {
    return ID;
  }

  @Override
  public String getAuthorizationRule() {
    return ModuleAuthorizationRule.ACCESS_MODULE_SPIRIT_CLEARING_MANAGER.name();
  }

  @Override
  protected ClearingManagerPresenter createPresenter() {
    // Passes this module, both configs, the register, license access, authorization and user;
    // since the factory caches statically, a second module instance gets the presenter built for
    // the first.
    return clientFactoryClearingManager.getClearingManagerPresenter(this, spiritGwtApplicationConfig, getModuleClientConfig(), moduleRegister, licenseAccess, userAuthorization, user);
  }

  @Override
  protected void loadConfig(CallbackLoadConfig callback) {

  }

  @Override
  public void createAsync(CallbackCreateAsync<ClearingManagerPresenter> callback) {
    createAsyncPresenterNonConfig(callback);
  }

  @Override
  public String getLicense() {
    return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
  }

  @Override
  public SpiritGwtApplication getApplication() {
    // Returns the base class's presenter field, so it yields whatever presenter the base has
    // stored.
    return presenter;
  }

}
