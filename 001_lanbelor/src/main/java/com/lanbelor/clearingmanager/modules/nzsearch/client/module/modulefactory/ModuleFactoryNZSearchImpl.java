/*
 * Each call returns a new list with one new NZSearchModule, which itself registers a new details
 * sub module.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.modulefactory;

import com.lanbelor.clearingmanager.modules.nzsearch.client.module.NZSearchModule;
import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

public class ModuleFactoryNZSearchImpl implements ModuleFactoryNZSearch{
	public Collection<Module<?>> getModules(){
		
		ArrayList<Module<?>> modules = new ArrayList<Module<?>>();
		modules.add(new NZSearchModule());
		
		return modules;
	}
}
