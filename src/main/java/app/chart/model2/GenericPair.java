/*
 * Mutable, serializable holder for two values of possibly different types, with public fields. It
 * has no equals or hashCode of its own, so two instances compare by identity.
 */
package app.chart.model2;

import java.io.Serializable;

public final class GenericPair<T1, T2> implements Serializable {
  public T1 first;
  public T2 second;

  public GenericPair() {}

  public GenericPair(T1 first, T2 second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public String toString() {
    // A null field prints as "null", so a pair of 1 and null renders as <1,null>.
    return new StringBuilder("<")
        .append(first == null ? "null" : first.toString())
        .append(",")
        .append(second == null ? "null" : second.toString())
        .append(">")
        .toString();
  }
}
