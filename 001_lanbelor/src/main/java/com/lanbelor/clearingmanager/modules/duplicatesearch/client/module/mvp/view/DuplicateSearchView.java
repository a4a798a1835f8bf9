/*
 * Declares the search mask that the duplicate search presenter and its callbacks drive. It hands
 * out each input widget, button and part of the count modal, so callers can read filters, fill
 * choices and toggle state, and it also supplies the current language texts. getDateOfBirth
 * returns the birth date as text instead of a widget. initSearchMaskWithURLParameters is the hook
 * the domain lookup callback calls once the hospital choices are loaded.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.view;

import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.modules.duplicatesearch.client.module.mvp.presenter.DuplicateSearchPresenter;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateType;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.date.SpiritMaterialDatePicker;
import com.lanbelor.gwt.mvp.view.View;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialCheckBox;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTextBox;

public interface DuplicateSearchView extends View<DuplicateSearchPresenter> {

    /**
     * In DuplicateSearchViewImpl this stays null until the first language event arrives.
     */
    LanguageProperties getLanguage();

    MaterialPanel getRootPanel();

    MaterialTextBox getLastNameTextBox();

    MaterialTextBox getFirstNameTextBox();

    MaterialTextBox getPIDTextBox();

    SpiritMaterialDatePicker getDOBPicker();

    /**
     * Null when no date is picked, otherwise yyyyMMdd text in DuplicateSearchViewImpl.
     */
    String getDateOfBirth();

    SpiritMaterialDatePicker getDateFromPicker();

    SpiritMaterialDatePicker getDateToPicker();

    SpiritMaterialDatePicker getDateSpecificDayPicker();

    SpiritMaterialComboBox<Domain> getHospitalComboBox();

    SpiritMaterialComboBox<DuplicateType> getDuplicateTypeComboBox();

    SpiritMaterialComboBox<DuplicateStatus> getDuplicateStatusComboBox();

    SpiritMaterialComboBox<DateRangeType> getDateRangeTypeComboBox();

    MaterialButton getSearchButton();

    MaterialButton getClearButton();

    MaterialButton getCountButton();

    MaterialModal getCountDuplicatesModal();

    MaterialLabel getCountDuplicatesModalTitle();

    MaterialLabel getCountDuplicatesModalContent();

    MaterialButton getCountDuplicatesModalCloseButton();

    MaterialButton getCountDuplicatesModalShowMoreButton();

    MaterialCheckBox getReverseCheckBox();

    /**
     * Must run after the allowed domains are stored in Util, because a domain parameter is looked
     * up there.
     */
    void initSearchMaskWithURLParameters();

}
