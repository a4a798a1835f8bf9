/*
 * Declares the GWT client bundle for the search-details view; GWT.create generates its
 * implementation once into the shared INSTANCE, and gss() serves the stylesheet.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.resources.css.ResourceGssNZSearchDetailsView;


/**
 * Definition of the Resources to the NZDetails-View
 */
public interface ResourcesNZSearchDetailsView extends ClientBundle {

    //SINGLETON OF CLASS
    ResourcesNZSearchDetailsView INSTANCE = GWT.create(ResourcesNZSearchDetailsView.class);

    /**
     * The path comes from the CSS interface's constant, so both interfaces name the same GSS file.
     */
    @Source(ResourceGssNZSearchDetailsView.DEFAULT_GSS_PATH) ResourceGssNZSearchDetailsView gss();




}
