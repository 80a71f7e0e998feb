/*
 * Callback that receives two values of possibly different types at once.
 */
package app.chart.model2;

public interface PairVisitor<V, W> {
  public void accept(V value, W value1);
}
