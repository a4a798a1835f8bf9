// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import gwt.material.design.client.data.DataSort;
import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.data.SortContext;
import gwt.material.design.client.data.loader.LoadCallback;
import gwt.material.design.client.data.loader.LoadConfig;
import gwt.material.design.client.data.loader.LoadResult;
import gwt.material.design.client.ui.table.cell.Column;

/**
 * Data source over a list. When the table is sorted by a Spirit sortable column, the whole list is
 * sorted by that column's collection comparator (in the sort direction) before the page is cut out;
 * the given list itself keeps its order.
 */
public class SpiritListDataSource<T> implements DataSource<T> {
  private final List<T> data;

  public SpiritListDataSource() {
    this(new ArrayList<T>());
  }

  public SpiritListDataSource(List<T> data) {
    this.data = data;
  }

  @Override
  public void load(LoadConfig<T> loadConfig, LoadCallback<T> callback) {
    List<T> list = new ArrayList<T>(data);
    SortContext<T> sortContext = loadConfig.getSortContext();
    Comparator<T> comparator = sortContext == null ? null : collectionComparator(sortContext.getSortColumn());
    if (comparator != null) {
      list.sort(new DataSort<T>(comparator, sortContext.getSortDir()));
    }
    try {
      int offset = loadConfig.getOffset();
      int end = Math.min(offset + loadConfig.getLimit(), list.size());
      List<T> page = end == 0 ? new ArrayList<T>() : new ArrayList<T>(list.subList(offset, end));
      callback.onSuccess(new LoadResult<T>(page, offset, list.size(), true));
    } catch (IndexOutOfBoundsException ex) {
      callback.onFailure(ex);
    }
  }

  /** The table sorts the rows of a page with the row comparators, which agree with these. */
  @Override
  public boolean useRemoteSort() {
    return false;
  }

  @SuppressWarnings("unchecked")
  private Comparator<T> collectionComparator(Column<T, ?> column) {
    if (column instanceof SpiritMaterialSortableTextColumn) {
      return ((SpiritMaterialSortableTextColumn<T>) column).createCollectionComparator();
    }
    if (column instanceof SpiritMaterialSortableWidgetColumn) {
      return ((SpiritMaterialSortableWidgetColumn<T, ?>) column).createCollectionComparator();
    }
    return null;
  }
}
