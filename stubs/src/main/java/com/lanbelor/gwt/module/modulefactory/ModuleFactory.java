// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.modulefactory;

import com.lanbelor.gwt.module.Module;

import java.util.Collection;

/**
 * Creates the modules of one feature.
 */
public interface ModuleFactory {
  Collection<Module<?>> getModules();
}
