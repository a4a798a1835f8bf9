package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module factory interface of DuplicateSearch
 *
 */
public interface ModuleFactoryDuplicateSearch extends ModuleFactory {
}
