package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view;

import com.lanbelor.clearingmanager.application.client.common.DateRangeType;
import com.lanbelor.clearingmanager.application.client.common.NZOverviewEntry;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.presenter.NZSearchPresenter;
import com.lanbelor.config.interfaces.domain.Domain;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.NZStatusCategory;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.combobox.SpiritMaterialComboBox;
import com.lanbelor.gwt.material.date.SpiritMaterialDatePicker;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;
import com.lanbelor.gwt.mvp.view.View;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTextBox;
import gwt.material.design.client.ui.MaterialTitle;

/**
 * Interface<br>
 * <br>
 * NZSearchView is a view which can be handled by the presenter<br>
 */
public interface NZSearchView extends View<NZSearchPresenter> {

    /**
     * getLanguage<br>
     * <br>
     * Retrieves current language properties<br>
     *
     * @return LanguageProperties - current language properties
     */
    LanguageProperties getLanguage();

    /**
     * getRootPanel<br>
     * <br>
     * Retrieves root panel<br>
     *
     * @return MaterialPanel - root panel
     */
    MaterialPanel getRootPanel();

    /**
     * getPIDTextBox<br>
     * <br>
     * Retrieves pid text box<br>
     *
     * @return MaterialTextBox - pid text box
     */
    MaterialTextBox getPIDTextBox();

    /**
     * getDateFromPicker<br>
     * <br>
     * Retrieves date from picker<br>
     *
     * @return SpiritMaterialDatePicker - date from picker
     */
    SpiritMaterialDatePicker getDateFromPicker();

    /**
     * getDateToPicker<br>
     * <br>
     * Retrieves date to picker<br>
     *
     * @return SpiritMaterialDatePicker - date to picker
     */
    SpiritMaterialDatePicker getDateToPicker();

    /**
     * getDateSpecificDayPicker<br>
     * <br>
     * Retrieves date specific day picker<br>
     *
     * @return SpiritMaterialDatePicker - date specific day picker
     */
    SpiritMaterialDatePicker getDateSpecificDayPicker();

    /**
     * getDateRangeTypeComboBox<br>
     * <br>
     * Retrieves date range type combobox<br>
     *
     * @return SpiritMaterialComboBox - date range type combobox
     */
    SpiritMaterialComboBox<DateRangeType> getDateRangeTypeComboBox();

    /**
     * getSearchButton<br>
     * <br>
     * Retrieves search button<br>
     *
     * @return MaterialButton - search button
     */
    MaterialButton getSearchButton();

    /**
     * getClearButton<br>
     * <br>
     * Retrieves clear button<br>
     *
     * @return MaterialButton - clear button
     */
    MaterialButton getClearButton();

    /**
     * getShowMoreButton<br>
     * <br>
     * Retrieves show more button<br>
     *
     * @return MaterialButton - show more button
     */
    MaterialButton getShowMoreButton();

    /**
     * getNZResultsTable<br>
     * <br>
     * Retrieves nz results table<br>
     *
     * @return SpiritMaterialDataTable - nz results table
     */
    SpiritMaterialDataTable<NZOverviewEntry> getNZResultsTable();

    /**
     * getHospitalComboBox<br>
     * <br>
     * Retrieves hospital combo box<br>
     *
     * @return SpiritMaterialComboBox - hospital combo box
     */
    SpiritMaterialComboBox<Domain> getHospitalComboBox();

    /**
     * getNZDescriptionHeader<br>
     * <br>
     * Retrieves NZ description header<br>
     *
     * @return MaterialTitle - NZ description header
     */
    MaterialTitle getNZDescriptionHeader();

    /**
     * getNZDescriptionTextArea<br>
     * <br>
     * Retrieves NZ description text area<br>
     *
     * @return SpiritMaterialTextArea - NZ description text area
     */
    SpiritMaterialTextArea getNZDescriptionTextArea();

    /**
     * resetNZDescriptionWidth<br>
     * <br>
     * Resets the description width<br>
     */
    void resetNZDescriptionWidth();
	
	/**
     * getStatusCategory<br>
     * <br>
     * Retrieves NZ status category<br>
     *
     * @return SpiritMaterialComboBox<NZStatusCategory> - NZ status category
     */
    SpiritMaterialComboBox<NZStatusCategory> getStatusCategory();
}
