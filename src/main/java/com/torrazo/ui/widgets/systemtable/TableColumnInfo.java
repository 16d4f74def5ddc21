/*
 * Describes one table column: its identifier, header text, width limits, visibility, column class
 * and the two helper objects that present and supply its data. SystemTableModel calls getValue,
 * setValue and isEditable with a row number, and this class turns the row into a SystemTableEntry
 * through the model before handing it to the data wrangler. Changes to preferred width and
 * visibility are reported to registered PropertyChangeListeners; the other setters change state
 * silently.
 */
package com.torrazo.ui.widgets.systemtable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

public class TableColumnInfo {

	private String id;
	public TableColumnInfo(String id, String displayName, int preferredWidth, boolean visible, IUiWrangler uiWrangler, IDataWrangler dataWrangler, Class<?> dataClass) {
		this(id, displayName, preferredWidth, visible, uiWrangler, dataWrangler);
		// Applied after the delegated constructor, which first sets Object.class.
		setColumnClass(dataClass);
	}
	
	public TableColumnInfo(String id, String displayName, int preferredWidth, boolean visible, IUiWrangler uiWrangler, IDataWrangler dataWrangler) {
		this.id = id;
		setDisplayName(displayName);
		// Defaults are a minimum of 30 and no maximum; no listener can be attached yet, so events
		// fired by these setters reach no one.
		setMinWidth(30);
		setMaxWidth(Integer.MAX_VALUE);
		setPreferredWidth(preferredWidth);
		setVisible(visible);
		if (uiWrangler == null) {
			// A null UI wrangler is replaced with DefaultUiWrangler, so a freshly built column
			// always has one; the data wrangler may stay null.
			uiWrangler = new DefaultUiWrangler();
		}
		setUiWrangler(uiWrangler);
		setDataWrangler(dataWrangler);
		setColumnClass(Object.class);
	}
	
	private int maxWidth;

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		// A negative maximum means unbounded; nothing checks it against the minimum.
		if (maxWidth < 0) {
			maxWidth = Integer.MAX_VALUE;
		}
		this.maxWidth = maxWidth;
	}

	private int minWidth;

	public int getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(int minWidth) {
		if (minWidth < 0) {
			minWidth = 0;
		}
		this.minWidth = minWidth;
	}

	public static final String PREFERRED_WIDTH = "preferredWidth";
	private int preferredWidth;

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		if (preferredWidth < 0) {
			// Negative widths fall back to 75; zero is kept as is.
			preferredWidth = 75;
		}
		int oldPreferredWidth = this.preferredWidth;
		this.preferredWidth = preferredWidth;
		// Boxed ints compare by value, so 100 to 100 fires nothing while 100 to 120 fires one
		// event.
		fireChanged(PREFERRED_WIDTH, oldPreferredWidth, preferredWidth);
	}

	public String getId() {
		return id;
	}

	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public static final String VISIBLE = "visible";

	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		boolean oldVisible = this.visible;
		this.visible = visible;
		fireChanged(VISIBLE, oldVisible, visible);
	}

	private IUiWrangler uiWrangler;

	public IUiWrangler getUiWrangler() {
		return uiWrangler;
	}

	public void setUiWrangler(IUiWrangler wrangler) {
		this.uiWrangler = wrangler;
	}

	private IDataWrangler dataWrangler;

	public IDataWrangler getDataWrangler() {
		return dataWrangler;
	}

	public void setDataWrangler(IDataWrangler wrangler) {
		this.dataWrangler = wrangler;
	}

	public void setValue(SystemTableModel model, int row, int column,
			Object aValue) {
		SystemTableEntry entry = model.getRowEntry(row);
		getDataWrangler().setValue(model, row, column, entry, aValue);
	}

	public Object getValue(SystemTableModel model, int row, int column) {
		SystemTableEntry entry = model.getRowEntry(row);
		Object value = null;
		// With no data wrangler every cell in the column reads as null.
		if (this.getDataWrangler() != null) {
			value = this.getDataWrangler().getValue(model, entry);
		}
		return value;
	}

	public boolean isEditable(SystemTableModel model, SystemTableEntry entry) {
		if (getDataWrangler() != null) {
			return getDataWrangler().isEditable(model, entry);
		}
		return false;
	}

	private Class<?> columnClass;

	public Class<?> getColumnClass() {
		return columnClass;
	}

	public void setColumnClass(Class<?> columnClass) {
		this.columnClass = columnClass;
	}

	ArrayList<PropertyChangeListener> listeners;

	/**
	 * The list is created on first use, so add, remove and fire all work before any listener
	 * exists.
	 */
	private ArrayList<PropertyChangeListener> getChangeListeners() {
		if (listeners == null) {
			listeners = new ArrayList<PropertyChangeListener>();
		}
		return listeners;
	}

	public void addChangeListener(PropertyChangeListener listener) {
		getChangeListeners().add(listener);
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		getChangeListeners().remove(listener);
	}

	private void fireChanged(String propertyName, Object oldValue,
			Object newValue) {
		// The null checks guard the equals call; two nulls still produce an event.
		if ((oldValue == null) || (newValue == null)
				|| !oldValue.equals(newValue)) {
			PropertyChangeEvent e = new PropertyChangeEvent(this, propertyName,
					oldValue, newValue);
			for (PropertyChangeListener listener : getChangeListeners()) {
				listener.propertyChange(e);
			}
		}
	}

	/**
	 * Neither constructor sets it, so it stays 0 until setModelIndex is called.
	 */
	private int modelIndex;

	public int getModelIndex() {
		return modelIndex;
	}

	public void setModelIndex(int modelIndex) {
		this.modelIndex = modelIndex;
	}

}
