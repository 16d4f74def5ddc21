/*
 * Checks that TableColumnComponent sits over its named column in table coordinates, that sizing it
 * pins that column's width, that each model rebuild calls tableChanged, that it takes scroll steps
 * from the table, and that it hides at x -1 when its column is gone or the table has no rows.
 */
package com.torrazo.ui.widgets.systemtable;

import static org.junit.Assert.*;

import com.torrazo.sopcmodel.ensemble.Ensemble;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import org.junit.Test;

public class TableColumnComponentTest {
	private final List<TableColumnInfo> columns = Arrays.asList(
			new TableColumnInfo("first", "First", 100, true, null, null),
			new TableColumnInfo("second", "Second", 80, true, null, null));

	@Test
	public void followsItsColumnAndPinsItsWidth() throws Exception {
		Ensemble ensemble = new Ensemble();
		ensemble.addModule(Elements.module("a"));
		SystemTableModel model = new SystemTableModel(ensemble, columns);
		JTable table = new JTable(model);
		table.setSize(300, 40);
		int[] changes = new int[1];
		// Counts tableChanged calls in place of the real handling.
		TableColumnComponent overlay = new TableColumnComponent(table, "Second") {
			@Override
			protected void tableChanged() {
				changes[0]++;
			}
		};
		TableColumn first = table.getColumnModel().getColumn(0);
		TableColumn second = table.getColumnModel().getColumn(1);
		first.setWidth(90);
		// first is 90 wide, so the overlay starts at x 90 and spans the second column's width and
		// the table's full 40 height.
		overlay.updateSizeAndPosition();
		assertEquals(new Rectangle(90, 0, second.getWidth(), 40), overlay.getBounds());

		// Resizing the overlay sets the column's width, minimum and maximum all to 120, so the
		// table can no longer resize it.
		overlay.setSize(120, 40);
		assertEquals(120, second.getWidth());
		assertEquals(120, second.getMinWidth());
		assertEquals(120, second.getMaxWidth());

		// Adding a module queues one rebuild, which gives one tableChanged call. The overlay stays
		// visible because rows remain.
		ensemble.addModule(Elements.module("b"));
		Elements.flush();
		assertEquals(1, changes[0]);
		assertTrue(overlay.isVisible());

		// Scroll steps are the table's own, so scrolling over the overlay moves the same as over
		// the table.
		Rectangle visible = new Rectangle(0, 0, 300, 40);
		assertEquals(table.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, 1),
				overlay.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, 1));
		assertEquals(table.getScrollableBlockIncrement(visible, SwingConstants.VERTICAL, 1),
				overlay.getScrollableBlockIncrement(visible, SwingConstants.VERTICAL, 1));

		// Once "Second" is gone the overlay hides and moves to x -1.
		table.removeColumn(second);
		assertFalse(overlay.isVisible());
		assertEquals(-1, overlay.getX());
	}

	@Test
	public void hidesOverATableWithoutRows() {
		// An empty ensemble gives no rows, so the overlay hides even though its column exists.
		JTable table = new JTable(new SystemTableModel(new Ensemble(), columns));
		TableColumnComponent overlay = new TableColumnComponent(table, "Second");
		overlay.updateSizeAndPosition();
		assertFalse(overlay.isVisible());
		assertEquals(-1, overlay.getX());
	}
}
