/*
 * Checks TableColumnInfo's width defaults and limits, its default UI wrangler and column class,
 * and that it reports only preferred-width and visibility changes, and only when the value
 * actually changes.
 */
package com.torrazo.ui.widgets.systemtable;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TableColumnInfoTest {

	@Test
	public void defaultsAndWidthLimits() {
		// A preferred width of -5 falls back to 75. The minimum starts at 30 and the maximum at
		// Integer.MAX_VALUE.
		TableColumnInfo info = new TableColumnInfo("id", "Name", -5, true, null, null);
		assertEquals(30, info.getMinWidth());
		assertEquals(Integer.MAX_VALUE, info.getMaxWidth());
		assertEquals(75, info.getPreferredWidth());
		assertTrue(info.getUiWrangler() instanceof DefaultUiWrangler);
		assertEquals(Object.class, info.getColumnClass());
		// A negative minimum becomes 0, and a negative maximum means no limit, Integer.MAX_VALUE.
		info.setMinWidth(-1);
		info.setMaxWidth(-1);
		assertEquals(0, info.getMinWidth());
		assertEquals(Integer.MAX_VALUE, info.getMaxWidth());
		assertEquals(Boolean.class, new TableColumnInfo("id", "Name", 0, true, null, null, Boolean.class).getColumnClass());
	}

	@Test
	public void onlyPreferredWidthAndVisibilityChangesAreReported() {
		TableColumnInfo info = new TableColumnInfo("id", "Name", 100, true, null, null);
		List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		info.addChangeListener(events::add);
		// Setting the current values fires nothing, and minimum-width and display-name changes are
		// never reported. That leaves only the change to 120 and the change to hidden.
		info.setPreferredWidth(100);
		info.setVisible(true);
		info.setMinWidth(40);
		info.setDisplayName("Other");
		info.setPreferredWidth(120);
		info.setVisible(false);
		assertEquals(2, events.size());
		assertEquals(TableColumnInfo.PREFERRED_WIDTH, events.get(0).getPropertyName());
		// The new value arrives boxed as an Integer, so it equals 120.
		assertEquals(120, events.get(0).getNewValue());
		assertEquals(TableColumnInfo.VISIBLE, events.get(1).getPropertyName());
	}
}
