// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table;

import com.google.gwt.user.client.ui.Widget;

import java.util.Comparator;

import gwt.material.design.client.ui.table.cell.WidgetColumn;

/**
 * Widget column that also orders the bare data list, so that SpiritListDataSource sorts the whole
 * list. The collection comparator must give the same order as the row comparator (sortComparator).
 */
public abstract class SpiritMaterialSortableWidgetColumn<T, W extends Widget> extends WidgetColumn<T, W> {
  public abstract Comparator<T> createCollectionComparator();
}
