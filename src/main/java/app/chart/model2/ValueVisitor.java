/*
 * Callback that receives one value of type V.
 */
package app.chart.model2;

public interface ValueVisitor<V> {
  public void accept(V value);
}
