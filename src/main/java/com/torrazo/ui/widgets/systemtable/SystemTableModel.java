/*
 * Builds the rows of a Swing table from an Ensemble and hands each cell's type, value, editability
 * and header to a list of TableColumnInfo objects. Ensemble changes, filter changes and explicit
 * requests all go through one shared PropertyChangeListener that sets a rebuild flag and queues
 * rebuildTableEntries on the AWT event queue, so a burst of changes collapses into one rebuild. A
 * rebuild notifies about-to-change listeners, swaps in the new row list only when it differs, and
 * then fires a Swing data-changed event. Readers get snapshot copies of the rows under the same
 * lock the rebuild holds.
 */
package com.torrazo.ui.widgets.systemtable;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.ensemble.Ensemble;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class SystemTableModel extends AbstractTableModel {

	public static final String PROPERTY_FILTER = "filter";
	private Ensemble ensemble;
	private List<SystemTableEntry> tableEntries;
	private List<TableColumnInfo> columns;
	private List<IAboutToChangeTableListener> aboutToChangeListeners = new ArrayList<IAboutToChangeTableListener>();
	/**
	 * Set by every change notification and cleared by the first rebuild that runs, so further
	 * queued rebuilds return at once.
	 */
	private boolean needToRebuildTableEntries;
	private PropertyChangeListener changeListener;
	public SystemTableModel(Ensemble ensemble, List<TableColumnInfo> columnInfos) {
		this.ensemble = ensemble;
		tableEntries = new ArrayList<SystemTableEntry>();
		columns = new ArrayList<TableColumnInfo>();
		for (TableColumnInfo info : columnInfos) {
			columns.add(info);
		}
		registerEnsembleChangeListeners();
		setNeedToRebuildTableEntries();
		// The flag is set first because rebuildTableEntries does nothing without it; this first
		// rebuild runs synchronously, so the model has rows before the constructor returns.
		rebuildTableEntries();
	}

	public void addAboutToChangeTableListener(IAboutToChangeTableListener listener) {
		aboutToChangeListeners.add(listener);
	}
	
	public void removeAboutToChangeTableListener(IAboutToChangeTableListener listener) {
		aboutToChangeListeners.remove(listener);
	}
	
	public void setEnsemble(Ensemble ensemble) {
		getEnsemble().removeEnsembleChangeListener(getChangeListener());
		getEnsemble().removeElementChangeListener(getChangeListener());
		this.ensemble = ensemble;
		registerEnsembleChangeListeners();
		// Schedules the rebuild on the event queue instead of running it, so the new ensemble's
		// rows appear only after the current event finishes.
		rebuildTablePlease();
	}

	private void registerEnsembleChangeListeners() {
		getEnsemble().addEnsembleChangeListener(getChangeListener());
		getEnsemble().addElementChangeListener(getChangeListener());			
	}

	protected void rebuildTablePlease() {
		// Passes a null event to the shared listener, which ignores its argument, so explicit
		// requests take the same flag-and-queue path as ensemble changes.
		getChangeListener().propertyChange(null);
	}
	
	protected void setNeedToRebuildTableEntries() {
		this.needToRebuildTableEntries = true;
	}

	protected PropertyChangeListener getChangeListener() {
		if (changeListener == null) {
			// Created once and kept, so the same instance is registered with each ensemble in turn
			// and removed from the old one, and its single Runnable is reused for each queued rebuild.
			changeListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					setNeedToRebuildTableEntries();
					EventQueue.invokeLater(runnable);
				}
				private Runnable runnable = new Runnable() {
					@Override
					public void run() {						
						rebuildTableEntries();
					}	
				};
			};
		}
		return changeListener;
	}
	
	public Ensemble getEnsemble() {
		return ensemble;
	}

	protected void rebuildTableEntries() {
		synchronized (this) {
			if (!needToRebuildTableEntries) {
				return;
			}
			needToRebuildTableEntries = false;
			List<SystemTableEntry> list = createTableEntries();
			
			// Listeners run while the old rows are still in place and while this model's lock is
			// held.
			fireAboutToChangeTable();
			
			// Rows are compared with SystemTableEntry.equals, so a rebuild that yields the same
			// modules keeps the existing entry objects and their cached properties; the
			// data-changed event fires either way.
			if (!list.equals(tableEntries)) {
				tableEntries.clear();
				tableEntries.addAll(list);
			}
			fireTableDataChanged();
		}
	}
	protected List<SystemTableEntry> createTableEntries() {
		List<SystemTableEntry> list = new ArrayList<SystemTableEntry>();
		List<IModule> currentModules = getEnsemble().getModules(true);
		// Sorted in place with String.compareTo, which is case-sensitive: "Zeta" sorts before
		// "alpha". This version makes one module row per module and no connection-point rows.
		Collections.sort(currentModules, new Comparator<IModule>() {
			@Override
			public int compare(IModule o1, IModule o2) {				
				return o1.getName().compareTo(o2.getName());
			}});
		for (IModule m: currentModules) {
			list.add(new SystemTableEntry(m));
		}
		return list;
	}

	private void fireAboutToChangeTable() {
		for (IAboutToChangeTableListener listener : aboutToChangeListeners) {
			listener.aboutToChangeTable();
		}		
	}

	public ArrayList<SystemTableEntry> getTableEntries() {
		synchronized (this) {
			return new ArrayList<SystemTableEntry>(tableEntries);
		}
	}
	
	/**
	 * Scans a snapshot of the rows, skipping module rows and rows of disabled modules, and
	 * collects every start point of each remaining row, not only the first.
	 */
	public List<IConnectionPoint> getMasters() {
    	List<IConnectionPoint> masters = new ArrayList<IConnectionPoint>();
    	for (SystemTableEntry entry : getTableEntries()) {
    		if (entry.isModule()) {
    			continue;
    		}		
    		IModule module = entry.getModule();
    		if (!getEnsemble().isEnabled(module)) {
    			continue;
    		}

    		List<IConnectionPoint> points = entry.getConnectionPoints();
    		for (IConnectionPoint cp : points) {
    			if (cp.isStart()) {
    				masters.add(cp);
    			}
    		}
    	}    	
		return masters;
	}
	
	public SystemTableEntry getRowEntry(int row) {
		List<SystemTableEntry> entries = getTableEntries();
		// Out-of-range rows give null instead of throwing; the lookup uses a fresh snapshot taken
		// under the model's lock.
		if ((row < 0) || (row >= entries.size())) {
			return null;
		}
		return entries.get(row);
	}
	
	@Override
	public int getRowCount() {		
		return tableEntries.size();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return getColumnInfo(column).getColumnClass();
	}

	@Override
	public Object getValueAt(int row, int column) {
		// Only rows greater than the row count are cut off here, returning an empty string before
		// any column code runs.
		if (row > tableEntries.size()) {
			return "";
		}
		return getColumnInfo(column).getValue(this, row, column);
	}

					 
	@Override
	public void setValueAt(Object aValue, int row, int column) {
		if (row > tableEntries.size()) {
			return;
		}
		TableColumnInfo col = getColumnInfo(column);
		col.setValue(this, row, column, aValue);
	}

	private TableColumnInfo getColumnInfo(int column) {
		return columns.get(column);
	}
	
	@Override
	public String getColumnName(int column) {
		return getColumnInfo(column).getDisplayName();			
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	public List<TableColumnInfo> getColumnInfos() {
		return new ArrayList<TableColumnInfo>(columns);
	}
	

	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (!isModelEditable()) {
			return false;
		}
		TableColumnInfo column = getColumnInfo(columnIndex);
		// Model-wide editability is checked first; then the column's data wrangler decides per
		// entry, and a column without one is read-only.
		return column.isEditable(this, getRowEntry(rowIndex));
	}

	/**
	 * Always true here; an override returning false makes every cell read-only whatever its column
	 * says.
	 */
	public boolean isModelEditable() {
		return true;
	}

   /* *************************************************************************
	* Filtering
	***************************************************************************/
	private ISystemTableFilter tableFilter;
	
	public ISystemTableFilter getFilter() {
		return tableFilter;
	}
	
	/**
	 * Any change reported by the active filter queues the same rebuild as an ensemble change.
	 */
	private ISystemTableFilter.IFilterChangeListener filterListener = new ISystemTableFilter.IFilterChangeListener() {
		@Override
		public void filterChanged() {
			rebuildTablePlease();
		}
	};
	public void setFilter(ISystemTableFilter filter) {
		ISystemTableFilter oldFilter = tableFilter;
		// Setting the same filter instance again does nothing: no listener moves, no event, no
		// rebuild.
		if (oldFilter == filter) {
			return;
		}
		// The listener moves from the old filter to the new one so only the active filter triggers
		// rebuilds; property listeners hear PROPERTY_FILTER before the rebuild is queued.
		if (oldFilter != null) {
			oldFilter.removeFilterChangeListener(filterListener);
		}
		if (filter != null) {
			filter.addFilterChangeListener(filterListener);
		}
		tableFilter = filter;
		fireChange(PROPERTY_FILTER, oldFilter, filter);
		rebuildTablePlease();
	}

   /* *************************************************************************
	* Change propagation
	***************************************************************************/
	private List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
	
	private void fireChange(String propertyName, Object oldValue, Object newValue) {
        // Identity comparison: two distinct but equal values still fire; each listener gets its
        // own event object.
        if (oldValue == newValue) {
        	return;
        }
			for (PropertyChangeListener listener : listeners) {
				PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
				listener.propertyChange(event);
			}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.remove(listener);
	}

	
}
