package app.chart.model2;

/**
 * A constant that carries a typed value plus a display name; EnumMaps indexes these by value.
 */
public interface LabeledValue<T> {
  /**
   * Returns the label value.
   *
   * @return the label's value
   */
  public T getValue();

  /**
   * Returns a user-friendly name for the enum value.
   *
   * @return a user-friendly name
   */
  public String getDisplayName();
}
