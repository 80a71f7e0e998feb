/*
 * Holds the chart view state for one symbol (chart type, bid or ask side, scale, candle pattern,
 * cursor flag and symbol identity) and builds the pattern and type selection menus from it. Symbol
 * identity arrives through applySymbol or applySnapshot, which both set the same four fields from
 * their source. reset returns everything except the mobile version to its starting values. The
 * symbol icon is transient, so it survives copy but not serialization.
 */
package app.mobile.settings;

import android.graphics.Bitmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.BidAsk;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartPattern;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartScale;
import cn.zaldetec.erebor.mid.app.domain.glossary.ChartType;
import cn.zaldetec.erebor.mid.app.domain.glossary.RowStyle;
import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import app.amount.Formatters;
import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.list.model.RowItem;
import app.list.model.RowList;

import java.io.Serializable;

import jp.lightfx.fx.R;

public class ChartSettings implements Copyable, Serializable {

    private long imageId;
    private ChartType type;
    private BidAsk side;
    private ChartScale scale;

    private transient Bitmap symbolIcon;
    private String symbolName;

    private SymbolStatus status;
    private short symbolId;
    private String mobileVersion;

    private boolean cursor;
    private ChartPattern pattern;

    /**
     * Uses the same starting values as reset, except that status begins as ACTIVE here.
     */
    public ChartSettings() {
        this.cursor = true;
        this.side = BidAsk.BID;
        this.status = SymbolStatus.ACTIVE;

        this.type = ChartType.M1;
        this.scale = ChartScale.S5;
        this.pattern = ChartPattern.CANDLE;
    }

    /**
     * Lists the first three ChartPattern values. With no separators, the row offset equals the
     * loop index, so a current pattern of values[2] sets position 2.
     */
    public RowList buildPatternMenu() {
        RowList rows = new RowList(R.string.lf);
        ChartPattern[] values = ChartPattern.values();

        for (int i = 0, offset = -1, numOffsets = 3; i < numOffsets; ++i) {
            ChartPattern value = values[i];
            final RowItem item = new RowItem();
            ++offset;

            if (this.pattern == value)
                rows.position = offset;
            item.style = RowStyle.ENDS;
            item.value = Formatters.displayOr(value, -1);
            item.name = Formatters.displayName(value, "");
            item.data = value;
            rows.rows.add(item);
        }
        return rows;
    }

    /**
     * Lists the first eleven ChartType values, and the separator shifts every later offset by one.
     * The fifth type sits at offset 4, the separator at 5 and values[5] at 6, so a current type of
     * values[5] sets position 6 and values[10] sets 11.
     */
    public RowList buildTypeMenu() {
        RowList rows = new RowList(R.string.lg);
        ChartType[] values = ChartType.values();

        for (int i = 0, offset = -1, numOffsets = 11; i < numOffsets; ++i) {
            ChartType value = values[i];

            // a blank separator row after the fifth type
            if (offset == 4) {
                rows.rows.add(new RowItem());
                ++offset;
            }
            final RowItem item = new RowItem();
            ++offset;

            if (this.type == value)
                rows.position = offset;
            item.style = RowStyle.ENDS;
            item.value = -1;
            item.name = Formatters.displayName(value, "");
            item.data = value;
            rows.rows.add(item);
        }
        return rows;
    }

    /**
     * Status becomes null, so isSymbolActive reports false until a symbol or snapshot is applied
     * again; mobileVersion is left as it was.
     */
    public void reset() {
        this.imageId = 0;
        this.status = null;
        this.cursor = true;
        this.side = BidAsk.BID;
        this.symbolName = null;
        this.symbolIcon = null;
        this.symbolId = 0;

        this.type = ChartType.M1;
        this.scale = ChartScale.S5;
        this.pattern = ChartPattern.CANDLE;
    }

    @Override
    public Object copy() {
        ChartSettings settings = new ChartSettings();
        settings.type = this.type;
        settings.side = this.side;
        settings.scale = this.scale;
        settings.cursor = this.cursor;
        settings.status = this.status;
        settings.pattern = this.pattern;
        settings.imageId = this.imageId;
        settings.symbolId = this.symbolId;
        settings.symbolName = this.symbolName;
        settings.symbolIcon = this.symbolIcon;
        settings.mobileVersion = this.mobileVersion;
        return settings;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    /**
     * A null info leaves every field unchanged. The icon is not touched here, so a previous
     * symbol's bitmap stays until setSymbolIcon replaces it.
     */
    public void applySymbol(SymbolInfo info) {
        if (info == null)
            return;

        this.status = info.status;
        this.imageId = info.imageId;
        this.symbolId = info.symbolId;
        this.symbolName = info.name;
    }

    public void setScale(ChartScale value) {
        this.scale = value;
    }

    public void setSide(BidAsk value) {
        this.side = value;
    }

    public void setSymbolIcon(Bitmap icon) {
        this.symbolIcon = icon;
    }

    public void setType(ChartType value) {
        this.type = value;
    }

    public long getImageId() {
        return this.imageId;
    }

    public ChartPattern getPattern() {
        return this.pattern;
    }

    public ChartScale getScale() {
        return this.scale;
    }

    public BidAsk getSide() {
        return this.side;
    }

    public short getSymbolId() {
        return this.symbolId;
    }

    public ChartType getType() {
        return this.type;
    }

    /**
     * Returns false when no status is set, as after reset.
     */
    public final boolean isSymbolActive() {
        return this.status != null && this.status.isActive();
    }

    public boolean isCursor() {
        return this.cursor;
    }

    public void applySnapshot(CandleSet snapshot) {
        if (snapshot == null)
            return;

        this.status = snapshot.getStatus();
        this.imageId = snapshot.getImageId();
        this.symbolId = snapshot.getSymbolId();
        this.symbolName = snapshot.getName();
    }

    public void setCursor(boolean cursor) {
        this.cursor = cursor;
    }

    public void setMobileVersion(String version) {
        this.mobileVersion = version;
    }

    public void setPattern(ChartPattern value) {
        this.pattern = value;
    }
}
