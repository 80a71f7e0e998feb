/*
 * Tests a single value of type T and returns a boolean.
 */
package app.chart.model2;

public interface Predicate<T> {
  boolean test(T value);
}
