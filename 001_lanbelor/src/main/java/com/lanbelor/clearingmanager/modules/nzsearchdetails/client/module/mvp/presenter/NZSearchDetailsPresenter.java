/*
 * Presenter contract for the NZ search details screen, tied to NZSearchDetailsView and adding
 * nothing to the base Presenter.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter;

import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.NZSearchDetailsView;
import com.lanbelor.gwt.mvp.presenter.Presenter;

public interface NZSearchDetailsPresenter extends Presenter<NZSearchDetailsView> {



}
