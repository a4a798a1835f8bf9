/*
 * Provides a GWT-generated bundle holding the duplicate-search module's SVG icon, shared through
 * the INSTANCE singleton.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * The DuplicateSearch Module's Resources
 */
public interface ResourcesDuplicateSearchModule extends ClientBundle
{
	ResourcesDuplicateSearchModule INSTANCE = GWT.create(ResourcesDuplicateSearchModule.class);

	/**
	 * A relative path, resolved against this interface's package.
	 */
	@Source(value = "images/DuplicateSearch.svg")
	SVGResource moduleIconDefaultSvg();
}
