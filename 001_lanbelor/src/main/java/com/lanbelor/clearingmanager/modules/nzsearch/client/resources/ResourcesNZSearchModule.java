/*
 * Bundles the module's SVG icon, read from images/NZSearch.svg relative to this package, behind a
 * single INSTANCE created by GWT deferred binding.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.resources;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;

import org.vectomatic.dom.svg.ui.SVGResource;

public interface ResourcesNZSearchModule extends ClientBundle {

    ResourcesNZSearchModule INSTANCE = GWT.create(ResourcesNZSearchModule.class);

    @Source("images/NZSearch.svg")
    SVGResource moduleIconDefaultSvg();


}
