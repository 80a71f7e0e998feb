package app.chart.cursor;

/**
 * The label part of CursorPainter: the indicator legend boxes of the "$cursors" attribute, drawn
 * after the indicators have put them there.
 */
public class LabelCursorPainter extends CursorPainter {

    public LabelCursorPainter() {
        super("painter.cursor.label", 1002, LABEL);
    }
}
