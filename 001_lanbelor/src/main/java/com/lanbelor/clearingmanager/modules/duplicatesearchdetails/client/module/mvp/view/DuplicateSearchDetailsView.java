/*
 * Declares the widgets of a duplicate search details screen, which its presenter (the type bound
 * into View here) reads and wires up. They are a table of DuplicateOrigin rows with its pager,
 * floating action buttons, a confirmation modal for setting a status, a no-matches panel, a reload
 * button and a comment window. The presenter reaches each control only through these getters, so
 * handlers and data set through a getter only reach the screen if it returns the widget actually
 * shown.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.view;

import com.lanbelor.clearingmanager.application.client.gui.widget.window.WindowDuplicateComment;
import com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.DuplicateSearchDetailsPresenter;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateOrigin;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;
import com.lanbelor.gwt.material.table.pager.SpiritMaterialDataTablePager;
import com.lanbelor.gwt.material.textarea.SpiritMaterialTextArea;
import com.lanbelor.gwt.mvp.view.View;

import gwt.material.design.client.ui.MaterialAnchorButton;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialModal;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialTitle;

/**
 * Interface of a view for the module <code>DuplicateSearchDetailsModule</code>,
 * which contains all gwt-material objects needed to construct the interface.
 * 
 */
public interface DuplicateSearchDetailsView extends View<DuplicateSearchDetailsPresenter> {
    
    public LanguageProperties getLanguage();

    public MaterialTitle getPageHeader();

    /**
     * Table and pager are both typed on DuplicateOrigin, so the pager fits only this table's row
     * type.
     */
    public SpiritMaterialDataTable<DuplicateOrigin> getDuplicateResultsTable();

    public SpiritMaterialDataTablePager<DuplicateOrigin> getDuplicateResultsTablePager();

    public MaterialAnchorButton getSetToActiveFAB();

    public MaterialAnchorButton getSetToTerminatedFAB();

    public MaterialAnchorButton getSetToActiveListFAB();

    public MaterialAnchorButton getSetToTerminatedListFAB();

    public MaterialAnchorButton getMenuFAB();

    /**
     * This modal and the four getters after it form one confirmation dialog; its content is an
     * editable text area, not a label.
     */
    public MaterialModal getConfirmSetStatusModal();

    public MaterialButton getConfirmSetStatusModalOKButton();

    public MaterialButton getConfirmSetStatusModalCancelButton();

    public MaterialLabel getConfirmSetStatusModalTitle();

    public SpiritMaterialTextArea getConfirmSetStatusModalContent();

    public MaterialPanel getNoMatchesPanel();

    public MaterialButton getReloadButton();

    public WindowDuplicateComment getWindowDuplicateComment();

}
