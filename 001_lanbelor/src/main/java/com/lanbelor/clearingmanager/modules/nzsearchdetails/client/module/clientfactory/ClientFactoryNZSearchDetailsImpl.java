/*
 * Lazily creates one view and one presenter and keeps them in static fields, so every instance of
 * this factory hands out the same pair. The presenter getter obtains its view through
 * getNZSearchDetailsView, so the presenter is wired to the same cached view.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.clientfactory;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.NZSearchDetailsModule;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenterImpl;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.NZSearchDetailsView;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.NZSearchDetailsViewImpl;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class ClientFactoryNZSearchDetailsImpl implements ClientFactoryNZSearchDetails {

    /**
     * Shared by all instances; only its event bus is used, as the presenter's first constructor
     * argument.
     */
    protected static ClientFactory clientFactory = GWT.create(ClientFactory.class);
    protected static NZSearchDetailsView viewNZSearchDetails;
    protected static NZSearchDetailsPresenter presenterNZSearchDetails;

    @Override
    public NZSearchDetailsView getNZSearchDetailsView(SpiritGwtApplicationModuleConfig moduleClientConfig) {
        // The configuration argument is not read; the first call creates the view and later calls
        // return that same view.
        if(viewNZSearchDetails == null){
            viewNZSearchDetails = new NZSearchDetailsViewImpl();
        }
        return viewNZSearchDetails;
    }

    @Override
    public NZSearchDetailsPresenter getNZSearchDetailsPresenter(NZSearchDetailsModule nzSearchDetailsModule, SpiritGwtApplicationModuleConfig moduleClientConfig) {
        // Only the first call's module and configuration reach the presenter; later calls return
        // the cached presenter whatever arguments they pass.
        if(presenterNZSearchDetails == null){
            presenterNZSearchDetails = new NZSearchDetailsPresenterImpl(clientFactory.getEventBus(), nzSearchDetailsModule, moduleClientConfig, getNZSearchDetailsView(moduleClientConfig));
        }
        return presenterNZSearchDetails;
    }
}
