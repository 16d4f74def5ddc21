/*
 * Presents one table column; TableColumnInfo holds one per column.
 */
package com.torrazo.ui.widgets.systemtable;

public interface IUiWrangler {
}
