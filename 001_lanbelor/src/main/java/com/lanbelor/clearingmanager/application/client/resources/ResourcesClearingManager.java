package com.lanbelor.clearingmanager.application.client.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.application.client.resources.css.ResourceCssClearingManager;
import com.lanbelor.clearingmanager.application.client.resources.css.ResourceGssClearingManager;
import com.lanbelor.clearingmanager.application.client.resources.images.ResourceImagesClearingManager;

/**
 * The common resources
 * 
 */
public interface ResourcesClearingManager extends ClientBundle {

	/**
	 * @return the ordner css styles
	 */
	@Source({"com/lanbelor/gwt/resources/css/Definitions.css",
		"css/ClearingManager.css",})
	ResourceCssClearingManager css();

	/**
	 * Gss styles should be used wherever possible.
	 *
	 * @return gss styles
	 */
	@Source({"css/ClearingManager.gss",})
	ResourceGssClearingManager gss();

	/**
	 * @return the images of svg and png
	 */
	ResourceImagesClearingManager images();

}
