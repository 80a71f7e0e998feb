/*
 * Keeps an ordered list of line shapes, with an optional cap, and at most one selected shape.
 * Adding appends the shape and evicts from the front once the cap is exceeded. Each removal path
 * clears the selection when it drops the selected shape. The static adapter ties each LineType
 * name to one shape class in both directions for JSON.
 */
package app.line;

import app.chart.drawing.point.PolyLine;
import app.chart.drawing.point.HorizontalLine;
import app.chart.drawing.point.ParallelLinesShape;
import app.chart.drawing.point.RetracementLine;
import app.chart.drawing.point.VerticalLineShape;
import app.chart.model2.PairVisitor;
import app.json.adapter.RuntimeTypeAdapterFactory;
import app.line.Line.LineType;
import app.util.core.ForwardIterator;
import app.util.core.IteratorUtils;
import app.util.core.ReverseIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Умный контейнер для фигур
 */
public class LineGroup {

    /* Список фигур */
    public List<Line> lines = new ArrayList<>();
    /* максимальное число фигур, <= 0 — без ограничения */
    public int capacity = 16;
    /**
     * Not serialized; reset to null whenever this class removes the shape it refers to.
     */
    transient public Line selected;
    public static final RuntimeTypeAdapterFactory<Line> typeAdapter;

    static {
        RuntimeTypeAdapterFactory<Line> factory = new RuntimeTypeAdapterFactory<>(Line.class, "type");
        factory.maintainType = true;
        // Each label goes into both maps so that reading and writing use the same tag.
        String bLine = LineType.B_LINE.name();
        factory.labelToSubtype.put(bLine, PolyLine.class);
        factory.subtypeToLabel.put(PolyLine.class, bLine);
        String vLine = LineType.V_LINE.name();
        factory.labelToSubtype.put(vLine, VerticalLineShape.class);
        factory.subtypeToLabel.put(VerticalLineShape.class, vLine);
        String hLine = LineType.H_LINE.name();
        factory.labelToSubtype.put(hLine, HorizontalLine.class);
        factory.subtypeToLabel.put(HorizontalLine.class, hLine);
        String fLines = LineType.F_LINES.name();
        factory.labelToSubtype.put(fLines, RetracementLine.class);
        factory.subtypeToLabel.put(RetracementLine.class, fLines);
        String pLines = LineType.P_LINES.name();
        factory.labelToSubtype.put(pLines, ParallelLinesShape.class);
        factory.subtypeToLabel.put(ParallelLinesShape.class, pLines);
        typeAdapter = factory;
    }

    public void addLine(Line shape, boolean onTop) {
        lines.add(shape);
        if (capacity > 0) {
            int count = lines.size();
            // The count is taken before any removal, so the loop runs count minus capacity times,
            // each time dropping the oldest shape; for example, a capacity of 16 with 17 shapes
            // after the add evicts one.
            for (int i = capacity; i < count; i++) {
                removeLine(lines.get(0));
            }
        }
        // Set after eviction: the new shape is last, so it survives whenever capacity is at least
        // one.
        if (onTop) {
            selected = shape;
        }
    }

    /**
     * True gives a forward iterator starting at the first shape, false a reverse one starting
     * after the last. The visitor removes the shape through the list iterator and clears the
     * selection if it matches.
     */
    public Iterator<Line> iterate(boolean withOutOfRange) {
        PairVisitor<Iterator<Line>, Line> visitor =
                (iterator, shape) -> {
                    iterator.remove();
                    if (shape == selected) {
                        selected = null;
                    }
                };
        Iterable<?> iterable = IteratorUtils.EMPTY;
        Iterator iterator;
        if (withOutOfRange) {
            iterator = new ForwardIterator(lines.listIterator(0), visitor);
        } else {
            iterator = new ReverseIterator(lines.listIterator(lines.size()), visitor);
        }
        return iterator;
    }

    public void removeLine(Line shape) {
        lines.remove(shape);
        if (selected == shape) {
            selected = null;
        }
    }

    /**
     * A closed selected shape is removed; an open one is only cleared and unselected. The second
     * check is needed because removeLine already nulls the selection.
     */
    public void deselect() {
        if (selected != null && selected.isClosed())
            removeLine(selected);
        if (selected != null) {
            selected.clear();
            selected = null;
        }
    }
}
