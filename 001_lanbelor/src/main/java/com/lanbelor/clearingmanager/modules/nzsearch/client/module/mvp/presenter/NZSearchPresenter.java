package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter;

import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.NZSearchView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Module presenter basic interface. This presenter is the entry point of the
 * Module called {@link com.lanbelor.clearingmanager.modules.nzsearch.client.module.NZSearchModule}.
 * 
 */
public interface NZSearchPresenter extends Presenter<NZSearchView>{

}
