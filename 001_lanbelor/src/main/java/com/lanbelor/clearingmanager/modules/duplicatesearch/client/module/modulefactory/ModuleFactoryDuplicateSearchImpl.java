/*
 * Supplies the duplicate search module to the module framework: getModules builds a fresh list on
 * every call, holding one newly created DuplicateSearchModule.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.modulefactory;

import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.DuplicateSearchModule;
import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Implementation of ModuleFactoryDuplicateSearch
 *
 */
public class ModuleFactoryDuplicateSearchImpl implements ModuleFactoryDuplicateSearch {

    @Override
    public Collection<Module<?>> getModules() {
        // Each call makes its own list and module instance, so a caller may change the result
        // without affecting later calls.
        ArrayList<Module<?>> modules = new ArrayList<Module<?>>();

        modules.add(new DuplicateSearchModule());
        
        return modules;
    }
}
