package app.mobile.settings;

import android.graphics.Bitmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import app.cache.company.model.SymbolInfo;
import app.chart.model2.Copyable;
import app.pagecache.model.BitmapEntry;
import app.pagecache.model.PageSet;
import app.util.core.MapUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One symbol as the user lists it: its id, rank and visibility, and the name and image id last
 * seen, are stored (as JSON per session), while the symbol data and icon are attached again after
 * each load. A record whose symbol is gone stays inactive; scale and lot ratio are read from
 * the symbol and throw NullPointerException while none is attached.
 */
public class CandleSet implements Copyable<CandleSet>, Serializable {
    private short symbolId;
    private long imageId;
    private String name;
    private int rank;
    private boolean visible = true;
    private String mobileVersion;

    private transient SymbolInfo symbol;
    private transient Bitmap symbolIcon;

    public CandleSet() {
    }

    public CandleSet(SymbolInfo symbol) {
        this.symbolId = symbol.symbolId;
        setSymbol(symbol);
    }

    /**
     * Keyed by symbol id, in list order.
     */
    public static LinkedHashMap<Short, CandleSet> index(List<CandleSet> list) {
        LinkedHashMap<Short, CandleSet> map = MapUtils.newLinkedHashMap(list.size());
        for (CandleSet item : list) {
            map.put(item.symbolId, item);
        }
        return map;
    }

    public static List<CandleSet> copyOf(List<CandleSet> list) {
        List<CandleSet> copy = new ArrayList<>(list.size());
        for (CandleSet item : list) {
            copy.add(item.copy());
        }
        return copy;
    }

    /**
     * One dropdown entry (name, icon, the item as tag) per active item, the one of symbolId
     * selected; with no match selectedIndex stays -1.
     */
    public static PageSet forSymbol(LinkedHashMap<Short, CandleSet> map, Short symbolId) {
        PageSet page = new PageSet();
        for (CandleSet item : map.values()) {
            if (!item.isActive()) continue;
            if (symbolId != null && symbolId == item.symbolId) page.selectedIndex = page.entries.size();
            page.entries.add(new BitmapEntry(item.getName(), item.getIcon(), item));
        }
        return page;
    }

    @Override
    public CandleSet copy() {
        CandleSet ret = new CandleSet();
        ret.symbolId = symbolId;
        ret.imageId = imageId;
        ret.name = name;
        ret.rank = rank;
        ret.visible = visible;
        ret.mobileVersion = mobileVersion;
        ret.symbol = symbol; // ref is OK
        ret.symbolIcon = symbolIcon;
        return ret;
    }

    public short getSymbolId() {
        return symbolId;
    }

    public String getName() {
        return name;
    }

    public long getImageId() {
        return imageId;
    }

    public SymbolStatus getStatus() {
        return symbol == null ? null : symbol.status;
    }

    /**
     * False while no symbol is attached, as after loading a symbol the server no longer lists.
     */
    public boolean isActive() {
        SymbolStatus status = getStatus();
        return status != null && status.isActive();
    }

    /**
     * The set's key in a user's list: its symbol id, one set a symbol.
     */
    public short getType() {
        return symbolId;
    }

    /**
     * Number of price digits.
     */
    public byte getScale() {
        return symbol.scale.byteValue();
    }

    /**
     * With getDivisor, the pair LotAmountFormatter turns amounts into lots with; the symbol's
     * tradingVolumeStep and contractSize, as OrderPricing.scaleOf uses them.
     */
    public BigDecimal getNumerator() {
        return symbol.tradingVolumeStep;
    }

    public BigDecimal getDivisor() {
        return symbol.contractSize;
    }

    public void setSymbol(SymbolInfo symbol) {
        this.symbol = symbol;
        if (symbol != null) {
            this.imageId = symbol.imageId;
            this.name = symbol.name;
        }
    }

    public Bitmap getIcon() {
        return symbolIcon;
    }

    public void setSymbolIcon(Bitmap icon) {
        this.symbolIcon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }
}
