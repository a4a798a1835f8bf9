/*
 * Maps hyphenated class names in the stylesheet to Java accessors through @ClassName, so the view
 * reads the generated class names instead of string literals. DEFAULT_GSS_PATH is the classpath
 * location that the bundle's @Source annotation points at.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssNZSearchDetailsView extends CssResource {


    //CONSTANTS
    /*----------------------------------------------------------------------------------*/
    public static final String DEFAULT_GSS_PATH = "com/lanbelor/clearingmanager/modules/nzsearchdetails/client/module/mvp/view/resources/css/NZSearchDetails.gss";

    //CSS-CLASSNAMES USED BY THIS VIEW

    @ClassName("root-margin") String rootMargin();
    @ClassName("page-header") String pageHeader();
    @ClassName("clearingmodal-header") String clearingModalHeader();
    @ClassName("clearingmodal-subheader") String clearingModalSubheader();
    @ClassName("display-none") String displayNone();
    @ClassName("nzdetails-table") String nzDetailsTable();
}
