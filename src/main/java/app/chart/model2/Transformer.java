/*
 * Converts a value of type S into a value of type T.
 */
package app.chart.model2;

public interface Transformer<S, T> {
  public T transform(S obj);
}
