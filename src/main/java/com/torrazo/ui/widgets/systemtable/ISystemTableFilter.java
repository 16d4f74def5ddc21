/*
 * A filter set on SystemTableModel; each change it reports queues a rebuild of the model's rows.
 */
package com.torrazo.ui.widgets.systemtable;

public interface ISystemTableFilter {
	void addFilterChangeListener(IFilterChangeListener listener);

	void removeFilterChangeListener(IFilterChangeListener listener);

	public interface IFilterChangeListener {
		void filterChanged();
	}
}
