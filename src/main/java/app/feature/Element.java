/*
 * Element type that adds nothing beyond being copyable as an Element.
 */
package app.feature;

import app.chart.model2.Copyable;

public interface Element
        extends Copyable<Element> {

}
