/*
 * Marker type for the factory that supplies NZ search modules.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

public interface ModuleFactoryNZSearch extends ModuleFactory {

}
