// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table;

import java.util.Comparator;

import gwt.material.design.client.ui.table.cell.TextColumn;

/**
 * Text column that also orders the bare data list, so that SpiritListDataSource sorts the whole list.
 * The collection comparator must give the same order as the row comparator (sortComparator).
 */
public abstract class SpiritMaterialSortableTextColumn<T> extends TextColumn<T> {
  public abstract Comparator<T> createCollectionComparator();
}
