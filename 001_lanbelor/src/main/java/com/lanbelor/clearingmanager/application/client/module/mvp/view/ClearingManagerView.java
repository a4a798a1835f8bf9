/*
 * Contract for the clearing manager's main screen: beyond the generic view methods, it fills the
 * main menu from modules, shows a loading state, holds the current user and offers notification
 * access and an error dialog.
 */
package com.lanbelor.clearingmanager.application.client.module.mvp.view;

import com.lanbelor.clearingmanager.application.client.module.mvp.presenter.ClearingManagerPresenter;
import com.lanbelor.gwt.application.SpiritGwtApplicationView;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.mvp.view.View;
import com.lanbelor.gwt.notification.Notification;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

public interface ClearingManagerView extends View<ClearingManagerPresenter>, SpiritGwtApplicationView
{
  void addMainMenuItems(List<Module<?>> mainModules);

  void showModuleLoading(Module<?> module);
  
  void setUser(SpiritUserClientDto user);
  SpiritUserClientDto getUser();
  
  Notification getNotification();

  void showError(String notificationSubject, String notificationText, Throwable throwable);

}
