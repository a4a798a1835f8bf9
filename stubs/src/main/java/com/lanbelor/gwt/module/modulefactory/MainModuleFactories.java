// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.List;

/**
 * The main modules of the application, from the module factories named in the GWT configuration property
 * "lanbelor.mainModuleFactories" (in order). Created with GWT.create; the implementation is generated.
 */
public interface MainModuleFactories {
  List<Module<?>> getMainModules();
}
