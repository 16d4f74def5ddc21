/*
 * Supplies the cells of one table column: reads, writes and decides editability for a row's entry.
 * The column's caller supplies it.
 */
package com.torrazo.ui.widgets.systemtable;

public interface IDataWrangler {
	Object getValue(SystemTableModel model, SystemTableEntry entry);

	void setValue(SystemTableModel model, int row, int column, SystemTableEntry entry, Object value);

	boolean isEditable(SystemTableModel model, SystemTableEntry entry);
}
