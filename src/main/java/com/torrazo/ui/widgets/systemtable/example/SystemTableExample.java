/*
 * Shows a system table in a window: one module per argument, a "Name" column and an editable
 * "Enabled" tick box that goes through the ensemble, and a bordered overlay on the "Enabled" column.
 */
package com.torrazo.ui.widgets.systemtable.example;

import com.torrazo.entityinterfaces.IModule;
import com.torrazo.sopcmodel.ensemble.Ensemble;
import com.torrazo.ui.widgets.systemtable.IDataWrangler;
import com.torrazo.ui.widgets.systemtable.SystemTableEntry;
import com.torrazo.ui.widgets.systemtable.SystemTableModel;
import com.torrazo.ui.widgets.systemtable.TableColumnComponent;
import com.torrazo.ui.widgets.systemtable.TableColumnInfo;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class SystemTableExample {

	/**
	 * With no arguments the ensemble is empty, so the table has no rows and the overlay stays
	 * hidden, as TableColumnComponentTest expects for a table without rows.
	 */
	public static void main(String[] args) {
		Ensemble ensemble = new Ensemble();
		for (String name : args) {
			// A lambda serves as the module because getName is its only abstract method. Each one
			// is a new object and the ensemble keeps a list, so a repeated argument gives two
			// modules.
			IModule module = () -> name;
			ensemble.addModule(module);
		}
		IDataWrangler name = new IDataWrangler() {
			public Object getValue(SystemTableModel model, SystemTableEntry entry) {
				// A module row's text is its module name, so this column shows the arguments.
				return entry.toString();
			}
			// Left empty: isEditable returns false, so JTable never edits this column.
			public void setValue(SystemTableModel model, int row, int column, SystemTableEntry entry, Object value) {
			}
			public boolean isEditable(SystemTableModel model, SystemTableEntry entry) {
				return false;
			}
		};
		IDataWrangler enabled = new IDataWrangler() {
			public Object getValue(SystemTableModel model, SystemTableEntry entry) {
				// Returns a Boolean, which with the Boolean.class column class lets JTable draw a
				// tick box.
				return ensemble.isEnabled(entry.getModule());
			}
			public void setValue(SystemTableModel model, int row, int column, SystemTableEntry entry, Object value) {
				// The tick-box editor passes a Boolean. setEnabled tells the element-change
				// listeners, and the model queues a rebuild that keeps equal rows.
				ensemble.setEnabled(entry.getModule(), (Boolean) value);
			}
			public boolean isEditable(SystemTableModel model, SystemTableEntry entry) {
				return true;
			}
		};
		// Builds the Swing components on the event dispatch thread.
		EventQueue.invokeLater(() -> {
			JTable table = new JTable(new SystemTableModel(ensemble, Arrays.asList(
					new TableColumnInfo("name", "Name", 150, true, null, name),
					new TableColumnInfo("enabled", "Enabled", 80, true, null, enabled, Boolean.class))));
			TableColumnComponent overlay = new TableColumnComponent(table, "Enabled");
			overlay.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
			// The overlay is a child of the table, so its bounds are in table coordinates and it
			// starts at the column's left edge.
			table.add(overlay);
			// Pins the column before the first layout, which then gives the rest to "Name".
			overlay.updateSizeAndPosition();
			JFrame frame = new JFrame("System table");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new JScrollPane(table));
			frame.pack();
			frame.setVisible(true);
		});
	}
}
