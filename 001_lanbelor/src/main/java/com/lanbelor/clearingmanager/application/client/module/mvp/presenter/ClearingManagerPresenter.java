/*
 * Contract for the clearing manager's top-level presenter: it drives a ClearingManagerView,
 * handles String value-change events, acts as the application object and exposes its event bus.
 */
package com.lanbelor.clearingmanager.application.client.module.mvp.presenter;

import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerView;
import com.lanbelor.gwt.application.SpiritGwtApplication;
import com.lanbelor.gwt.mvp.presenter.Presenter;

public interface ClearingManagerPresenter extends Presenter<ClearingManagerView>, ValueChangeHandler<String>, SpiritGwtApplication
{
  EventBus getEventBus();
}
