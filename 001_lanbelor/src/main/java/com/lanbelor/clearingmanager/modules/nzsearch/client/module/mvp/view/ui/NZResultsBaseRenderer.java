/*
 * Draws rows of the NZ results table and marks entries of certain NZ types with the automatic-case
 * style. The constructor injects the stylesheet, and drawRow lets the base renderer build the row
 * before choosing the extra class from that row's data.
 */
package com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.ui;

import com.google.gwt.core.client.GWT;
import com.lanbelor.clearingmanager.application.client.common.NZOverviewEntry;
import com.lanbelor.clearingmanager.modules.nzsearch.client.module.mvp.view.resources.ResourcesNZSearchView;

import gwt.material.design.client.data.BaseRenderer;
import gwt.material.design.client.data.DataView;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.ui.table.TableRow;
import gwt.material.design.client.ui.table.cell.Column;

import java.util.List;

public class NZResultsBaseRenderer extends BaseRenderer<NZOverviewEntry> {

    protected ResourcesNZSearchView resources = GWT.create(ResourcesNZSearchView.class);

    public NZResultsBaseRenderer(){
        // Injection puts the stylesheet's rules into the page; without it the class added in
        // drawRow would have no visible effect.
        resources.gss().ensureInjected();
    }

    @Override
    public TableRow drawRow(DataView<NZOverviewEntry> view, RowComponent<NZOverviewEntry> rowComponent, Object footerValue, List<Column<NZOverviewEntry, ?>> columns, boolean hasExpansion) {
        TableRow row = super.drawRow(view, rowComponent, footerValue, columns, hasExpansion);

        NZOverviewEntry nzOverviewEntry = rowComponent.getData();

        // There is no default branch, so any NZ type outside the listed cases leaves the row as
        // the base renderer drew it; a null type makes the enum switch throw NullPointerException.
        switch (nzOverviewEntry.getNZType()){
            case NZ_0:
            case NZ_1:
            case NZ_2:
            case NZ_3_RE:
            case NZ_4_RE:
            case NZ_6_FE:
            case NZ_7:
            case NZ_7_RE:
            case NZ_8:
            case NZ_9:
            case NZ_10:
            case NZ_11:
            case NZ_11_FE:
            case NZ_11_ME:
            case NZ_11_RE:
            case NZ_12_RE:
                row.addStyleName(resources.gss().clearingSearchAutomaticNzCase());
        }

        return row;
    }
}
