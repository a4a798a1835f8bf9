package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.clientfactory.ClientFactoryNZSearchDetails;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenter;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;

/**
 * Module class that contains the information the application module mechanism needs to build the module object
 */
public class NZSearchDetailsModule extends ModuleBase<NZSearchDetailsPresenter> {

    /**
     * Taken from the shared module resource enum, so the id matches the one used elsewhere for
     * this module.
     */
    public static final String ID = ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH_DETAILS.getName();

    /**
     * The implementation keeps its view and presenter in static fields, so every instance of this
     * module gets the same presenter.
     */
    protected ClientFactoryNZSearchDetails clientFactoryNZSearchDetails = GWT.create(ClientFactoryNZSearchDetails.class);

    public NZSearchDetailsModule() {
        this.toolTip = "Tooltip of NZSearchDetails";
        this.description = "Description of NZSearchDetails";
        this.displayName = "NZSearchDetails";
    }

    @Override
    public String getId() {
        return ID;
    }

    /**
     * Returns the module authorization rule
     * @return Name of the authorization rule for the module
     * @see com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule
     */
    @Override
    public String getAuthorizationRule() {
        // Returns the enum constant's name, not the constant itself.
        return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
    }

    /**
     * Create the presenter of the module with its corresponding view
     * @return The presenter
     */
    @Override
    protected NZSearchDetailsPresenter createPresenter() {
        return clientFactoryNZSearchDetails.getNZSearchDetailsPresenter(this, getModuleClientConfig());
    }

    /**
     * Create the presenter of the module with its corresponding view asynchronously
     * @param callback Callback function to call when the presenter is created
     */
    @Override
    public void createAsync(CallbackCreateAsync<NZSearchDetailsPresenter> callback) {
        // Uses the non-config path because loadConfig loads nothing for this module.
        createAsyncPresenterNonConfig(callback);
    }

    /**
     * This module has no configuration to load
     * @see com.lanbelor.gwt.module.config.CallbackLoadConfig
     */
    @Override
    protected void loadConfig(CallbackLoadConfig callbackConfig) {

    }

    @Override
    public String getLicense() {
        // Every instance reports this same license value, whatever the module or its
        // configuration.
        return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
    }
}
