/*
 * Produces a value of type T on each call to get.
 */
package app.chart.model2;

public interface Supplier<T> {
  T get();
}
