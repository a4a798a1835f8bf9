/*
 * Builds the details view and presenter lazily and caches both in static fields, so every factory
 * instance and every call share one view and one presenter. The presenter getter gets its view
 * through getDuplicateSearchDetailsView and the event bus from a shared ClientFactory created by
 * GWT. It then passes both, with the module and config, to DuplicateSearchDetailsPresenterImpl.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.DuplicateSearchDetailsModule;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenterImpl;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsViewImpl;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

/**
 * The ClientFactory for the Module
 */
public class ClientFactoryDuplicateSearchDetailsImpl implements ClientFactoryDuplicateSearchDetails
{
	/**
	 * Static, so one ClientFactory is created when the class loads and shared by all instances.
	 */
	protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);

	/**
	 * The first call fills this static cache; moduleClientConfig is never read when the view is
	 * built.
	 */
	protected static DuplicateSearchDetailsView viewDuplicateSearchDetails;
	protected static DuplicateSearchDetailsPresenter presenterDuplicateSearchDetails;

	@Override
	public DuplicateSearchDetailsView getDuplicateSearchDetailsView(SpiritGwtApplicationModuleConfig moduleClientConfig)
	{
		// if it's necessary, create new Instance of the view
		if (viewDuplicateSearchDetails == null)
		{
			viewDuplicateSearchDetails = new DuplicateSearchDetailsViewImpl();
		}
		return viewDuplicateSearchDetails;
	}

	@Override
	public DuplicateSearchDetailsPresenter getDuplicateSearchDetailsPresenter(DuplicateSearchDetailsModule module,
			SpiritGwtApplicationModuleConfig moduleClientConfig)
	{
		// if it's necessary, create new Instance of the presenter
		if (presenterDuplicateSearchDetails == null)
		{
			// Only the first call's module and config reach the constructor; later calls with
			// other arguments still get this presenter.
			presenterDuplicateSearchDetails = new DuplicateSearchDetailsPresenterImpl(
					clientFactory.getEventBus(), module, moduleClientConfig,
					getDuplicateSearchDetailsView(moduleClientConfig));
		}
		return presenterDuplicateSearchDetails;
	}
}
