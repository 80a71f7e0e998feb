/*
 * Keeps the configuration of eight chart indicators plus a per-area choice of which indicator type
 * to show. buildIndicators stamps localized display names onto the stored indicator objects and
 * exposes them in a map keyed by type, while getSelection and putSelection read and write the
 * area-to-type choice. copy duplicates each indicator through CopyUtils and copies the selection
 * map.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorArea;
import cn.zaldetec.erebor.mid.app.domain.glossary.IndicatorType;

import app.chart.indicator.Indicator;
import app.chart.indicator.impl.BollIndicator;
import app.chart.indicator.impl.ColorSliderItem;
import app.chart.indicator.impl.DmiIndicator;
import app.chart.indicator.impl.EmaIndicator;
import app.chart.indicator.impl.KdjIndicator;
import app.chart.indicator.impl.MacdSettings;
import app.chart.indicator.impl.RsiSettings;
import app.chart.indicator.impl.SmaSettings;
import app.chart.model2.Copyable;
import app.strings.StringLookup;
import app.util.core.CopyUtils;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.lightfx.fx.R;

public class IndicatorSettings implements Copyable, Serializable {
    /**
     * Each indicator object gets a different constructor argument, 1 through 8.
     */
    private SmaSettings sma = new SmaSettings(1);
    private EmaIndicator ema = new EmaIndicator(2);
    private DmiIndicator dmi = new DmiIndicator(3);
    private KdjIndicator kdj = new KdjIndicator(4);
    private ColorSliderItem ikh = new ColorSliderItem(5);
    private RsiSettings rsi = new RsiSettings(6);
    private BollIndicator boll = new BollIndicator(7);
    private MacdSettings macd = new MacdSettings(8);

    /**
     * Maps an area to its selected indicator type; an area with no entry reads back as null.
     */
    private Map<IndicatorArea, IndicatorType> selections = new HashMap<>();
    private String mobileVersion;

    @Override
    public Object copy() {
        IndicatorSettings ret = new IndicatorSettings();
        ret.sma = CopyUtils.copyOf(sma);
        ret.ema = CopyUtils.copyOf(ema);
        ret.dmi = CopyUtils.copyOf(dmi);
        ret.kdj = CopyUtils.copyOf(kdj);
        ret.ikh = CopyUtils.copyOf(ikh);
        ret.rsi = CopyUtils.copyOf(rsi);
        ret.boll = CopyUtils.copyOf(boll);
        ret.macd = CopyUtils.copyOf(macd);
        ret.mobileVersion = mobileVersion;
        // Copies the entries into a new HashMap, so later putSelection calls on either object stay
        // separate; the enum keys and values are shared.
        ret.selections = new HashMap<>(this.selections);
        return ret;
    }

    /**
     * Mutates this object's own indicators before returning them: names, name arrays and, for ikh
     * only, a caption and subtitle are set from string lookups. The map holds these same
     * instances, not copies, so changes made through it show up in this settings object and in
     * later calls. If two indicators report the same type, the later put replaces the earlier
     * entry.
     */
    public final HashMap<IndicatorType, Indicator> buildIndicators() {
        sma.setName(StringLookup.getString(R.string.q1));
        ema.setName(StringLookup.getString(R.string.ga));
        dmi.setName(StringLookup.getString(R.string.g_));
        ikh.setName(StringLookup.getString(R.string.k7));
        kdj.setName(StringLookup.getString(R.string.kc));
        rsi.setName(StringLookup.getString(R.string.o7));
        boll.setName(StringLookup.getString(R.string.b7));
        macd.setName(StringLookup.getString(R.string.kh));

        sma.setNames(StringLookup.getStrings(R.array.r));
        ema.setNames(StringLookup.getStrings(R.array.j));
        dmi.setNames(StringLookup.getStrings(R.array.i));
        ikh.setNames(StringLookup.getStrings(R.array.k));
        kdj.setNames(StringLookup.getStrings(R.array.l));
        rsi.setNames(StringLookup.getStrings(R.array.o));
        boll.setNames(StringLookup.getStrings(R.array.a));
        macd.setNames(StringLookup.getStrings(R.array.m));

        ikh.setCaption(StringLookup.getString(R.string.k8));
        ikh.setSubtitle(StringLookup.getString(R.string.k6));

        HashMap<IndicatorType, Indicator> all = new HashMap<>();
        all.put(sma.type, sma);
        all.put(ema.type, ema);
        all.put(dmi.type, dmi);
        all.put(kdj.type, kdj);
        all.put(rsi.type, rsi);
        all.put(ikh.type, ikh);
        all.put(boll.type, boll);
        all.put(macd.type, macd);
        return all;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    public IndicatorType getSelection(IndicatorArea area) {
        return selections.get(area);
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * Replaces any type already chosen for the area.
     */
    public void putSelection(IndicatorArea area, IndicatorType type) {
        selections.put(area, type);
    }
}
