/*
 * Builds the NZ search details view and presenter from the module's client configuration;
 * NZSearchDetailsModule.createPresenter goes through the presenter getter.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.clientfactory;

import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.NZSearchDetailsModule;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.NZSearchDetailsView;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public interface ClientFactoryNZSearchDetails {

    NZSearchDetailsView getNZSearchDetailsView(SpiritGwtApplicationModuleConfig spiritGwtApplicationModuleConfig);

    /**
     * Takes the owning module, which the implementation hands to the presenter's constructor
     * together with the configuration.
     */
    NZSearchDetailsPresenter getNZSearchDetailsPresenter(NZSearchDetailsModule nzSearchDetailsModule, SpiritGwtApplicationModuleConfig spiritGwtApplicationModuleConfig);

}
