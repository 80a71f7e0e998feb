/*
 * Declares a single copy method that returns a value of type T.
 */
package app.chart.model2;

public interface Copyable<T> {
  public T copy();
}
