// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table;

import static gwt.material.design.jquery.client.api.JQuery.$;

import gwt.material.design.client.base.constants.TableCssName;
import gwt.material.design.client.data.StandardDataView;
import gwt.material.design.jquery.client.api.JQueryElement;

/**
 * Data view whose rows can be expanded by a click anywhere on the row (except its selection box),
 * just as by the row's expand icon.
 */
public class SpiritMaterialDataViewCM<T> extends StandardDataView<T> {
  private boolean useExpandOnRowClick;

  /** Switching it on also switches row expansion on. */
  public void setUseExpandOnRowClick(boolean useExpandOnRowClick) {
    this.useExpandOnRowClick = useExpandOnRowClick;
    if (useExpandOnRowClick) {
      setUseRowExpansion(true);
    }
  }

  @Override
  protected void prepareRows() {
    super.prepareRows();
    JQueryElement cells = $table.find("tr." + TableCssName.DATA_ROW + " > td");
    cells.off("click." + id);
    if (useExpandOnRowClick && isUseRowExpansion()) {
      // The expand icon's own handler fires the row expanding / collapsing events.
      cells.not("td." + TableCssName.SELECTION).on("click." + id, e -> {
        $(e.getCurrentTarget()).parent().find("i#expand").triggerHandler("click");
        return true;
      });
    }
  }
}
