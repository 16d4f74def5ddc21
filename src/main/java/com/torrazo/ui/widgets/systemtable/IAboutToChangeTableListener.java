/*
 * Told by SystemTableModel just before a rebuild swaps in its new rows, while the old rows stand.
 */
package com.torrazo.ui.widgets.systemtable;

public interface IAboutToChangeTableListener {
	void aboutToChangeTable();
}
