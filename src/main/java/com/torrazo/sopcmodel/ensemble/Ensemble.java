/*
 * A set of modules, kept in the order they were added, each enabled or disabled. Adding a module
 * tells the ensemble-change listeners; enabling or disabling one tells the element-change listeners.
 */
package com.torrazo.sopcmodel.ensemble;

import com.torrazo.entityinterfaces.IModule;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Ensemble {

	private List<IModule> modules = new ArrayList<IModule>();
	private Set<IModule> disabledModules = new HashSet<IModule>();
	private List<PropertyChangeListener> ensembleListeners = new ArrayList<PropertyChangeListener>();
	private List<PropertyChangeListener> elementListeners = new ArrayList<PropertyChangeListener>();

	public void addModule(IModule module) {
		modules.add(module);
		fire(ensembleListeners, new PropertyChangeEvent(this, "modules", null, module));
	}

	/**
	 * A new list on each call, so the caller may sort it: every module when includeDisabled is true,
	 * else the enabled ones only.
	 */
	public List<IModule> getModules(boolean includeDisabled) {
		List<IModule> list = new ArrayList<IModule>();
		for (IModule module : modules) {
			if (includeDisabled || isEnabled(module)) {
				list.add(module);
			}
		}
		return list;
	}

	public boolean isEnabled(IModule module) {
		return !disabledModules.contains(module);
	}

	public void setEnabled(IModule module, boolean enabled) {
		boolean oldEnabled = isEnabled(module);
		if (enabled) {
			disabledModules.remove(module);
		} else {
			disabledModules.add(module);
		}
		fire(elementListeners, new PropertyChangeEvent(module, "enabled", oldEnabled, enabled));
	}

	public void addEnsembleChangeListener(PropertyChangeListener listener) {
		ensembleListeners.add(listener);
	}

	public void addElementChangeListener(PropertyChangeListener listener) {
		elementListeners.add(listener);
	}

	public void removeEnsembleChangeListener(PropertyChangeListener listener) {
		ensembleListeners.remove(listener);
	}

	public void removeElementChangeListener(PropertyChangeListener listener) {
		elementListeners.remove(listener);
	}

	private void fire(List<PropertyChangeListener> listeners, PropertyChangeEvent event) {
		for (PropertyChangeListener listener : listeners) {
			listener.propertyChange(event);
		}
	}
}
