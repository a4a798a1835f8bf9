/*
 * Registers the NZ search module with the module framework, supplying a fixed id, an unrestricted
 * access rule, an icon and a license value. Its presenter is built through a client factory that
 * GWT deferred binding picks, receiving this module and its client configuration. The constructor
 * also registers NZSearchDetailsModule as a sub module, so every new instance brings a new details
 * module with it. Creation goes through createAsync on the path without configuration, and
 * loadConfig does nothing.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.clientfactory.ClientFactoryNZSearch;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenter;
import com.lanbelor.clearingmanager.modules.nzsearch.client.resources.ResourcesNZSearchModule;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.NZSearchDetailsModule;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccessImplMock;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.config.CallbackLoadConfig;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * Module that handles the NZ search.
 * 
 */
public class NZSearchModule extends ModuleBase<NZSearchPresenter>{
	
	public static final String ID = ModuleResource.MODULE_CLEARING_MANAGER_NZ_SEARCH.getName();
	
	/**
	 * GWT.create chooses the factory implementation at compile time; createPresenter is the only
	 * user of this field.
	 */
	protected ClientFactoryNZSearch clientFactoryNZSearch = GWT.create(ClientFactoryNZSearch.class);

	/**
	 * Constructor of object.
	 */
	public NZSearchModule(){
		super();
		//texts in english
		this.toolTip = "Tooltip of NZSearch";
		this.description = "Description of NZSearch";
		this.displayName = "NZSearch";
		
		//the details sub module
		this.addSubModuleToRegister(new NZSearchDetailsModule());
	}
	
	@Override
	public String getId() {
		return ID;
	}

	@Override
	public String getAuthorizationRule() {
		return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name();
	}

	@Override
	protected NZSearchPresenter createPresenter() {
		return clientFactoryNZSearch.getNZSearchPresenter(this, this.getModuleClientConfig());
	}

	@Override
	public SVGResource getIconSvg() {
		return ResourcesNZSearchModule.INSTANCE.moduleIconDefaultSvg();
	}

	@Override
	public void createAsync(CallbackCreateAsync<NZSearchPresenter> callback) {
		this.createAsyncPresenterNonConfig(callback);
	}

	@Override
	protected void loadConfig(CallbackLoadConfig callbackConfig) {
		//nothing is loaded for this module
		
	}

	@Override
	public String getLicense() {
		return LicenseAccessImplMock.LICENSE_FOR_EVERYTHING;
	}
	
}
