/*
 * Maps the class names in the duplicate search details stylesheet to Java methods that return the
 * names GWT generates for them.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssDuplicateSearchDetailsView extends CssResource {
    
    /**
     * Must point to an existing GSS file on the classpath, or the bundle that uses it fails to
     * build.
     */
    static public final String DEFAULT_GSS_PATH = "com/lanbelor/clearingmanager/modules/duplicatesearchdetails/client/module/mvp/view/resources/css/DuplicateSearchDetails.gss";
    
    @ClassName ("root-margin")
    public String rootMargin();

    @ClassName ("page-header")
    public String pageHeader();

    @ClassName ("duplicate-options-button")
    public String duplicateOptionsButton();

    @ClassName ("display-none")
    public String displayNone();

    @ClassName ("confirm-set-status-modal-header")
    public String confirmSetStatusModalHeader();

    @ClassName ("duplicate-results-table")
    public String duplicateResultsTable();

}
