/*
 * Holds one row of the system table: a module alone, or a module with one or more of its
 * connection points, plus a per-row cache of keyed values. The role queries (module, master,
 * slave, directionless) branch on the moduleEntry flag and then read only the first connection
 * point. Equality and hashing use the module and the connection-point list but not the cache, so
 * two rows rebuilt from the same ensemble compare equal even when their cached values differ.
 */
package com.torrazo.ui.widgets.systemtable;

import com.torrazo.entityinterfaces.IConnectionPoint;
import com.torrazo.entityinterfaces.IElement;
import com.torrazo.entityinterfaces.IModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemTableEntry {
	/**
	 * We cache temporary table properties here
	 */
	private Map<String,Object> cachedProperties;
	/**
	 * True for module rows; the list constructor never sets it, so rows built from a list are
	 * connection-point rows even when the list is empty.
	 */
	private boolean moduleEntry;

	public SystemTableEntry(IModule module) {
        this.module = module;
        this.connectionPoints = new ArrayList<IConnectionPoint>();
        this.moduleEntry = true;
        cachedProperties = new HashMap<String,Object>();
    }

    public SystemTableEntry(IModule module, IConnectionPoint cp) {
        this.module = module;
        this.connectionPoints = new ArrayList<IConnectionPoint>();
        connectionPoints.add(cp);
        // Passing a null cp gives a module row whose list still holds one null element;
        // getConnectionPoint returns that null, so toString prints only the module name.
        this.moduleEntry = cp == null;
        cachedProperties = new HashMap<String,Object>();
    }

	
	public SystemTableEntry(IModule module, List<IConnectionPoint> points) {
		this.module = module;
		this.connectionPoints = new ArrayList<IConnectionPoint>();
		connectionPoints.addAll(points);
		cachedProperties = new HashMap<String,Object>();
	}
	
    /**
     * Is the IElement represented by this entry a module?
     */
    public boolean isModule() {
    	return moduleEntry;
    }

	public boolean isConnectionPoint() {
		return !moduleEntry;
	}

	public boolean isDirectionless() {
		boolean result = false;
		if (!isModule()) {
			IConnectionPoint cp = getConnectionPoint();
			if (cp != null) {
				// Only the type string "conduit" counts as directionless; any other type, a
				// missing point or a module row gives false.
				if (cp.getType().equals("conduit")) {
					result = true;
				}
			}
		}
		return result;
	}

    public boolean isMaster() {
    	if (isModule()) {
    		return false;
    	}
    	IConnectionPoint cp = getConnectionPoint();
    	boolean isMaster = false;
    	if (cp != null) {
    		// A start point is a master and a non-start point a slave; with no connection point,
    		// both isMaster and isSlave return false.
    		isMaster = cp.isStart();
    	}
    	return isMaster;
    }

    public boolean isSlave() {
    	if (isModule()) {
    		return false;
    	}
    	IConnectionPoint cp = getConnectionPoint();
    	boolean isSlave = false;
    	if (cp != null) {
    		isSlave = !cp.isStart();
    	}
    	return isSlave;
    }
    
    public IModule getModule() { 
    	return module; 
    }
    
    public IConnectionPoint getConnectionPoint() {
		// Only the first point is considered here; later points added through addConnectionPoint
		// or the list constructor are reached only through getConnectionPoints.
		if (connectionPoints.size() > 0) {
			return connectionPoints.get(0);
		}
		return null;
	}
    
    public void addConnectionPoint(IConnectionPoint cp) {
    	connectionPoints.add(cp);
    }
    
    /**
     * Return a copy of the current connection point list.
     * 
     * @return a copy of the current connection point list.
     */
    public List<IConnectionPoint> getConnectionPoints() {	
    	return new ArrayList<IConnectionPoint>(connectionPoints);
    }

    public IElement getElement() {
    	if (isConnectionPoint()) {
    		return getConnectionPoint();
    	} else {
    		return getModule();
    	}
    }
    
    public String toString() {
    	String string = getModule().getName();
    	if (getConnectionPoint() != null) {
    		string += "/" + getConnectionPoint().getName();    		
    	}    	
    	return string;	
    }

    public boolean equals(Object obj) {
    	if (obj == null) {
    		return false;
    	}
    	if (!(obj instanceof SystemTableEntry)) {
    		return false;
    	}
    	SystemTableEntry other = (SystemTableEntry)obj;

    	// Modules are compared by identity, while the point lists are compared element by element
    	// with List.equals, so order matters: rows for module M with [a, b] and with [b, a] are
    	// unequal.
    	if (getModule() != other.getModule()) {
    		return false;
    	}
    	
    	if (isModule() != other.isModule()) {
    		return false;
    	}

    	return getConnectionPoints().equals(other.getConnectionPoints());
    }
    
	public boolean hasCachedProperty(String key) {
		return cachedProperties.containsKey(key);
	}

	public Object getCachedProperty(String key) {
		return cachedProperties.get(key);
	}

	public void setCachedProperty(String key, Object value) {
		cachedProperties.put(key,  value);
	}
	
	public void clearCachedProperties() {
		cachedProperties.clear();
	}
	
	public int hashCode() {
    	// Equal entries share the same module object and equal point lists, so they always get the
    	// same hash; cached properties take no part.
    	return getModule().hashCode() ^ getConnectionPoints().hashCode();
    }

	private IModule module;
	private List<IConnectionPoint> connectionPoints;
    
}
