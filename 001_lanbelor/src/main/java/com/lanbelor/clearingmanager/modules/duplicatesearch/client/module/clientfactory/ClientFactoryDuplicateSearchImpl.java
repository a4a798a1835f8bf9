package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.DuplicateSearchModule;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenterImpl;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchView;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchViewImpl;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * ClientFactory implementation for the duplicate search module.
 * 
 * Here you create all views and presenters for module/packages cohesion.
 * As subviews may get reused by multiple module-views create the instances static.
 * 
 * This is also an example for an own Clientfactory for a specific module.
 * 
 * 
 */
public class ClientFactoryDuplicateSearchImpl implements ClientFactoryDuplicateSearch {

	/**
	 * All fields are static, so every instance of this factory returns the same view and
	 * presenter.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

	protected static DuplicateSearchView viewDuplicateSearch;

	protected static DuplicateSearchPresenter presenterDuplicateSearch;
	
	@Override
	public DuplicateSearchView getDuplicateSearchView(SpiritGwtApplicationModuleConfig moduleConfig) {
		// The view is created once, and the moduleConfig of later calls is ignored.
		if (viewDuplicateSearch == null) {
			viewDuplicateSearch = new DuplicateSearchViewImpl();
		}
		return viewDuplicateSearch;
	}

	@Override
	public DuplicateSearchPresenter getDuplicateSearchPresenter(
			DuplicateSearchModule module,
			SpiritGwtApplicationModuleConfig moduleConfig) {
		// Only the first call's module and moduleConfig reach the presenter; later calls get the
		// cached instance and their arguments are ignored.
		if (presenterDuplicateSearch == null) {
			// The view is fetched through the getter, so the presenter and getDuplicateSearchView
			// share one view instance.
			presenterDuplicateSearch = new DuplicateSearchPresenterImpl(
					clientFactory.getEventBus(), module, moduleConfig, getDuplicateSearchView(moduleConfig));
		}
		return presenterDuplicateSearch;
	}
	
	
	
}
