// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.application.ApplicationModule;
import com.tmed.cldtouser.SpiritUserClientDto;

import java.util.List;

/**
 * The modules the user may use, and the choice of the first one shown.
 */
public interface ModuleManager {
  /** Creates the modules needed from the start; answers asynchronously. */
  void createOnStartupModules(AsyncCallback<Void> callback);

  /** Shows the module of the URL's history token, else the first main module. */
  void activateInitialModule();

  List<Module<?>> getMainModules();

  /** The main module or sub-module with this id, else null. */
  Module<?> getModule(String id);

  SpiritUserClientDto getUser();

  ApplicationModule<?> getApplicationModule();
}
