/*
 * Maps class names in DuplicateSearch.gss to Java accessors that return the names GWT emits for
 * them; @ClassName binds a hyphenated stylesheet name to a camel-case method, and no style applies
 * before ensureInjected() is called.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * This interface extends CssResource to supply the style
 */
public interface ResourceGssDuplicateSearchView extends CssResource
{
	String DEFAULT_GSS_PATH = "com/lanbelor/clearingmanager/modules/duplicatesearch/client/module/mvp/view/resources/css/DuplicateSearch.gss";

	@ClassName("container-margin")
	String containerMargin();

	@ClassName("root-margin")
	String rootMargin();

	@ClassName("search-button")
	String searchButton();

	@ClassName("display-none")
	String displayNone();

	@ClassName("count-duplicates-modal-header")
	String countDuplicatesModalHeader();

	String S();

	String M();

	String L();
}
