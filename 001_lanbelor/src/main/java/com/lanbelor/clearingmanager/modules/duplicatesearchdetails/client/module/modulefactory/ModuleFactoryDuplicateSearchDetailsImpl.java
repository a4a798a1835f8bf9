/*
 * Supplies the framework's module list, which holds one DuplicateSearchDetailsModule.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.modulefactory;

import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.DuplicateSearchDetailsModule;
import com.lanbelor.gwt.module.Module;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The ModuleFactory for the DuplicateSearch Details
 */
public class ModuleFactoryDuplicateSearchDetailsImpl implements ModuleFactoryDuplicateSearchDetails
{
	public Collection<Module<?>> getModules()
	{
		// Each call builds a fresh list and module, so a caller may change the result without
		// touching later calls.
		ArrayList<Module<?>> modules = new ArrayList<>();
		modules.add(new DuplicateSearchDetailsModule());
		return modules;
	}
}
