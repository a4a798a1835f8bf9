/*
 * Gives the duplicate-search view one GWT-generated bundle whose gss() accessor turns
 * DuplicateSearch.gss into the class-name accessors of ResourceGssDuplicateSearchView.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.resources.css.ResourceGssDuplicateSearchView;

/**
 * Resources for gss
 */
public interface ResourcesDuplicateSearchView extends ClientBundle
{
	ResourcesDuplicateSearchView INSTANCE = GWT.create(ResourcesDuplicateSearchView.class);

	/**
	 * Same path string as ResourceGssDuplicateSearchView.DEFAULT_GSS_PATH.
	 */
	@Source("com/lanbelor/clearingmanager/modules/duplicatesearch/client/module/mvp/view/resources/css/DuplicateSearch.gss")
	ResourceGssDuplicateSearchView gss();
}
