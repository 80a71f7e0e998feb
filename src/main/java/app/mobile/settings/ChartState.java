/*
 * Holds one chart's view settings (bid or ask side, chart type, symbol id and a list of drawn Line
 * shapes) and identifies a state by side, type and symbol alone. fromSnapshot seeds a state from a
 * ChartSettings, matches and equals compare that identifying triple, and copy gives an independent
 * list holding the same Line objects.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;

import app.chart.model2.Copyable;
import app.line.Line;
import app.util.core.CollectionUtils;
import app.util.core.CopyUtils;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartState implements Copyable, Serializable {
    /**
     * Compares the three key fields with ==, which works for the enums since each constant is a
     * single instance; state is dereferenced, so it must not be null.
     */
    public static boolean matches(short symbolId, BidAsk side, ChartType type, ChartState state) {
        return (state.symbolId == symbolId) && (state.side == side) && (state.type == type);
    }

    private BidAsk side = BidAsk.BID;
    private ChartType type = ChartType.M1;
    private short symbolId;
    private List<Line> shapes = new ArrayList<>();
    private String mobileVersion;

    @Override
    public Object copy() {
        ChartState copy = new ChartState();
        copy.side = side;
        copy.type = type;
        copy.symbolId = symbolId;
        copy.mobileVersion = mobileVersion;
        // A new list, so adding or removing shapes on the copy leaves this list alone; the Line
        // elements themselves are shared.
        copy.shapes = new ArrayList<>(shapes);
        return copy;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Only side, type and symbol id are taken; shapes start as an empty list and mobileVersion
     * stays null.
     */
    public static ChartState fromSnapshot(ChartSettings chart) {
        final ChartState ret = new ChartState();

        ret.side = chart.getSide();
        ret.type = chart.getType();
        ret.symbolId = chart.getSymbolId();
        return ret;
    }

    /**
     * Returns the live list, so edits through it change this state.
     */
    public List<Line> getShapes() {
        return shapes;
    }

    public boolean hasShapes() {
        return CollectionUtils.isNotEmpty(shapes);
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * Shapes and mobileVersion are left out, so two states with different drawings are equal when
     * side, type and symbol id agree, in step with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        ChartState other = (ChartState) o;

        if (symbolId != other.symbolId) {
            return false;
        }
        if (!CopyUtils.equalsOrBothNull(side, other.side)) {
            return false;
        }
        if (!CopyUtils.equalsOrBothNull(type, other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The short symbol id widens to int as the seed; each enum hash is then folded in with
        // multiplier 31, a null adding 0.
        int result = symbolId;
        result = 31 * result + (side != null ? side.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    public void setShapes(List<Line> shapes) {
        this.shapes = shapes;
    }
}
