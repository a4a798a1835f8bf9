/*
 * Lists the widgets of the NZ search details screen that its presenter works with: a paged
 * ReviewHolder table, clearing action and clipboard buttons, two modals, review text areas, typed
 * combo boxes, donor and survivor patient panels, a no-results panel and the root panel. Each
 * getter returns the widget itself rather than a value, so handler registration and filling in
 * data stay with the caller.
 */
package com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view;

import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.presenter.NZSearchDetailsPresenter;
import com.lanbelor.clearingmanager.modules.nzsearchdetails.client.module.mvp.view.ui.patientinformation.PatientInformation;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.ehr.base.plugin.clearingmanager.susi.ClearingSubType;
import com.lanbelor.fq.review.client.ReviewHolder;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.table.pager.SpiritMaterialDataTablePager;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;
import com.lanbelor.gwt.mvp.view.View;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialModalContent;
import gwt.material.design.client.ui.MaterialModalFooter;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialPreLoader;
import gwt.material.design.client.ui.MaterialTitle;

public interface NZSearchDetailsView extends View<NZSearchDetailsPresenter> {

    LanguageProperties getLanguage();
    MaterialTitle getPageHeader();

    /* NZ details table */
    SpiritMaterialDataTable<ReviewHolder> getNZDetailsTable();
    /**
     * The pager shares the table's ReviewHolder row type, so both must change together if the row
     * model changes.
     */
    SpiritMaterialDataTablePager<ReviewHolder> getNZDetailsTablePager();

    MaterialButton getExecuteClearingActionButton();
    MaterialButton getRetryClearingActionButton();
    MaterialButton getUpdateClearingCaseButton();
    MaterialButton getCancelClearingActionButton();
    MaterialButton getCopyToClipboardButton();

    MaterialModal getCopyToClipboardModal();
    /**
     * Text area inside the copy-to-clipboard modal; the two buttons below belong to that modal as
     * well.
     */
    SpiritMaterialTextArea getCopyToClipboardModalContent();

    MaterialButton getCopyToClipboardModalCloseButton();
    MaterialButton getCopyToClipboardModalCopyAndCloseButton();

    MaterialButton getReloadButton();

    /* Clearing action modal */
    MaterialModal getClearingActionModal();
    MaterialModalContent getClearingActionModalContent();
    MaterialModalFooter getClearingActionModalFooter();
    /**
     * Loader, title, content and footer are separate getters, so a caller can change each part of
     * the clearing action modal on its own.
     */
    MaterialPreLoader getClearingActionModalLoader();
    MaterialLabel getClearingActionModalTitle();

    /* Clearing Action Review Info */
    SpiritMaterialTextArea getNZDescriptionTextArea();
    SpiritMaterialTextArea getNZErrorCodeDescriptionTextArea();
    SpiritMaterialTextArea getNZFQErrorCodeDescriptionTextArea();
    SpiritMaterialTextArea getNZCauseTextArea();
    SpiritMaterialTextArea getNZActionDescriptionTextArea();
    SpiritMaterialTextArea getNZNotesTextArea();

    /* Clearing Action Review Form */
    SpiritMaterialComboBox<ClearingSubType> getNZActionComboBox();
    /**
     * Each combo box is typed by its model, ClearingSubType, NZStatus or NZStatusCategory, so
     * selected values come back as those types.
     */
    SpiritMaterialComboBox<NZStatus> getNZStatusComboBox();
    SpiritMaterialComboBox<NZStatusCategory> getNZStatusCategoryComboBox();

    /**
     * Both patient panels share the PatientInformation type and differ only by which getter
     * returns them.
     */
    PatientInformation getDonorPatientInformation();
    PatientInformation getSurvivorPatientInformation();

    MaterialPanel getNoMatchingResultsPanel();
    MaterialPanel getRootPanel();

}
