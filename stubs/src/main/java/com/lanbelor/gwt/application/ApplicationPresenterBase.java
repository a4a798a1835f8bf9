// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.application;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartService;
import com.lanbelor.gwt.application.client.rpc.ApplicationStartServiceAsync;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.gwt.notification.Notification;

import java.util.HashSet;
import java.util.Set;

/**
 * The presenter of an application: registers itself as the running application, follows the history
 * token and shows the module it names in the application view.
 */
public abstract class ApplicationPresenterBase<V> extends PresenterBase<V> implements SpiritGwtApplication, ValueChangeHandler<String> {
  protected SpiritGwtApplicationConfig applicationConfig;
  protected ModuleManager moduleManager;
  protected SpiritGwtApplicationView applicationView;
  protected SpiritGwtLogger logger;
  protected LanguageEvent language;

  private Presenter<?> activePresenter;
  private final Set<Presenter<?>> activatedPresenters = new HashSet<Presenter<?>>();

  public ApplicationPresenterBase(EventBus eventBus, Module<? extends Presenter<V>> module, SpiritGwtApplicationConfig applicationConfig,
                                  SpiritGwtApplicationModuleConfig moduleClientConfig, ModuleManager moduleManager,
                                  SpiritGwtApplicationView applicationView) {
    super(eventBus, module, moduleClientConfig);
    this.applicationConfig = applicationConfig;
    this.moduleManager = moduleManager;
    this.applicationView = applicationView;
    this.logger = clientFactory.getLogger();
    SpiritGwtApplicationAccess.set(this);

    // The answer arrives while the request is fired.
    eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
      @Override
      public void onLanguageProvide(LanguageProvideEvent event) {
        language = event;
      }
    });
    eventBus.fireEvent(new LanguageRequestEvent(this));

    History.addValueChangeHandler(this);
  }

  public abstract void onModuleNotAvailable(String moduleId);

  public abstract void onModuleLoadStart(Module<?> module);

  public abstract void onSessionTimeout();

  /** Shows the module the history token names. */
  @Override
  public void onValueChange(ValueChangeEvent<String> event) {
    Module<?> module = moduleManager.getModule(event.getValue());
    if (module == null) {
      onModuleNotAvailable(event.getValue());
    } else {
      activate(module);
    }
  }

  private <P extends Presenter<?>> void activate(final Module<P> module) {
    onModuleLoadStart(module);
    module.createAsync(new CallbackCreateAsync<P>() {
      @Override
      public void onLoadStart() {
      }

      @Override
      public void onLoadFinished() {
      }

      @Override
      public void onCreated(P presenter) {
        show(module, presenter);
      }

      @Override
      public void onCreateFailed(Throwable reason) {
        log().error("Module " + module.getId() + " could not be created", reason);
        if (notification() != null) {
          notification().error("Module " + module.getId() + " could not be created", reason);
        }
      }
    });
  }

  private void show(Module<?> module, Presenter<?> presenter) {
    if (activePresenter != null && activePresenter != presenter) {
      activePresenter.onPassivate();
    }
    activePresenter = presenter;
    applicationView.setContent(((IsWidget) presenter.getView()).asWidget());
    applicationView.handleModuleActivation(module);
    if (activatedPresenters.add(presenter)) {
      presenter.onFirstActivate();
    }
    presenter.onActivate();
  }

  /** Ends the session on the server and reloads the page, which signs in anew. */
  @Override
  public void logout() {
    ApplicationStartServiceAsync startService = GWT.create(ApplicationStartService.class);
    startService.logout(new AsyncCallback<Void>() {
      @Override
      public void onSuccess(Void result) {
        Window.Location.reload();
      }

      @Override
      public void onFailure(Throwable caught) {
        log().error("logout", caught);
        if (notification() != null) {
          notification().error("logout", caught);
        }
      }
    });
  }

  @Override
  public SpiritGwtLogger log() {
    return logger;
  }

  @Override
  public Notification notification() {
    return applicationView == null ? null : applicationView.getNotification();
  }

  @Override
  public LanguageEvent getLanguage() {
    return language;
  }
}
