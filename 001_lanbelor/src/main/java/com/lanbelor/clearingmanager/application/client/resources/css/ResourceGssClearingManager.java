/*
 * Maps class names from the ClearingManager.gss sheet to Java accessors, and GWT generates the
 * implementation when it builds the bundle's gss() method. Each @ClassName value is the class name
 * as written in the sheet, so the method name can differ from it; for example, patientName returns
 * the class written patient-name. A widget gets a class by adding the string returned by the
 * accessor.
 */
package com.lanbelor.clearingmanager.application.client.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * CssResource: Interface for working with gss-styles.
 *
 * Gss styles should be used wherever possible.
 * 
 */
public interface ResourceGssClearingManager extends CssResource {

	/**
	 * The annotation value must match a class in the sheet exactly; an unknown name makes the GWT
	 * bundle compile fail.
	 */
	@CssResource.ClassName("customNavItem")
	String customNavItem();

	/*** UserIcon Image **************************************/
	@CssResource.ClassName("userIconContainer")
	String userIconContainer();

	@CssResource.ClassName("userIconImage")
	String userIconImage();

	/*** UserIcon Image End********************************/

	@CssResource.ClassName("customNavItemImage")
	String customNavItemImage();

	@CssResource.ClassName("moduleIconSvg")
	String moduleIconSvg();

	@CssResource.ClassName("moduleIconFill")
	String moduleIconFill();

	@CssResource.ClassName("moduleIconStroke")
	String moduleIconStroke();

	@CssResource.ClassName("matContentPanel")
	String matContentPanel();

	@CssResource.ClassName("logoPanel")
	String logoPanel();

	/*** Patient Banner***********************************/
	@CssResource.ClassName("patient-name")
	String patientName();
	/*** Patient Banner End********************************/

	@CssResource.ClassName("topLeftLogoContainer")
	String topLeftLogoContainer();

	@CssResource.ClassName("topLeftLogo")
	String topLeftLogo();

	@CssResource.ClassName("navCustomLabelContainer")
	String navCustomLabelContainer();

	@CssResource.ClassName("navCustomLabel")
	String navCustomLabel();

}
