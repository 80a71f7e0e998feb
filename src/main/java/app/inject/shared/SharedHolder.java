/*
 * Holds one static, mutable ComponentMarker reference, which stays null until some code assigns
 * it.
 */
package app.inject.shared;

public final class SharedHolder {
  public static ComponentMarker shared;
}
