/*
 * Describes the duplicate-search details module to the ModuleBase framework: a fixed id, display
 * texts, an unrestricted authorization rule and a license constant. The presenter comes from a
 * client factory created through GWT deferred binding, which receives this module and
 * getModuleClientConfig(). createAsync goes through createAsyncPresenterNonConfig, and loadConfig
 * is left empty.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.clientfactory.ClientFactoryDuplicateSearchDetails;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;

/**
 * This is the Module for the DuplicateSearchDetails.
 */
public class DuplicateSearchDetailsModule extends ModuleBase<DuplicateSearchDetailsPresenter>
{
	/**
	 * Taken from the shared ModuleResource enum when the class loads; getId() returns it
	 * unchanged.
	 */
	public static final String ID = ModuleResource.MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH_DETAILS.getName();

	/**
	 * GWT.create chooses the implementation from the GWT module's binding rules, not from this
	 * class.
	 */
	protected ClientFactoryDuplicateSearchDetails clientFactoryDuplicateSearchDetails = GWT.create(ClientFactoryDuplicateSearchDetails.class);

	/**
	 * Here in the constructor the settings for the Module are made
	 */
	public DuplicateSearchDetailsModule()
	{
		this.toolTip = "Tooltip of DuplicateSearchDetails";
		this.description = "Description of DuplicateSearchDetails";
		this.displayName = "DuplicateSearchDetails";
	}

	public String getId()
	{
		return ID;
	}

	public String getAuthorizationRule()
	{
		// Enum.name() gives the constant's own identifier, here "ACCESS_MODULE_UNRESTRICTED".
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
	}

	@Override
	protected DuplicateSearchDetailsPresenter createPresenter()
	{
		// With ClientFactoryDuplicateSearchDetailsImpl, a presenter built by an earlier call is
		// returned as is, and this module and config are then ignored.
		return clientFactoryDuplicateSearchDetails.getDuplicateSearchDetailsPresenter(this,
				getModuleClientConfig());
	}

	public void createAsync(CallbackCreateAsync<DuplicateSearchDetailsPresenter> callback)
	{
		createAsyncPresenterNonConfig(callback);
	}

	protected void loadConfig(CallbackLoadConfig callbackConfig)
	{
	}

	public String getLicense()
	{
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}
}
