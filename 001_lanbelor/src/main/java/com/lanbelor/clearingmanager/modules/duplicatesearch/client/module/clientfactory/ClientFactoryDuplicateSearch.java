package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.clientfactory;

import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.DuplicateSearchModule;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchView;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * Extensions for the base-clientFactory, it is useful to create
 * your custom-clientFactory to collect here your module-own ui components.
 * 
 *
 */
public interface ClientFactoryDuplicateSearch {

	/**
	 * The shown implementation builds the view without reading moduleConfig.
	 */
	public DuplicateSearchView getDuplicateSearchView(SpiritGwtApplicationModuleConfig moduleConfig);
	
	/**
	 * The presenter is built around the view from getDuplicateSearchView, so both methods must
	 * hand out matching instances.
	 */
	public DuplicateSearchPresenter getDuplicateSearchPresenter(DuplicateSearchModule module, SpiritGwtApplicationModuleConfig moduleConfig);
	
}
