// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.material.table.pager;

import com.google.gwt.core.client.Scheduler;
import com.lanbelor.gwt.material.table.SpiritMaterialDataTable;

import gwt.material.design.client.data.DataSource;
import gwt.material.design.client.ui.pager.MaterialDataPager;

/**
 * Pager of a SpiritMaterialDataTable. After the table is sorted it loads the first page again, so the
 * data source can sort the whole list.
 */
public class SpiritMaterialDataTablePager<T> extends MaterialDataPager<T> {
  public SpiritMaterialDataTablePager(SpiritMaterialDataTable<T> table, DataSource<T> dataSource) {
    super(table, dataSource);
    // Deferred, because the table fires the sort event while it is still rendering.
    table.addColumnSortHandler(event -> Scheduler.get().scheduleDeferred(() -> firstPage()));
  }
}
