/*
 * Supplies the module mechanism with the NZ search details module: each getModules call returns a
 * new mutable list holding one freshly constructed NZSearchDetailsModule.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.modulefactory;

import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.NZSearchDetailsModule;
import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryNZSearchDetailsImpl implements ModuleFactoryNZSearchDetails {
    @Override
    public Collection<Module<?>> getModules() {

        Collection<Module<?>> modules = new ArrayList<>();

        modules.add(new NZSearchDetailsModule());

        return modules;
    }
}
