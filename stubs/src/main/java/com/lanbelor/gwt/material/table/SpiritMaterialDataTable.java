// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table;

import gwt.material.design.client.constants.ButtonType;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.data.DataView;
import gwt.material.design.client.data.component.CategoryComponent;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.table.MaterialDataTable;

/**
 * Data table whose column menu can be switched off and which can show two buttons that expand or
 * collapse all its categories.
 */
public class SpiritMaterialDataTable<T> extends MaterialDataTable<T> {
  private final MaterialButton buttonExpandCategories = new MaterialButton();
  private final MaterialButton buttonCollapseCategories = new MaterialButton();

  public SpiritMaterialDataTable() {
    super();
    initCategoryButtons();
  }

  public SpiritMaterialDataTable(DataView<T> dataView) {
    super(dataView);
    initCategoryButtons();
  }

  private void initCategoryButtons() {
    buttonExpandCategories.setType(ButtonType.FLAT);
    buttonExpandCategories.setIconType(IconType.UNFOLD_MORE);
    buttonExpandCategories.addClickHandler(event -> {
      for (CategoryComponent category : getCategories()) {
        openCategory(category);
      }
    });
    buttonCollapseCategories.setType(ButtonType.FLAT);
    buttonCollapseCategories.setIconType(IconType.UNFOLD_LESS);
    buttonCollapseCategories.addClickHandler(event -> {
      for (CategoryComponent category : getCategories()) {
        closeCategory(category);
      }
    });
  }

  /** Shows or hides the menu icon that lets the user hide columns. */
  public void setColumnToggleable(boolean columnToggleable) {
    getColumnMenuIcon().setVisible(columnToggleable);
  }

  /** Shows or hides the buttons that expand and collapse all categories. */
  public void setCategoriesToggle(boolean categoriesToggle) {
    if (categoriesToggle && buttonExpandCategories.getParent() == null) {
      scaffolding.getToolPanel().add(buttonExpandCategories);
      scaffolding.getToolPanel().add(buttonCollapseCategories);
    }
    buttonExpandCategories.setVisible(categoriesToggle);
    buttonCollapseCategories.setVisible(categoriesToggle);
  }

  public MaterialButton getButtonExpandCategories() {
    return buttonExpandCategories;
  }

  public MaterialButton getButtonCollapseCategories() {
    return buttonCollapseCategories;
  }
}
