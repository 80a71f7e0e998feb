package app.chart.cursor;

/**
 * The crosshair part of CursorPainter: the horizontal line at the selected y with its price label
 * and the vertical line at the selected bar with its time label; it also sets the selected quote.
 */
public class CrossCursorPainter extends CursorPainter {

    public CrossCursorPainter() {
        super("painter.cursor.cross", 1001, CROSS);
    }
}
