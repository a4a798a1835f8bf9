/*
 * Builds the module's style and image bundle through GWT deferred binding and caches it in a
 * static field, so every factory instance shares the bundle made by the first call.
 */
package com.lanbelor.clearingmanager.application.client.resources;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;

public class ResourcesFactoryClearingManager extends ResourcesFactoryGwtMaterialBase {
	
	protected static ResourcesClearingManager RESOURCES_CLEARING_MANAGER = null;
	
	
	/*** Resources ****************************************************************/
	
	
	public ResourcesClearingManager getResourcesClearingManager() {
		if (RESOURCES_CLEARING_MANAGER == null) {
			RESOURCES_CLEARING_MANAGER = createResourcesClearingManager();
		}
		return RESOURCES_CLEARING_MANAGER;
	}
	
	/**
	 * Creates a new bundle on every call; use getResourcesClearingManager to get the shared one.
	 */
	public ResourcesClearingManager createResourcesClearingManager() {
		return GWT.create(ResourcesClearingManager.class);
	}

}
