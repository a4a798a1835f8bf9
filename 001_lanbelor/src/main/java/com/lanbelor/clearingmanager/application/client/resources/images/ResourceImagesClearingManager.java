/*
 * Collects the module's logos as SVG resources and its navigation and patient icons as PNG image
 * resources. Each @Source file is read relative to this package, and the bundle is reached through
 * the images() method of the common resources.
 */
package com.lanbelor.clearingmanager.application.client.resources.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import org.vectomatic.dom.svg.ui.SVGResource;

/**
 * All module images as svg and png are collected here.
 * 
 * 
 */
public interface ResourceImagesClearingManager extends ClientBundle {

	/***** Logos **************************************************************************/
	@Source("PatientPortalHeader.svg")
	SVGResource patientPortalHeader();

	@Source("logoTianiSpirit.svg")
	SVGResource logoTianiSpirit();

	/***** Navigation **************************************************************************/
	@Source("home.png")
	ImageResource home();

	@Source("dashboard.png")
	ImageResource dashboard();

	/*** Patient **********************************************/
	@Source("iconPatient2.png")
	ImageResource userIcon();

	@Source("iconPatientFemale.png")
	ImageResource patientIconFemale();

}
