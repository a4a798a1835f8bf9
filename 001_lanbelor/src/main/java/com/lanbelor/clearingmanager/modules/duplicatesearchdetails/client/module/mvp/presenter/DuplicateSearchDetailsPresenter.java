package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter;

import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.DuplicateSearchDetailsView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

/**
 * Presenter for the DuplicateSearch Details
 */
public interface DuplicateSearchDetailsPresenter extends Presenter<DuplicateSearchDetailsView>
{
}
