/*
 * Declares the presenter contract for the duplicate search view, adding to the generic presenter
 * an accessor for its logger.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter;

import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.DuplicateSearchView;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Presenter interface of the DuplicateSearch module
 *
 */
public interface DuplicateSearchPresenter extends Presenter<DuplicateSearchView> {
    
    SpiritGwtLogger getLogger();
}
