/*
 * Keeps a component laid over one table column, found by its column identifier, matching that
 * column's x position and width and the table's height. Every column-model event and every
 * table-model event recomputes size and then position, and the overridden setSize also fixes the
 * column's minimum, maximum and preferred width to the new width, so the column cannot be resized
 * apart from this component. When the column is gone or the table has no rows, the component hides
 * itself. Scrolling increments and viewport tracking are taken from the table.
 */
package com.torrazo.ui.widgets.systemtable;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.Scrollable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A "free floater" component that follows the location and width
 * of a table column.
 */
public class TableColumnComponent extends JComponent implements Scrollable {

	public TableColumnComponent(JTable table, Object column) {
		this.table = table;
		this.columnId = column;
		registerColumnModelListener();
		registerTableModelListener();
	}

	private void registerColumnModelListener() {
		TableColumnModel model = table.getColumnModel();
		model.addColumnModelListener( new TableColumnModelListener() {
			@Override
			public void columnAdded(TableColumnModelEvent e) {
				updateSizeAndPosition();
			}

			@Override
			public void columnRemoved(TableColumnModelEvent e) {
				updateSizeAndPosition();
			}

			@Override
			public void columnMoved(TableColumnModelEvent e) {
				updateSizeAndPosition();
			}

			@Override
			public void columnMarginChanged(ChangeEvent e) {
				updateSizeAndPosition();
			}

			@Override
			public void columnSelectionChanged(ListSelectionEvent e) {
				updateSizeAndPosition();
			}
		});
	}
	
	private void registerTableModelListener() {
		getTable().getModel().addTableModelListener( new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				updateSizeAndPosition();
				// The subclass hook runs after the component has been resized and moved for the
				// new table state.
				TableColumnComponent.this.tableChanged();
			}
		});
	}

	protected void tableChanged() {
		// nothing by default
	}
// Utilities and others
	
	private int getColumnIndex() {
		TableColumnModel model = table.getColumnModel();
		int col = -1;
		try {
			// TableColumnModel.getColumnIndex throws when no column has this identifier, for
			// example after the column is removed; -1 then makes every caller skip its work.
			col = model.getColumnIndex(columnId);
		} catch (IllegalArgumentException bad) {
			// Column no longer there
		}
		return col;
	}
	public void updateSizeAndPosition() {
		updateSize();
		updatePosition();
	}
	
	protected void updateSize() {
		int col = getColumnIndex();
		if (col == -1) {
			return;
		}
		TableColumnModel model = table.getColumnModel();
		TableColumn column = model.getColumn(col);
		int width = column.getWidth();
		// Height follows the whole table, not its visible part; setSize then pins the column to
		// the width just read, which keeps that width but locks it.
		int height = table.getHeight();
		setSize(width, height);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width,  height);
		int columnIndex = getColumnIndex();
		if (columnIndex == -1) {
			return;
		}
		// Pin the column to this component's width
		TableColumnModel tcm = getTable().getColumnModel();
		TableColumn col = tcm.getColumn(columnIndex);
		// Equal minimum and maximum lock the column: setSize(120, h) makes it exactly 120 pixels
		// wide until the next call. The old pin is lifted first, since TableColumn clamps a new
		// minimum to the current maximum.
		col.setMaxWidth(Integer.MAX_VALUE);
		col.setMinWidth(width);
		col.setMaxWidth(width);
		col.setPreferredWidth(width);
	}

	private void updatePosition() {
		if (!isColumnDrawn()) {
			setVisible(false);
		} else {
			if (!isVisible()) {
				setVisible(true);
			}			
			int col = getColumnIndex();
			// Row 0's rectangle, spacing included, gives the column's left edge, which is why a
			// table with no rows hides the component; y stays 0 so it starts at the table's top.
			Rectangle rect = table.getCellRect(0, col, true);
			setBounds((int) rect.getMinX(), 0, getWidth(), getHeight());
		}
	}

	protected boolean isColumnDrawn() {
		int col = getColumnIndex();
		if (col == -1) {
			return false;
		}
		if (table.getRowCount() == 0) {
			return false;
		}
		return true;
	}

	public int getX() {
		if (!isColumnDrawn()) {
			// Returns -1 instead of a position when the column is missing or the table is empty.
			return -1;
		}		
		int col = getColumnIndex();
		Rectangle rect = table.getCellRect(0, col, true);
		return (int) rect.getMinX();
	}
	
	protected JTable getTable() {
		return table;
	}
	private JTable table;
	private Object columnId;
	///////////////////////
	// Scrollable protocol
	///////////////////////
	
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return null;
	}

	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation,
			int direction) {
		// Delegating keeps scrolling over this component in step with the table it covers.
		return getTable().getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	@Override
	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
			int direction) {
		return getTable().getScrollableBlockIncrement(visibleRect,orientation, direction);
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		return getTable().getScrollableTracksViewportWidth();
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		return getTable().getScrollableTracksViewportHeight();
	}
}
