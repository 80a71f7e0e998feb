/*
 * Keeps display data for one trading symbol: status, image id, symbol id, name, a locked flag and
 * an icon bitmap. updateFrom and copyFromInfo refresh status, image id, symbol id and name from a
 * cache model or a CandleSet, reset returns to an empty locked state, and copy duplicates the
 * fields.
 */
package app.mobile.settings;

import android.graphics.Bitmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.SymbolStatus;

import app.chart.model2.Copyable;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public class SymbolInfo implements Copyable, Serializable {
    private long imageId;
    private short symbolId;
    private boolean locked = true;
    private SymbolStatus status = SymbolStatus.ACTIVE;

    private String symbolName;
    /**
     * Transient, so a serialized and restored instance comes back with a null icon.
     */
    private transient Bitmap symbolIcon;
    private String mobileVersion;

    public SymbolInfo() {
    }

    @Override
    public Object copy() {
        final SymbolInfo ret = new SymbolInfo();
        ret.locked = this.locked;
        ret.status = this.status;
        ret.imageId = this.imageId;
        ret.symbolId = this.symbolId;
        ret.symbolName = this.symbolName;
        ret.symbolIcon = this.symbolIcon; // ref is OK
        ret.mobileVersion = this.mobileVersion;
        return ret;
    }

    /**
     * Fully qualified because this class has the same simple name. A null symbol is ignored;
     * locked, the icon and mobileVersion are not touched.
     */
    public final void updateFrom(app.cache.company.model.SymbolInfo symbol) {
        if (symbol == null) {
            return;
        }
        this.status = symbol.status;
        this.imageId = symbol.imageId;
        this.symbolId = symbol.symbolId;
        this.symbolName = symbol.name;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Status becomes null rather than the ACTIVE default, so isActive is false afterwards;
     * mobileVersion is kept.
     */
    public void reset() {
        imageId = 0;
        locked = true;
        status = null;
        symbolName = null;
        symbolIcon = null;
        symbolId = 0;
    }

    public long getImageId() {
        return imageId;
    }

    public short getSymbolId() {
        return symbolId;
    }

    public final boolean isActive() {
        return status != null && status.isActive();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Fills the same four fields as updateFrom but reads info without a null check, so info must
     * not be null.
     */
    public final void copyFromInfo(CandleSet info) {
        this.status = info.getStatus();
        this.imageId = info.getImageId();
        this.symbolId = info.getSymbolId();
        this.symbolName = info.getName();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setSymbolIcon(Bitmap icon) {
        this.symbolIcon = icon;
    }
}
