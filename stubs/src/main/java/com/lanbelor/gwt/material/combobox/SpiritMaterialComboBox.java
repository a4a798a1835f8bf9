// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.combobox;

import static gwt.material.design.jquery.client.api.JQuery.$;

import gwt.material.design.addins.client.combobox.MaterialComboBox;

/**
 * Combo box that can drop its selection while keeping its items.
 */
public class SpiritMaterialComboBox<T> extends MaterialComboBox<T> {
  /** Leaves no item selected; no value change event is fired. */
  public void clearSelection() {
    $(listbox.getElement()).val(new String[0]).trigger("change.select2", -1);
  }
}
