// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootPanel;
import com.lanbelor.gwt.application.ApplicationModuleBase;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartData;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartService;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartServiceAsync;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorization.client.Authorization;
import com.lanbelor.gwt.authorization.client.rpc.AuthorizationRequestService;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.events.language.LanguageRequestEventHandler;
import com.lanbelor.gwt.events.user.UserProvideEvent;
import com.lanbelor.gwt.events.user.UserRequestEvent;
import com.lanbelor.gwt.events.user.UserRequestEventHandler;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.modulefactory.MainModuleFactories;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * Starts an application: loads its settings, user, language and the user's authorization, answers
 * language and user requests on the shared event bus, builds the main modules and the application module
 * and shows the application's view.
 */
public abstract class ApplicationEntryPoint implements EntryPoint {
  protected SpiritGwtApplicationConfig spiritGwtApplicationConfig;
  protected UserAuthorization userAuthorization;
  protected SpiritUserClientDto user;
  protected LanguageProperties languageProperties;
  protected String languageCode;

  public abstract String getApplicationName();

  public abstract ApplicationModuleBase<?> getApplicationModule(List<Module<?>> registeredMainModules, SpiritUserClientDto user,
                                                                boolean isRemote);

  @Override
  public void onModuleLoad() {
    ApplicationStartServiceAsync startService = GWT.create(ApplicationStartService.class);
    startService.getStartData(getApplicationName(), new AsyncCallback<ApplicationStartData>() {
      @Override
      public void onSuccess(ApplicationStartData startData) {
        spiritGwtApplicationConfig = startData.getConfig();
        user = startData.getUser();
        languageProperties = startData.getLanguageProperties();
        languageCode = startData.getLanguageCode();
        requestAuthorization();
      }

      @Override
      public void onFailure(Throwable caught) {
        showStartFailure(caught);
      }
    });
  }

  private void requestAuthorization() {
    AuthorizationRequestService.Util.getInstance().requestAuthorization(new AsyncCallback<Authorization>() {
      @Override
      public void onSuccess(Authorization authorization) {
        userAuthorization = new UserAuthorization(authorization);
        start();
      }

      @Override
      public void onFailure(Throwable caught) {
        showStartFailure(caught);
      }
    });
  }

  private void start() {
    final EventBus eventBus = new ClientFactoryImpl().getEventBus();
    eventBus.addHandler(LanguageRequestEvent.TYPE, new LanguageRequestEventHandler() {
      @Override
      public void onLanguageRequest(LanguageRequestEvent event) {
        eventBus.fireEventFromSource(new LanguageProvideEvent(languageProperties, languageCode), event.getRequester());
      }
    });
    eventBus.addHandler(UserRequestEvent.TYPE, new UserRequestEventHandler() {
      @Override
      public void onUserRequest(UserRequestEvent event) {
        eventBus.fireEventFromSource(new UserProvideEvent(user), event.getRequester());
      }
    });

    MainModuleFactories mainModuleFactories = GWT.create(MainModuleFactories.class);
    show(getApplicationModule(mainModuleFactories.getMainModules(), user, false));
  }

  private <P extends Presenter<?>> void show(ApplicationModuleBase<P> applicationModule) {
    applicationModule.createAsync(new CallbackCreateAsync<P>() {
      @Override
      public void onLoadStart() {
      }

      @Override
      public void onLoadFinished() {
      }

      @Override
      public void onCreated(P presenter) {
        RootPanel.get().add(((IsWidget) presenter.getView()).asWidget());
      }

      @Override
      public void onCreateFailed(Throwable reason) {
        showStartFailure(reason);
      }
    });
  }

  private void showStartFailure(Throwable caught) {
    GWT.log("The application could not be started", caught);
    Window.alert("The application could not be started: " + caught.getMessage());
  }
}
