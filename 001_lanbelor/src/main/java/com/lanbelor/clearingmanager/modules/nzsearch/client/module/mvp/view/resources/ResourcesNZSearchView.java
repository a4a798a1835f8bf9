/*
 * Declares a GWT client bundle whose one accessor exposes the NZSearch stylesheet as the typed CSS
 * resource ResourceGssNZSearchView, with INSTANCE created once through GWT.create deferred
 * binding.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.resources.css.ResourceGssNZSearchView;

public interface ResourcesNZSearchView extends ClientBundle {

    ResourcesNZSearchView INSTANCE = GWT.create(ResourcesNZSearchView.class);

    @Source("com/lanbelor/clearingmanager/modules/nzsearch/client/module/mvp/view/resources/css/NZSearch.gss")
    ResourceGssNZSearchView gss();

}
