package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Interface fabryki modułu DuplicateSearch
 *
 */
public interface ModuleFactoryDuplicateSearch extends ModuleFactory {
}
