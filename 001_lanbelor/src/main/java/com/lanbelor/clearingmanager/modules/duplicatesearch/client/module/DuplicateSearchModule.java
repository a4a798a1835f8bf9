/*
 * Declares the duplicate search module to the module framework: its id, display texts, icon,
 * authorization rule, license and the presenter it shows. The constructor sets the texts and
 * registers the details module as a submodule. The presenter comes from a client factory created
 * by GWT deferred binding. createAsync uses the framework's creation path for modules without
 * configuration, which is why loadConfig does nothing. Access is unrestricted, and the license
 * value is the one that grants everything.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.clientfactory.ClientFactoryDuplicateSearch;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.resources.ResourcesDuplicateSearchModule;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.DuplicateSearchDetailsModule;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Base module for the duplicate search
 * 
 * 
 */
public class DuplicateSearchModule extends ModuleBase<DuplicateSearchPresenter> {

	/**
	 * The id is the name of the ModuleResource constant, so changing that name changes what getId
	 * returns.
	 */
	public static final String ID = ModuleResource.MODULE_CLEARING_MANAGER_DUPLICATE_SEARCH.getName();

	// ClientFactory for submodules (Views and Presenters, maybe gss additions)
	protected ClientFactoryDuplicateSearch clientFactoryDuplicateSearch = GWT.create(ClientFactoryDuplicateSearch.class);
	
	
	/**
	 * Sets the display texts and registers the submodules.
	 */
	public DuplicateSearchModule() {
		super();
		this.toolTip = "Suche nach lokalen/globalen Dubletten";
		this.description = "Suche nach lokalen/globalen Dubletten";
		this.displayName = "Dubletten Suche";

		// Each DuplicateSearchModule creates its own details submodule in the constructor.
		addSubModuleToRegister(new DuplicateSearchDetailsModule());
		
	}

	@Override
	public String getId() {
		return ID;
	}


	public SVGResource getIconSvg() {
		return ResourcesDuplicateSearchModule.INSTANCE.moduleIconDefaultSvg();
	}

	@Override
	public String getAuthorizationRule() {
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
	}

	@Override
	protected void loadConfig(CallbackLoadConfig callbackConfig) {
		// no configuration
	}
	
	/**
	 * creates the presenter and overlays - only when needed for the first time!
	 * 
	 * @return the presenter
	 */
	@Override
	protected DuplicateSearchPresenter createPresenter() {
		// With ClientFactoryDuplicateSearchImpl, the presenter and its view are cached in static
		// fields. Later calls return the first presenter, even for another module instance or
		// another config.
		return clientFactoryDuplicateSearch.getDuplicateSearchPresenter(this, getModuleClientConfig());
	}

	/**
	 * Uses the non-config creation path, which matches the empty loadConfig.
	 */
	@Override
	public void createAsync(CallbackCreateAsync<DuplicateSearchPresenter> callback) {
		//for modules that need no config:
		createAsyncPresenterNonConfig(callback);
	}

	@Override
	public String getLicense() {
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}

}
