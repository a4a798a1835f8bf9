/*
 * Maps the NZSearch stylesheet's class selectors to Java accessors, so widgets use the class names
 * GWT generates for the compiled stylesheet instead of literal strings.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssNZSearchView extends CssResource {

    String DEFAULT_GSS_PATH = "com/lanbelor/clearingmanager/modules/nzsearch/client/module/mvp/view/resources/css/NZSearch.gss";

    @ClassName("root-margin")
    String rootMargin();
    @ClassName("container-margin")
    String containerMargin();
    @ClassName("search-button")
    String searchButton();
    @ClassName("display-none")
    String displayNone();
    @ClassName("clearing-search-row")
    String clearingSearchRow();
    @ClassName("clearing-search-leftcolumn")
    String clearingSearchLeftColumn();
    @ClassName("clearing-search-rightcolumn")
    String clearingSearchRightColumn();
    @ClassName("clearing-search-automatic-nz-case")
    String clearingSearchAutomaticNzCase();

    String S();
    String M();
    String L();

}
