/*
 * Declares the two factory calls the details module relies on: one for the view and one for the
 * presenter, which takes the owning module as well as the client config.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.clientfactory;

import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.DuplicateSearchDetailsModule;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * The ClientFactory for the Module
 */
public interface ClientFactoryDuplicateSearchDetails
{
	DuplicateSearchDetailsView getDuplicateSearchDetailsView(SpiritGwtApplicationModuleConfig moduleClientConfig);

	/**
	 * Called from DuplicateSearchDetailsModule.createPresenter() with the module itself and its
	 * client config.
	 */
	DuplicateSearchDetailsPresenter getDuplicateSearchDetailsPresenter(DuplicateSearchDetailsModule module,
			SpiritGwtApplicationModuleConfig moduleClientConfig);
}
