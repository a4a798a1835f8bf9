package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.modulefactory;

import com.lanbelor.gwt.module.modulefactory.ModuleFactory;

/**
 * Module factory type for NZ search details, adding nothing to ModuleFactory.
 */
public interface ModuleFactoryNZSearchDetails extends ModuleFactory {
}
