/*
 * Builds and starts the clearing manager's application shell from inside its constructor. It links
 * itself to the view, fills the main menu, and asks the event bus for the current language and
 * user. It then shows a loading indicator and asks the module manager to create the startup
 * modules, activating the initial module once that succeeds. Finally it copies the
 * clearing-manager settings from the application config into static fields of Util, so the config
 * passed in must be a SpiritClearingManagerConfig.
 */
package com.lanbelor.clearingmanager.application.client.module.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.clearingmanager.application.client.module.ClearingManagerModule;
import com.lanbelor.clearingmanager.application.client.module.mvp.view.ClearingManagerView;
import com.lanbelor.gwt.application.ApplicationPresenterBase;
import com.lanbelor.gwt.application.SpiritGwtApplicationAccess;
import com.lanbelor.gwt.application.SpiritGwtApplicationView;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.events.user.UserProvideEvent;
import com.lanbelor.gwt.events.user.UserProvideEventHandler;
import com.lanbelor.gwt.events.user.UserRequestEvent;
import com.lanbelor.gwt.module.Module;
import com.lanbelor.gwt.module.ModuleManager;
import com.lanbelor.gwt.module.clientconfiguration.application.clearingmanager.SpiritClearingManagerConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationConfig;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

import java.util.ArrayList;

public class ClearingManagerPresenterImpl extends ApplicationPresenterBase<ClearingManagerView> implements ClearingManagerPresenter
{
  /**
   * View passed to the constructor; bind, init and the event handlers all act on it, so it is
   * assigned before bind runs.
   */
  protected ClearingManagerView view = null;

  protected EventBus eventBus;

  public ClearingManagerPresenterImpl(EventBus eventBus, ClearingManagerModule module, SpiritGwtApplicationConfig moduleApplicationClientConfig, SpiritGwtApplicationModuleConfig moduleClientConfig,
                                      ModuleManager moduleManager, SpiritGwtApplicationView applicationView, ClearingManagerView view)
  {
    super(eventBus, module, moduleApplicationClientConfig, moduleClientConfig, moduleManager, applicationView);

    this.view = view;
    this.eventBus = eventBus;

    // A failure in bind is only logged, so construction goes on even if the view has no presenter
    // or the global exception handler was not installed.
    try
    {
      bind();
    }
    catch(Exception e)
    {
      GWT.log("",e);
    }

    // init fills the side menu from the module manager's main modules before any module is created
    // or activated.
    init();

    // The handler is registered before LanguageRequestEvent is fired so a LanguageProvideEvent
    // sent in reply is not missed; it is not bound to a source, so every such event on the bus
    // reaches the view.
    eventBus.addHandler(LanguageProvideEvent.TYPE, new LanguageProvideEventHandler()
    {
      @Override
      public void onLanguageProvide(LanguageProvideEvent event)
      {
        view.onLanguageChange(event);
      }
    });

    eventBus.fireEvent(new LanguageRequestEvent(this));

    // Bound to this presenter as source, so only UserProvideEvents addressed to it reach the view.
    eventBus.addHandlerToSource(UserProvideEvent.TYPE, this, new UserProvideEventHandler()
    {
      @Override
      public void onUserProvide(UserProvideEvent event)
      {
        if (view != null)
        {
          view.setUser(event.getUser());
        }
      }
    });

    eventBus.fireEvent(new UserRequestEvent(this));


    log().debug("ClearingManagerPresenterImpl-onModuleLoadStart");
    // Puts the loading indicator into the content area while the startup modules are created.
    onModuleLoadStart(module);

    log().debug("ClearingManagerPresenterImpl-moduleManager-createOnStartupModules");

    // Module creation is asynchronous: the initial module is activated only in the success
    // callback, and a failure is logged and also shown to the user through the notification
    // service.
    moduleManager.createOnStartupModules(new AsyncCallback<Void>()
    {
      @Override
      public void onSuccess(Void result)
      {
        log().debug("ClearingManagerPresenterImpl-moduleManager-createOnStartupModules-onSuccess");

        log().debug("ClearingManagerPresenterImpl-moduleManager-activateInitialModule");

        moduleManager.activateInitialModule();
      }

      @Override
      public void onFailure(Throwable caught)
      {
        log().error("moduleManager.createOnStartupModules", caught);
        notification().error("moduleManager.createOnStartupModules", caught);
      }
    });

    // Each cast throws ClassCastException if the application config is not a
    // SpiritClearingManagerConfig; the values go into static Util fields shared by every reader of
    // Util and are then written to the debug log.
    Util.svnrDomainID = ((SpiritClearingManagerConfig) moduleApplicationClientConfig).getSvnrDomainID();
    Util.clearingManagerURL = ((SpiritClearingManagerConfig) moduleApplicationClientConfig).getClearingManagerURL();
    Util.isAllowReverseSearchWithoutPatientId = ((SpiritClearingManagerConfig) moduleApplicationClientConfig).isAllowReverseSearchWithoutPatientId();
    Util.isEnableDuplicateDetailsPotentialComments = ((SpiritClearingManagerConfig) moduleApplicationClientConfig).isEnableDuplicateDetailsPotentialComments();
    logger.debug("\n\nCLEARING MANAGER APPLICATON CONFIG");
    logger.debug("svnrDomainID: " + Util.svnrDomainID);
    logger.debug("clearingManagerURL: " + Util.clearingManagerURL);
    logger.debug("allowReverseSearchWithoutPatientId: " + Util.isAllowReverseSearchWithoutPatientId);
    logger.debug("isEnableDuplicateDetailsPotentialComments: " + Util.isEnableDuplicateDetailsPotentialComments);

  }


  @Override
  public ClearingManagerView getView()
  {
    return view;
  }

  @Override
  public EventBus getEventBus()
  {
    return eventBus;
  }


  /**
   * Links the view back to this presenter and installs a page-wide handler for exceptions that no
   * other code caught.
   */
  public void bind() throws Exception
  {
    view.setPresenter(this);

    GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler()
    {
      public void onUncaughtException(Throwable e)
      {
        String message = "An unexcpected error occured!";

        // An expired server session can only be recovered by reloading the page
        if ((e.getMessage() != null) && (e.getMessage().startsWith("Session for id '")) && (e.getMessage().endsWith("' does not exist")))
        {
          Window.Location.reload();
        }


        // A reload does not return early, so the error is still logged and, when a notification
        // service exists, shown.
        SpiritGwtApplicationAccess.get().log().error(message, e);

        if (SpiritGwtApplicationAccess.get().notification() != null)
        {
          SpiritGwtApplicationAccess.get().notification().error(message, e);
        }

      }
    });

  }


  @Override
  public void onModuleNotAvailable(String moduleId)
  {

  }

  @Override
  public void onModuleLoadStart(Module<?> module)
  {
    view.showModuleLoading(module);
  }


  public SpiritGwtApplicationConfig getApplicationConfig()
  {
    return null;
  }

  protected void init()
  {
    initNavigationPanel();
  }

  /**
   * The main modules are copied into a new list, so the view's menu gets its own list rather than
   * the manager's collection.
   */
  protected void initNavigationPanel()
  {
    view.addMainMenuItems(new ArrayList<Module<?>>(moduleManager.getMainModules()));
  }

  @Override
  public void onFirstActivate()
  {

  }

  @Override
  public void onActivate()
  {

  }

  @Override
  public void onPassivate()
  {

  }

  @Override
  public void onSessionTimeout()
  {

  }

}
