package app.chart.cursor;

/**
 * The candle part of CursorPainter: the dashed buy and sell lines in the candle colours.
 */
public class CandleCursorPainter extends CursorPainter {

    public CandleCursorPainter() {
        super("painter.cursor.candle", 1000, CANDLE);
    }
}
