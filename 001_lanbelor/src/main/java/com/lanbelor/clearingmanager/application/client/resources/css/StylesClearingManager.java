package com.lanbelor.clearingmanager.application.client.resources.css;

/**
 * 
 * Wrapper class to avoid hard coded Strings when different components
 * refer to the same style class.
 * 
 * 
 */
public class StylesClearingManager {
	/**
	 * These plain strings do not pass through a CssResource, so they reach the DOM unchanged and
	 * must match the stylesheet exactly.
	 */
	public static final String NAVIGATION_ITEM_LAYOUT = "navigationItemLayout";
	public static final String NAVIGATION_ITEM_CELL_LAYOUT = "navigationItemCellLayout";
	public static final String NAVIGATION_ITEM_UNSELECTED_DESIGN = "navigationItemUnselectedDesign";
	public static final String NAVIGATION_ITEM_SELECTED_DESIGN = "navigationItemSelectedDesign";

}
