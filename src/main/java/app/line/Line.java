/*
 * Contract for a serializable chart line shape. It yields its points for a touch position, draws
 * itself and its selection, and answers hit tests against an anchor element.
 */
package app.line;

import app.chart.drawing.Drawing;
import app.feature.Element;
import app.indicator.painter.drawing.LineDrawer;
import app.input.touch.TouchPosition;

import android.graphics.Canvas;

import java.io.Serializable;

public interface Line
        extends Serializable {

    float[] getLinePoints(TouchPosition current);

    boolean drawLine(Element owner, LineDrawer drawer, Canvas canvas);

    boolean isClosed();

    Drawing getStyle();

    boolean drawSelection(Element owner, LineDrawer drawer, Canvas canvas);

    void clear();

    boolean intersects(Element ancor, TouchPosition p1);

    boolean contains(Element ancor, TouchPosition p1);

    boolean isOnEdge(Element ancor, TouchPosition p1);

    boolean isNearby(Element ancor, TouchPosition p1);

    /**
     * LineGroup uses these names as the JSON "type" tag, and LineStyle maps each constant to one
     * shape class.
     */
    enum LineType {
        B_LINE,
        H_LINE,
        V_LINE,
        F_LINES,
        P_LINES,
    }

    interface Marker {
    }

    double distance(float a, float b);
}
