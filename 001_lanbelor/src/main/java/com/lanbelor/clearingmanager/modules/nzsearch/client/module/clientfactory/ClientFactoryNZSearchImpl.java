/*
 * Creates the NZ search view and presenter lazily and caches each in a static field, so all
 * factory instances share one view and one presenter for the page. The presenter is built with the
 * event bus of the shared ClientFactory and the view from getNZSearchView.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.NZSearchModule;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenter;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenterImpl;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.NZSearchView;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.NZSearchViewImpl;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class ClientFactoryNZSearchImpl implements ClientFactoryNZSearch {
	
	/**
	 * Static, so one ClientFactory serves every instance; only its event bus is used.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);
	protected static NZSearchView viewNZSearch;
	protected static NZSearchPresenter presenterNZSearch;
	
	public ClientFactoryNZSearchImpl(){
	}

	@Override
	public NZSearchView getNZSearchView(
			SpiritGwtApplicationModuleConfig moduleClientConfig) {
		// Only the first call builds the view; the config argument is not read, now or later.
		if (viewNZSearch == null) {
			viewNZSearch = new NZSearchViewImpl();
		}
		return viewNZSearch;
	}

	@Override
	public NZSearchPresenter getNZSearchPresenter(NZSearchModule module,
			SpiritGwtApplicationModuleConfig moduleClientConfig) {
		// The module and config of the first call are kept: a second NZSearchModule asking later
		// gets the presenter built for the first one.
		if (presenterNZSearch == null) {
			presenterNZSearch = new NZSearchPresenterImpl(clientFactory.getEventBus(), module, moduleClientConfig, getNZSearchView(moduleClientConfig));
		}
		return presenterNZSearch;
	}
	
}
