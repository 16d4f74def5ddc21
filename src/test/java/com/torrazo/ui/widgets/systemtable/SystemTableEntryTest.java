/*
 * Checks how SystemTableEntry derives a row's roles, element and text from its module and its
 * first connection point, which fields count for equals and hashCode, and that cached properties
 * and the point list stay inside each entry. Modules and points come from Elements, so each one is
 * a distinct lambda or anonymous object.
 */
package com.torrazo.ui.widgets.systemtable;

import static com.torrazo.ui.widgets.systemtable.Elements.*;
import static org.junit.Assert.*;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SystemTableEntryTest {
	private final IModule cpu = module("cpu");
	private final IConnectionPoint clock = point("clk", "clock", true);
	private final IConnectionPoint slave = point("s", "avalon", false);

	@Test
	public void rolesFollowTheModuleFlagAndTheFirstPoint() {
		SystemTableEntry module = new SystemTableEntry(cpu);
		assertTrue(module.isModule());
		// A module row takes none of the connection-point roles.
		assertFalse(module.isConnectionPoint() || module.isMaster() || module.isSlave() || module.isDirectionless());
		assertSame(cpu, module.getElement());
		assertEquals("cpu", module.toString());

		// The first point decides the role: clk is a start point, so the row is a master even
		// though a slave point follows it.
		SystemTableEntry master = new SystemTableEntry(cpu, Arrays.asList(clock, slave));
		assertTrue(master.isConnectionPoint() && master.isMaster());
		assertFalse(master.isSlave() || master.isDirectionless());
		assertSame(clock, master.getElement());
		assertEquals("cpu/clk", master.toString());

		SystemTableEntry slaveRow = new SystemTableEntry(cpu, slave);
		assertTrue(slaveRow.isSlave());
		assertFalse(slaveRow.isMaster());
		// Type "conduit" makes the row directionless even though the point is not a start point.
		assertTrue(new SystemTableEntry(cpu, point("c", "conduit", false)).isDirectionless());

		// The cast selects the single-point constructor. A null point gives a plain module row.
		SystemTableEntry nullPoint = new SystemTableEntry(cpu, (IConnectionPoint) null);
		assertTrue(nullPoint.isModule());
		assertEquals("cpu", nullPoint.toString());

		// An empty point list still makes a connection-point row, but it has no role and a null
		// element, so readers of getElement must handle null.
		SystemTableEntry noPoints = new SystemTableEntry(cpu, Collections.<IConnectionPoint>emptyList());
		assertTrue(noPoints.isConnectionPoint());
		assertFalse(noPoints.isMaster() || noPoints.isSlave() || noPoints.isDirectionless());
		assertNull(noPoints.getElement());
	}

	@Test
	public void equalityUsesModuleFlagAndPointOrderButNotTheCache() {
		// A list and a single point plus addConnectionPoint build equal entries. The cached value
		// set on one side must not break equality or the hash.
		SystemTableEntry entry = new SystemTableEntry(cpu, Arrays.asList(clock, slave));
		SystemTableEntry same = new SystemTableEntry(cpu, clock);
		same.addConnectionPoint(slave);
		entry.setCachedProperty("k", 1);
		assertEquals(entry, same);
		assertEquals(entry.hashCode(), same.hashCode());
		assertNotEquals(entry, new SystemTableEntry(cpu, Arrays.asList(slave, clock)));
		// module("cpu") is a new object, so a module with the same name is still a different
		// module.
		assertNotEquals(entry, new SystemTableEntry(module("cpu"), Arrays.asList(clock, slave)));
		assertNotEquals(new SystemTableEntry(cpu), new SystemTableEntry(cpu, Collections.<IConnectionPoint>emptyList()));
	}

	@Test
	public void cachedPropertiesAndPointListStayPerEntry() {
		SystemTableEntry entry = new SystemTableEntry(cpu, clock);
		// A null value still counts as cached, so hasCachedProperty tests for the key and not for
		// a non-null value.
		entry.setCachedProperty("k", null);
		assertTrue(entry.hasCachedProperty("k"));
		entry.clearCachedProperties();
		assertFalse(entry.hasCachedProperty("k"));
		// The returned list is a copy: clearing it leaves the entry's points unchanged.
		entry.getConnectionPoints().clear();
		assertEquals(Arrays.asList(clock), entry.getConnectionPoints());
	}
}
