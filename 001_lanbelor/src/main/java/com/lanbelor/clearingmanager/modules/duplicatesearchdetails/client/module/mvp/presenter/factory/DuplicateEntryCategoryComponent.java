/*
 * A table category component for duplicate entries that puts a status toggle button into its
 * subheader. During render it reads a registration ID from the category name and looks that link
 * group up in the shared groupedByRegID map. The button is labelled for termination in green when
 * the group's first entry is ACTIVE, and for activation in red otherwise. Only subheaders whose
 * name starts with the localized duplicate label get the button and the potential-duplicate flag;
 * all others get an empty header.
 */
package com.lanbelor.clearingmanager.modules.duplicatesearchdetails.client.module.mvp.presenter.factory;

import com.google.gwt.dom.client.Style;
import com.lanbelor.clearingmanager.application.client.common.DuplicateCurrentSearch;
import com.lanbelor.clearingmanager.application.client.common.DuplicateEntry;
import com.lanbelor.clearingmanager.application.client.common.Util;
import com.lanbelor.ehr.base.plugin.clearingmanager.data.models.DuplicateStatus;

import gwt.material.design.client.constants.ButtonSize;
import gwt.material.design.client.constants.Color;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.table.TableHeader;
import gwt.material.design.client.ui.table.TableSubHeader;

import java.util.List;

public class DuplicateEntryCategoryComponent extends CategoryComponent {

    /**
     * Rebuilt on every render; the setter can replace it, and the getter returns whichever was set
     * last.
     */
    private MaterialButton categoryButton;
    private TableSubHeader subheader;
    /**
     * Set only inside render, so it stays false until a duplicate-labelled subheader has been
     * rendered.
     */
    private boolean isPotentialDuplicate = false;

    public DuplicateEntryCategoryComponent(String category) {
        this(category, false);
    }

    public DuplicateEntryCategoryComponent(String category, boolean openByDefault) {
        super(category, openByDefault);
    }

    @Override
    protected void render(TableSubHeader subheader) {
        // The base render runs first, and the subheader is stored so getSubheader can return it.
        super.render(subheader);
        this.subheader = subheader;

        TableHeader buttonHeader = new TableHeader();
        categoryButton = new MaterialButton();
        categoryButton.setWaves(WavesType.LIGHT);
        categoryButton.setSize(ButtonSize.MEDIUM);

        // The ID is the last space-separated word with its parentheses removed: "Duplicate
        // (12345)" gives "(12345)" and then "12345"; a name without spaces is used whole.
        String[] splitSubheader = subheader.getName().split(" ");
        String regID = splitSubheader[splitSubheader.length - 1].replaceAll("\\(", "").replaceAll("\\)", "");

        List<DuplicateEntry> linkgroup = DuplicateCurrentSearch.getInstance().groupedByRegID.get(regID);
        // Only the first entry's status decides the label; a missing or empty group falls to the
        // red set-to-active branch.
        if (linkgroup != null && linkgroup.size() > 0 && linkgroup.get(0).getStatus() == DuplicateStatus.ACTIVE) {
            categoryButton.setText(Util.language
                    .getString("duplicatesearchdetailsmodule.detailspage.expandtable.categorybutton.settoterminated"));
            categoryButton.setBackgroundColor(Color.GREEN);
        } else {
            categoryButton.setText(Util.language
                    .getString("duplicatesearchdetailsmodule.detailspage.expandtable.categorybutton.settoactive"));
            categoryButton.setBackgroundColor(Color.RED);
        }

        // The button floats right, and the header's top and bottom margins are zeroed below.
        categoryButton.getElement().getStyle().setFloat(Style.Float.RIGHT);

        categoryButton.getElement().addClassName("duplicate-category-button");
        buttonHeader.getElement().addClassName("duplicate-category-button-header");
        buttonHeader.getElement().getStyle().setMarginTop(0, Style.Unit.PX);
        buttonHeader.getElement().getStyle().setMarginBottom(0, Style.Unit.PX);

        // The button is built in every case but attached only when the name starts with the
        // localized duplicate label.
        if (subheader.getName().startsWith(
                Util.language.getString("duplicatesearchdetailsmodule.detailspage.expandtable.category.duplicate"))) {
            isPotentialDuplicate = true;
            buttonHeader.add(categoryButton);
        }
        // The header is added even when empty, so every category gets one.
        subheader.add(buttonHeader);
    }

    public MaterialButton getCategoryButton() {
        return categoryButton;
    }

    public void setCategoryButton(MaterialButton categoryButton) {
        this.categoryButton = categoryButton;
    }

    public TableSubHeader getSubheader() {
        return subheader;
    }

    public boolean isPotentialDuplicate() {
        return isPotentialDuplicate;
    }
}
