/*
 * Builds a patient-detail panel from its UiBinder template and fills its header and field labels
 * with text looked up in the language properties carried by a language-change event. The
 * properties object is kept after each event so that setPatientHeaderText can relabel the header
 * later. Until an event with non-null properties arrives, this class sets no text, and a new
 * header key is only stored. Getters hand out the bound widgets so callers can read or fill their
 * values.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.ui.patientinformation;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialTextBox;

public class PatientInformation extends Composite implements LanguageListener {

    //DATA ATTRIBUTES
    /*----------------------------------------------------------------------------------*/
    protected String patientHeaderText = "clearingactionmodal.patient.information.header";
    /**
     * Stays null until an event delivers properties; setPatientHeaderText checks it before any
     * lookup.
     */
    protected LanguageProperties language = null;

    //UI ATTRIBUTES
    /*----------------------------------------------------------------------------------*/
    @UiField MaterialLabel patientHeader;
    @UiField MaterialTextBox patientLastName;
    @UiField MaterialTextBox patientFirstName;
    @UiField MaterialTextBox patientSex;
    @UiField MaterialTextBox patientDateOfBirth;
    @UiField MaterialTextBox patientSVNR;
    @UiField MaterialTextBox patientID;



    //UI-BINDER  (BINDER FOR PATIENTINFORMATION UI-FILE)
    private static PatientInformationUiBinder uiBinder = GWT.create(PatientInformationUiBinder.class);
    interface PatientInformationUiBinder extends UiBinder<IsWidget, PatientInformation> {
    }

    /**
     * Constructor
     */
    public PatientInformation(){
        //UiBinder
        initWidget(uiBinder.createAndBindUi(this).asWidget());
    }

    /**
     * LanguageChange
     *
     * @param languageEvent
     */
    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        GWT.log("PatientInformation-onLanguageChange");
        // A null event is ignored and keeps the earlier properties. A non-null event whose
        // properties are null clears them, and later header changes are then only stored.
        if (languageEvent != null) {
            GWT.log("PatientInformation-languageEvent");
            //GETTING LANGUAGE-PROPERTIES-OBJECT FROM EVENT
            this.language = languageEvent.getLanguageProperties();
            //LANGUAGE NOT NULL-> SETTING STRINGS
            if (this.language != null) {
                // The header uses the replaceable key, while the field labels use fixed keys.
                patientHeader.setText(this.language.getString(patientHeaderText));
                patientLastName.setLabel(this.language.getString("general.patient.last.name"));
                patientFirstName.setLabel(this.language.getString("general.patient.first.name"));
                patientSex.setLabel(this.language.getString("general.patient.sex"));
                patientDateOfBirth.setLabel(this.language.getString("general.patient.date.of.birth"));
                patientSVNR.setLabel(this.language.getString("general.patient.svnr"));
                patientID.setLabel(this.language.getString("general.patient.patient.id"));
            }
        }
    }

    //GETTER SETTER
    /*----------------------------------------------------------------------------------*/
    public MaterialLabel getPatientHeader() {
        return patientHeader;
    }

    public MaterialTextBox getPatientLastName() {
        return patientLastName;
    }

    public MaterialTextBox getPatientFirstName() {
        return patientFirstName;
    }

    public MaterialTextBox getPatientSex() {
        return patientSex;
    }

    public MaterialTextBox getPatientDateOfBirth() {
        return patientDateOfBirth;
    }

    public MaterialTextBox getPatientSVNR() {
        return patientSVNR;
    }

    public MaterialTextBox getPatientID() {
        return patientID;
    }

    public String getPatientHeaderText() {
        return patientHeaderText;
    }

    public void setPatientHeaderText(String patientHeaderText) {
        this.patientHeaderText = patientHeaderText;
        //REMOVING OLD HEADER & REPLACING WITH NEW
        if (this.language != null) {
            // Relabels at once only when properties are known; otherwise the next language event
            // reads the stored key.
            getPatientHeader().setText(this.language.getString(patientHeaderText));
        }
    }
}
