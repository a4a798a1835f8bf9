/*
 * Builds the view and presenter of the NZ search module; the presenter call takes the owning
 * module and its client configuration, the view call only the configuration.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.clientfactory;

import com.lanbelor.clearingmanager.modules.nzsearch.client.module.NZSearchModule;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenter;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.NZSearchView;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public interface ClientFactoryNZSearch{

	public NZSearchView getNZSearchView(SpiritGwtApplicationModuleConfig moduleClientConfig);
	
	public NZSearchPresenter getNZSearchPresenter(NZSearchModule module, SpiritGwtApplicationModuleConfig moduleClientConfig);
}
