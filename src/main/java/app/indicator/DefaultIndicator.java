/*
 * Empty class whose only role is to implement the Indicator.Marker tag.
 */
package app.indicator;

public class DefaultIndicator implements Indicator.Marker {

}
