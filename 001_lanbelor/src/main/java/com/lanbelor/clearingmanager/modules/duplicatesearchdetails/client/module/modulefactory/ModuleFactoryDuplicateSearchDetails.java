package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * The ModuleFactory for the DuplicateSearch Details
 */
public interface ModuleFactoryDuplicateSearchDetails extends ModuleFactory
{
}
