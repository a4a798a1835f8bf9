/*
 * Category factory that swaps each non-orphan category from the base factory for a
 * DuplicateEntryCategoryComponent carrying the openByDefault flag. Orphan categories are returned
 * exactly as the base factory made them.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory;

import gwt.material.design.client.data.DataView;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.data.factory.CategoryComponentFactory;

public class DuplicateEntryCategoryFactory extends CategoryComponentFactory {

    /**
     * Read at each generate call, so the setter affects only categories generated afterwards.
     */
    private boolean openByDefault = false;

    public DuplicateEntryCategoryFactory() {
    }

    public DuplicateEntryCategoryFactory(boolean openByDefault) {
        this.openByDefault = openByDefault;
    }

    @Override
    public CategoryComponent generate(DataView dataView, String categoryName) {
        // The base result is used to detect an orphan category; a non-orphan result is discarded
        // and replaced.
        CategoryComponent category = super.generate(dataView, categoryName);

        // Only generate if it is not an orphan category
        if (!(category instanceof CategoryComponent.OrphanCategoryComponent)) {
            category = new DuplicateEntryCategoryComponent(categoryName, openByDefault);
        }


        return category;
    }

    public boolean isOpenByDefault() {
        return openByDefault;
    }

    public void setOpenByDefault(boolean openByDefault) {
        this.openByDefault = openByDefault;
    }
}
