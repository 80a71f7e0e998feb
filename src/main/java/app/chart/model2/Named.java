/*
 * Gives an object a name through a single getName accessor.
 */
package app.chart.model2;

public interface Named {
  public String getName();
}
