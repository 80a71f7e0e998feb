/*
 * Describes a line by its type and its filled and closed flags, and builds shapes by type. A copy
 * shares the same parent reference. Shape creation is handed up the parent chain, so only the
 * style with no parent runs the switch.
 */
package app.line.style;

import app.chart.drawing.point.PolyLine;
import app.chart.drawing.point.HorizontalLine;
import app.chart.drawing.point.ParallelLinesShape;
import app.chart.drawing.point.RetracementLine;
import app.chart.drawing.point.VerticalLineShape;
import app.chart.model2.Copyable;
import app.line.Line;
import app.line.Line.LineType;
import app.line.Line.Marker;
import app.util.core.check.CheckException;

public class LineStyle
            implements Marker, Copyable<LineStyle> {

        public LineType type;
        public boolean filled;
        public boolean closed;
        public Marker parent;

        @Override
        public LineStyle copy() {
            LineStyle copy = new LineStyle();
            copy.type = type;
            copy.filled = filled;
            copy.closed = closed;
            copy.parent = parent;
            return copy;
        }

        /**
         * Uses the type argument, not this style's field. The parent must be a LineStyle, or the
         * cast throws ClassCastException. A null type throws NullPointerException at the switch,
         * and an unmatched constant raises CheckException.
         */
        public Line createShape(LineType type) {
            if (parent != null) {
                LineStyle forConstruct = (LineStyle) parent;
                return forConstruct.createShape(type);
            }
            switch (type) {
                case V_LINE:
                    return new VerticalLineShape();
                case H_LINE:
                    return new HorizontalLine();
                case B_LINE:
                    return new PolyLine();
                case F_LINES:
                    return new RetracementLine();
                case P_LINES:
                    return new ParallelLinesShape();
                default:
                    throw new CheckException("type: " + type);
            }
        }
    }
