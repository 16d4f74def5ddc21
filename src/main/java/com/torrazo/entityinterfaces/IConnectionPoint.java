/*
 * A connection point of a module; implemented by the library's caller. A start point is a master,
 * any other a slave; the type "conduit" marks a directionless point.
 */
package com.torrazo.entityinterfaces;

public interface IConnectionPoint extends IElement {
	String getType();

	boolean isStart();
}
