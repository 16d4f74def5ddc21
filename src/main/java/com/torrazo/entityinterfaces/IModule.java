/*
 * A module of an ensemble; implemented by the library's caller.
 */
package com.torrazo.entityinterfaces;

public interface IModule extends IElement {
}
