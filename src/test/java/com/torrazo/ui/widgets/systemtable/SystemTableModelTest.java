/*
 * Runs SystemTableModel over small ensembles. It checks row building and sorting, how cells pass
 * through each column's data wrangler, how ensemble and filter changes queue one rebuild on the
 * event queue, and which connection points count as masters. Elements.flush waits for the queued
 * rebuild, so it must come before any check on the rows that follow a change.
 */
package com.torrazo.ui.widgets.systemtable;

import static com.torrazo.ui.widgets.systemtable.Elements.*;
import static org.junit.Assert.*;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.ensemble.Ensemble;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SystemTableModelTest {

	/**
	 * Each name becomes its own module, added in the given order.
	 */
	private static Ensemble ensemble(String... names) {
		Ensemble ensemble = new Ensemble();
		for (String name : names) {
			ensemble.addModule(module(name));
		}
		return ensemble;
	}

	private static List<String> rowNames(SystemTableModel model) {
		List<String> names = new ArrayList<String>();
		for (SystemTableEntry entry : model.getTableEntries()) {
			names.add(entry.toString());
		}
		return names;
	}

	@Test
	public void constructorBuildsOneModuleRowPerModuleSortedCaseSensitively() {
		SystemTableModel model = new SystemTableModel(ensemble("beta", "alpha", "Zeta"), Collections.<TableColumnInfo>emptyList());
		// Sorting is case-sensitive, so "Zeta" comes first: in String.compareTo 'Z' (90) is lower
		// than 'a' (97).
		assertEquals(Arrays.asList("Zeta", "alpha", "beta"), rowNames(model));
		assertEquals(3, model.getRowCount());
		assertTrue(model.getRowEntry(0).isModule());
		// Row indexes out of range give null, not an exception.
		assertNull(model.getRowEntry(3));
		assertNull(model.getRowEntry(-1));
	}

	@Test
	public void cellsGoThroughTheColumnsDataWrangler() {
		List<Object> written = new ArrayList<Object>();
		IDataWrangler wrangler = new IDataWrangler() {
			public Object getValue(SystemTableModel model, SystemTableEntry entry) {
				return "value of " + entry;
			}
			public void setValue(SystemTableModel model, int row, int column, SystemTableEntry entry, Object value) {
				written.addAll(Arrays.asList(row, column, entry, value));
			}
			public boolean isEditable(SystemTableModel model, SystemTableEntry entry) {
				// After sorting, row 1 is "b", so only that row is editable in this column.
				return entry.getModule().getName().equals("b");
			}
		};
		List<TableColumnInfo> columns = Arrays.asList(
				new TableColumnInfo("name", "Name", 100, true, null, wrangler, String.class),
				new TableColumnInfo("bare", "Bare", 50, true, null, null));
		Ensemble ensemble = ensemble("a", "b");
		SystemTableModel model = new SystemTableModel(ensemble, columns);

		assertEquals(2, model.getColumnCount());
		assertEquals("Name", model.getColumnName(0));
		assertEquals(String.class, model.getColumnClass(0));
		assertEquals(Object.class, model.getColumnClass(1));
		assertEquals("value of b", model.getValueAt(1, 0));
		assertNull(model.getValueAt(1, 1));
		assertTrue(model.isCellEditable(1, 0));
		assertFalse(model.isCellEditable(0, 0));
		assertFalse(model.isCellEditable(1, 1));

		model.setValueAt("x", 1, 0);
		// The wrangler gets the row, the column, the row's entry and the value, in that order.
		assertEquals(Arrays.asList(1, 0, model.getRowEntry(1), "x"), written);

		// isModelEditable returning false overrides the wrangler, which would allow row 1.
		SystemTableModel readOnly = new SystemTableModel(ensemble, columns) {
			@Override
			public boolean isModelEditable() {
				return false;
			}
		};
		assertFalse(readOnly.isCellEditable(1, 0));
	}

	@Test
	public void ensembleChangesQueueOneRebuildThatKeepsEqualRows() throws Exception {
		Ensemble ensemble = ensemble("b");
		IModule b = ensemble.getModules(true).get(0);
		SystemTableModel model = new SystemTableModel(ensemble, Collections.<TableColumnInfo>emptyList());
		List<String> events = new ArrayList<String>();
		model.addAboutToChangeTableListener(() -> events.add("about " + rowNames(model)));
		model.addTableModelListener(e -> events.add("changed " + rowNames(model)));

		// Both additions happen on the event thread, so the row count is still 1 inside this task.
		// The rebuild runs later, once, and the "about" listener sees the old rows [b].
		EventQueue.invokeAndWait(() -> {
			ensemble.addModule(module("c"));
			ensemble.addModule(module("a"));
			assertEquals(1, model.getRowCount());
		});
		flush();
		assertEquals(Arrays.asList("about [b]", "changed [a, b, c]"), events);

		// Row 1 is b. Disabling b adds one more about/changed pair, for 4 events in all. b stays
		// at row 1, and the rebuild keeps the equal entry object, so its cached width survives.
		SystemTableEntry row = model.getRowEntry(1);
		row.setCachedProperty("width", 7);
		ensemble.setEnabled(b, false);
		flush();
		assertFalse(ensemble.getModules(false).contains(b));
		assertEquals(4, events.size());
		assertSame(row, model.getRowEntry(1));
		assertEquals(7, row.getCachedProperty("width"));

		// After setEnsemble the model listens only to the new ensemble: adding d to the old one
		// fires no events.
		model.setEnsemble(ensemble("x"));
		flush();
		assertEquals(Arrays.asList("x"), rowNames(model));
		int seen = events.size();
		ensemble.addModule(module("d"));
		flush();
		assertEquals(seen, events.size());
	}

	/**
	 * Keeps its listeners in a list, so the test can see which filter the model is attached to and
	 * call filterChanged itself.
	 */
	private static class Filter implements ISystemTableFilter {
		List<IFilterChangeListener> listeners = new ArrayList<IFilterChangeListener>();
		public void addFilterChangeListener(IFilterChangeListener listener) {
			listeners.add(listener);
		}
		public void removeFilterChangeListener(IFilterChangeListener listener) {
			listeners.remove(listener);
		}
	}

	@Test
	public void setFilterMovesTheListenerAndTellsPropertyListeners() throws Exception {
		SystemTableModel model = new SystemTableModel(ensemble("a"), Collections.<TableColumnInfo>emptyList());
		List<PropertyChangeEvent> changes = new ArrayList<PropertyChangeEvent>();
		model.addPropertyChangeListener(changes::add);
		int[] rebuilds = new int[1];
		model.addAboutToChangeTableListener(() -> rebuilds[0]++);
		Filter first = new Filter();
		Filter second = new Filter();

		// Setting the same filter again reports nothing, so only null→first and first→second reach
		// the property listeners.
		model.setFilter(first);
		model.setFilter(first);
		model.setFilter(second);
		flush();
		assertEquals(2, changes.size());
		assertEquals(SystemTableModel.PROPERTY_FILTER, changes.get(1).getPropertyName());
		assertSame(first, changes.get(1).getOldValue());
		assertSame(second, changes.get(1).getNewValue());
		assertTrue(first.listeners.isEmpty());
		assertEquals(1, second.listeners.size());
		assertSame(second, model.getFilter());

		rebuilds[0] = 0;
		// One filterChanged call queues exactly one rebuild.
		second.listeners.get(0).filterChanged();
		flush();
		assertEquals(1, rebuilds[0]);
	}

	@Test
	public void mastersAreStartPointsOfEnabledConnectionPointRows() {
		IModule on = module("on");
		IModule off = module("off");
		Ensemble ensemble = new Ensemble();
		ensemble.addModule(on);
		ensemble.addModule(off);
		ensemble.setEnabled(off, false);
		IConnectionPoint clock = point("clk", "clock", true);
		IConnectionPoint slave = point("s", "avalon", false);
		IConnectionPoint irq = point("irq", "interrupt", true);
		IConnectionPoint disabled = point("d", "clock", true);
		// createTableEntries is overridden to supply connection-point rows. The master check works
		// per point, not per row: the second row's role is slave because slave comes first, yet
		// clk and irq are still found. The module row, the non-start point s and the point of the
		// disabled module "off" are left out.
		SystemTableModel model = new SystemTableModel(ensemble, Collections.<TableColumnInfo>emptyList()) {
			@Override
			protected List<SystemTableEntry> createTableEntries() {
				return Arrays.asList(new SystemTableEntry(on, (IConnectionPoint) null),
						new SystemTableEntry(on, Arrays.asList(slave, clock, irq)),
						new SystemTableEntry(off, disabled));
			}
		};
		assertEquals(Arrays.asList(clock, irq), model.getMasters());
	}
}
