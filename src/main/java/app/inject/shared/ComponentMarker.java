/*
 * Empty interface that declares no methods and is used only as a type.
 */
package app.inject.shared;

public interface ComponentMarker {}
