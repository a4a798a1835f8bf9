/*
 * Bundles the stylesheet of the duplicate search details view, created once through GWT.create
 * into the shared INSTANCE.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view.resources.css.ResourceGssDuplicateSearchDetailsView;

public interface ResourcesDuplicateSearchDetailsView extends ClientBundle {
    
    public static final ResourcesDuplicateSearchDetailsView INSTANCE = GWT.create(ResourcesDuplicateSearchDetailsView.class);
    
    /**
     * The source path comes from the constant on the CSS type, so moving the file only needs that
     * constant changed.
     */
    @Source(ResourceGssDuplicateSearchDetailsView.DEFAULT_GSS_PATH)
    public ResourceGssDuplicateSearchDetailsView gss();

}
