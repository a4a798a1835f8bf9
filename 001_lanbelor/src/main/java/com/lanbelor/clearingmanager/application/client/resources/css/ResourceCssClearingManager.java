package com.lanbelor.clearingmanager.application.client.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * 
 * All CSS-styles are static and given as constants.
 * In case of bigger applications you should use an own class for each own tab, maybe even each module.
 * 
 * 
 */
public interface ResourceCssClearingManager extends CssResource {


	/**
	 * The hyphenated CSS class name is not a valid Java identifier, so ClassName maps it to this
	 * method.
	 */
	@CssResource.ClassName("westPanel-design")
	String westPanelDesign();
	
	@CssResource.ClassName("navigationPanelHeader-design")
	String navigationPanelHeaderDesign();

	@CssResource.ClassName("navigationMenuItem-layout")
	String navigationMenuItemLayout();
	
}
