/*
 * Row factory for DuplicateEntry models that leaves row creation to the base factory.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory;

import com.lanbelor.clearingmanager.application.client.common.DuplicateEntry;

import gwt.material.design.client.data.DataView;
import gwt.material.design.client.data.component.RowComponent;
import gwt.material.design.client.data.factory.RowComponentFactory;

public class DuplicateEntryRowFactory extends RowComponentFactory<DuplicateEntry> {
    public DuplicateEntryRowFactory() {
    }

    @Override
    public RowComponent<DuplicateEntry> generate(DataView dataView, DuplicateEntry model) {
        return super.generate(dataView, model);
    }

    @Override
    public String getCategory(DuplicateEntry model) {
        // The link group string is the category key, so rows with equal link groups fall into one
        // category.
        return model.getLinkgroup();
    }
}
