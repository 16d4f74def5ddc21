package com.torrazo.ui.widgets.systemtable;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IModule;

import java.awt.EventQueue;

/** Modules and connection points as a caller of the library makes them, and an event-queue wait. */
class Elements {
	static IModule module(String name) {
		return () -> name;
	}

	static IConnectionPoint point(String name, String type, boolean start) {
		return new IConnectionPoint() {
			public String getName() { return name; }
			public String getType() { return type; }
			public boolean isStart() { return start; }
		};
	}

	/** Lets every rebuild queued so far run. */
	static void flush() throws Exception {
		EventQueue.invokeAndWait(() -> { });
	}
}
