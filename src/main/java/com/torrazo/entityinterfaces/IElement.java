/*
 * Anything shown in the system table by name: a module or one of its connection points.
 * Implemented by the library's caller.
 */
package com.torrazo.entityinterfaces;

public interface IElement {
	String getName();
}
