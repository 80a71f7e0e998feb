/*
 * Mutable, serializable pair whose two values share one type, compared by value. equals accepts
 * only objects whose class is exactly Pair, not subclasses, and compares both fields null-safely
 * through CopyUtils. hashCode combines both fields, so equal pairs hash alike.
 */
package app.chart.model2;

import app.util.core.CopyUtils;

import java.io.Serializable;

public final class Pair<T> implements Serializable {
  public T first;
  public T second;

  public Pair() {}

  public Pair(T first, T second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null)
      return false;
    Class clz = o.getClass();
    if (Pair.class != clz)
      return false;
    Pair other = (Pair) o;
    if (!CopyUtils.equalsOrBothNull(first, other.first))
      return false;
    if (!CopyUtils.equalsOrBothNull(second, other.second))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from seed 17 and multiplies by 37 per field, with a null field counting as 0; for
    // example, first hashing to 5 and second null give (37*17+5)*37 = 23458.
    int result = 17;
    result = 37 * result + (first == null ? 0 : first.hashCode());
    result = 37 * result + (second == null ? 0 : second.hashCode());
    return result;
  }

  @Override
  public String toString() {
    return new StringBuilder("<")
        .append(first == null ? "null" : first.toString())
        .append(",")
        .append(second == null ? "null" : second.toString())
        .append(">")
        .toString();
  }
}
