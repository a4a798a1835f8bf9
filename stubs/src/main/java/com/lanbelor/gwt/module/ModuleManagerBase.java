// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.application.ApplicationModule;
import com.lanbelor.gwt.authorization.UserAuthorization;
import com.lanbelor.gwt.authorizations.client.ModuleAuthorizationRule;
import com.lanbelor.gwt.codesplit.client.asynccreation.CallbackCreateAsync;
import com.lanbelor.gwt.license.LicenseAccess;
import com.lanbelor.gwt.mvp.presenter.Presenter;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the main modules (and their sub-modules) that the user is authorized for and that are licensed.
 * The first main module is the start page: it is created on startup and shown when the URL names no module.
 */
public class ModuleManagerBase implements ModuleManager {
  protected ApplicationModule<?> applicationModule;
  protected LicenseAccess licenseAccess;
  protected UserAuthorization userAuthorization;
  protected SpiritUserClientDto user;

  protected List<Module<?>> mainModules = new ArrayList<Module<?>>();
  protected Map<String, Module<?>> modulesById = new HashMap<String, Module<?>>();

  public ModuleManagerBase(ApplicationModule<?> applicationModule, List<Module<? extends Presenter<?>>> mainModules,
                           LicenseAccess licenseAccess, UserAuthorization userAuthorization, SpiritUserClientDto user) {
    this.applicationModule = applicationModule;
    this.licenseAccess = licenseAccess;
    this.userAuthorization = userAuthorization;
    this.user = user;
    for (Module<? extends Presenter<?>> module : mainModules) {
      manage(module);
    }
    for (Module<? extends Presenter<?>> module : mainModules) {
      if (isAllowed(module)) {
        this.mainModules.add(module);
        register(module);
      }
    }
  }

  private void manage(Module<?> module) {
    module.setModuleManager(this);
    for (Module<?> subModule : module.getSubModules()) {
      manage(subModule);
    }
  }

  private void register(Module<?> module) {
    modulesById.put(module.getId(), module);
    for (Module<?> subModule : module.getSubModules()) {
      if (isAllowed(subModule)) {
        register(subModule);
      }
    }
  }

  private boolean isAllowed(Module<? extends Presenter<?>> module) {
    return checkUserAuthorization(module) && checkModuleAccess(module);
  }

  /** The module's rule is unrestricted or allowed to the user. */
  protected boolean checkUserAuthorization(Module<? extends Presenter<?>> module) {
    return ModuleAuthorizationRule.ACCESS_MODULE_UNRESTRICTED.name().equals(module.getAuthorizationRule())
        || (userAuthorization != null && userAuthorization.isAllowed(module.getAuthorizationRule()));
  }

  /** The module's licence is held. */
  protected boolean checkModuleAccess(Module<? extends Presenter<?>> module) {
    return licenseAccess != null && licenseAccess.hasLicense(module.getLicense());
  }

  protected boolean checkModuleClientConfigActive(Module<? extends Presenter<?>> module) {
    return module.getModuleClientConfig() != null && module.getModuleClientConfig().isActive();
  }

  @Override
  public void createOnStartupModules(final AsyncCallback<Void> callback) {
    Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
      @Override
      public void execute() {
        if (mainModules.isEmpty()) {
          callback.onSuccess(null);
        } else {
          create(mainModules.get(0), callback);
        }
      }
    });
  }

  private <P extends Presenter<?>> void create(Module<P> module, final AsyncCallback<Void> callback) {
    module.createAsync(new CallbackCreateAsync<P>() {
      @Override
      public void onLoadStart() {
      }

      @Override
      public void onLoadFinished() {
      }

      @Override
      public void onCreated(P presenter) {
        callback.onSuccess(null);
      }

      @Override
      public void onCreateFailed(Throwable reason) {
        callback.onFailure(reason);
      }
    });
  }

  @Override
  public void activateInitialModule() {
    String token = History.getToken();
    if (token != null && !token.isEmpty()) {
      History.fireCurrentHistoryState();
    } else if (!mainModules.isEmpty()) {
      History.newItem(mainModules.get(0).getId());
    }
  }

  @Override
  public List<Module<?>> getMainModules() {
    return mainModules;
  }

  @Override
  public Module<?> getModule(String id) {
    return modulesById.get(id);
  }

  @Override
  public SpiritUserClientDto getUser() {
    return user;
  }

  @Override
  public ApplicationModule<?> getApplicationModule() {
    return applicationModule;
  }
}
