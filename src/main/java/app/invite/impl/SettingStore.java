/*
 * Stores the app's settings as Gson JSON strings in two SettingPrefs stores, mostly under keys
 * that end in a session id, and keeps a few values only in an in-memory map. Each load method
 * reads a string, deserializes it and falls back to a default when the string is empty or parses
 * to null. Each save method first stamps the object with the mobile version and then serializes
 * it. The symbol-based loaders match saved symbol ids against the current symbol map and fall back
 * to the first active symbol in PriorityComparator(true) order. Images are looked up in
 * ResourceImageCache, memory before disk, or downloaded asynchronously. doStart registers on the
 * event bus, and awaitTermination unregisters and shuts the image cache down.
 */
package app.invite.impl;

import android.content.Context;
import android.graphics.Bitmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.CurrencyCode;
import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import app.analytics.AnalyticsReporter;
import app.cache.resource.ImageDownloadCallback;
import app.cache.resource.ResourceImageCache;
import app.chart.model2.AbstractTask;
import app.client.model.ImageRef;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.basic.ProgressEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.InviteController;
import app.invite.InviteStore;
import app.invite.IdTable;
import app.json.adapter.AnnotatedMethodAdapterFactory;
import app.line.LineGroup;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.mobile.settings.ChartState;
import app.mobile.settings.IndicatorSettings;
import app.mobile.settings.MessageSettings;
import app.mobile.settings.MobileInfo;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.mobile.settings.PromoBanner;
import app.mobile.settings.ReadReceipts;
import app.mobile.settings.SymbolInfo;
import app.mobile.settings.TextAnnotation;
import app.prefs.encrypted.EncryptedPrefsEditor;
import app.prefs.encrypted.SettingPrefs;
import app.util.cache.BoundedCache;
import app.util.core.IteratorUtils;
import app.util.core.MapUtils;
import app.util.core.StringUtils;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;
import app.util.text.Strings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Request;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jp.lightfx.fx.R;

/**
 * Members are injected in the constructor before any other step, so eventBus, idTable, imageCache
 * and inviteController are set for every method, including doStart.
 */
public class SettingStore extends AbstractTask implements InviteStore, Event.Listener {

    public static final Logger LOG = LoggerFactory.getLogger(SettingStore.class);

    public String tag;
    public Context context;
    public final MobileVersion mobileVersion;
    /**
     * Holds the campaign, the news settings and the parsed annotation list. Nothing here is
     * written to prefs, so these values last only as long as this instance. ConcurrentHashMap
     * rejects null values, so putting a null throws.
     */
    public final Map<String, Object> cache = new ConcurrentHashMap<>();

    public final Gson gson;
    /**
     * Index 0 holds most settings. Index 1 holds the per-symbol order map and the bulletin. Any
     * dbId other than 0 or 1 fails with an array index error.
     */
    public final SettingPrefs[] prefs = new SettingPrefs[2];
    public final AnnotatedMethodAdapterFactory annotatedFactory;

    @Inject
    public EventBus eventBus;
    @Inject
    public IdTable idTable;
    @Inject
    public ResourceImageCache imageCache;
    @Inject
    public InviteController inviteController;

    public MetricsRecorder metrics;

    /**
     * SharedHolder.shared must already be an AppComponent, or the cast on the next line throws
     * before any field is set.
     */
    public SettingStore(String tag, MobileVersion mobileVersion, Context context) {
        super();

        ((AppComponent) SharedHolder.shared).settingStoreInjector.injectMembers(this);
        // Marks the task as not ready. The inherited flag stays false until the AbstractTask
        // machinery changes it.
        ready = false;

        this.tag = tag;
        this.mobileVersion = mobileVersion;
        this.context = context;

        metrics = MetricsRegistry.getOrCreate(tag);

        // gson
        this.annotatedFactory = new AnnotatedMethodAdapterFactory();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // register annotated adapter factory
        gsonBuilder.registerTypeAdapterFactory(annotatedFactory);
        gsonBuilder.registerTypeAdapterFactory(LineGroup.typeAdapter);

        this.gson = gsonBuilder.create();

        // prefs
        for (int i = 0; i < 2; i++) {
            // Store 0 gets a null name and store 1 a name built from its index, which keeps the
            // two stores apart.
            String prefsName = i == 0 ? null : (Strings.concatInt("", i));
            prefs[i] = new SettingPrefs(this.context, prefsName);
        }
    }

    @Override
    public void onEvent(Event event) {
        if (event instanceof ProgressEvent) {
            ProgressEvent progressEvent = (ProgressEvent) event;
            onProgress();
        }
    }

    /* overridable */

    public void onProgress() {

    }

    /* interface app.invite.InviteStore */

    @Override public AccountConfig getObserver() {
        AccountConfig result = null;
        // Reads store 0 with an empty default. Either an empty string or JSON that parses to null
        // falls through to AccountConfig.createDefault(). Malformed JSON makes Gson throw, and
        // that exception reaches the caller.
        String sResult = getPreference(0, "device.setting.v2", "");
        Type type = new TypeToken<AccountConfig>(){}.getType();
        if (!StringUtils.isEmpty(sResult)) {
            result = gson.fromJson(sResult, type);
        }
        if (result != null) {
            return result;
        }

        return AccountConfig.createDefault();
    }

    @Override public void registerObserver(AccountConfig item) {
        // The version is stamped before serializing, so the stored JSON records which mobile
        // version wrote it. The passed object is changed as well.
        item.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<AccountConfig>(){}.getType();
        String sItem = gson.toJson(item, type);
        writePreference(0, "device.setting.v2", sItem);
    }

    /////////////////////////////

    @Override public final List<MobileInfo> loadAllRecords() {
        List<MobileInfo> result = null;
        // Same pattern as getObserver: an absent or empty value yields a new empty list, never
        // null.
        String sResult = getPreference(0, "affiliate.setting.v2.google", "");
        Type type = new TypeToken<List<MobileInfo>>(){}.getType();
        if (!StringUtils.isEmpty(sResult)) {
            result = gson.fromJson(sResult, type);
        }
        if (result != null) {
            return result;
        }

        return new ArrayList<>(0);
    }

    @Override public void saveRecords(List<MobileInfo> items) {
        Type type = new TypeToken<List<CandleSet>>(){}.getType();
        String sItems = gson.toJson(items, type);
        writePreference(0, "affiliate.setting.v2.google", sItems);
    }

    /////////////////////////////

    @Override public BoundedCache<ListenableFuture<Bitmap>> loadBitmaps(List<ImageRef> images) {
        // Builds one SettableFuture per image, keyed by image.timestamp, and enqueues an OkHttp
        // call on the image cache's client. The method returns at once. Each future completes
        // later through ImageDownloadCallback, which also receives the cache and the image
        // reference.
        ResourceImageCache resources = this.imageCache;
        BoundedCache<ListenableFuture<Bitmap>> result = new BoundedCache<>();
        for (ImageRef image : IteratorUtils.asIterable(images)) {
            SettableFuture<Bitmap> future = new SettableFuture<>();
            result.put(image.timestamp, future);
            Request.Builder builder = new Request.Builder();
            builder.url(image.path);
            Request request = builder.build();
            Call call = resources.httpClient.newCall(request);
            ImageDownloadCallback callback = new ImageDownloadCallback(resources, image, future);
            call.enqueue(callback);
        }
        return result;
    }

    @Override public boolean hasImage(ImageType imageType, long imageId) {
        ResourceImageCache resources = this.imageCache;
        // The in-memory bitmap cache is checked first, and the disk cache is consulted only on a
        // miss.
        boolean result = resources.bitmapCache.containsEntry(imageType, imageId);
        if (!result) {
            result = resources.diskCache.getImage(imageType, imageId) != null;
        }
        return result;
    }

    @Override public Bitmap loadImage(ImageType imageType, long imageId) {
        ResourceImageCache resources = this.imageCache;
        Bitmap bitmap = resources.bitmapCache.getValue(imageType, imageId);
        // Looks in memory first, then on disk. Returns null if neither holds the image, and never
        // starts a download.
        return bitmap == null ? resources.diskCache.getImage(imageType, imageId) : bitmap;
    }

    /////////////////////////////

    @Override public SymbolInfo loadSettings(long sessionId, Map<Short, app.cache.company.model.SymbolInfo> symbols) {
        // The key is the prefix plus "." plus the session id, matching what saveSettings writes.
        // For session 42 both sides use "speed.setting.v2.42".
        String sSettings = resolveUrl("speed.setting.v2" + "." + sessionId, "");
        Type type = new PushNoticeTypeToken(this).getType();
        SymbolInfo settings = null;
        if (!StringUtils.isEmpty(sSettings)) {
            settings = (SymbolInfo) gson.fromJson(sSettings, type);
        }

        if (settings == null) {
            settings = new SymbolInfo();
        }

        app.cache.company.model.SymbolInfo found = null;
        // The saved symbol id is compared with each symbol's symbolId, the value used as the symbol
        // key throughout this class. If nothing matches, the settings are reset.
        for (app.cache.company.model.SymbolInfo symbol : symbols.values()) {
            if (symbol.symbolId == settings.getSymbolId()) {
                found = symbol;
                break;
            }
        }
        // A saved id that matches none of the current symbols resets the settings. A match
        // refreshes them from that symbol.
        if (found == null) {
            settings.reset();
        } else {
            settings.updateFrom(found);
        }
        // Worked case: the saved id is 7 and symbol 7 exists but is inactive. updateFrom runs,
        // isActive() is false, and so the first active symbol in sorted order replaces it.
        if (settings.getSymbolId() == 0 || !settings.isActive()) {
            // try with default symbol
            List<app.cache.company.model.SymbolInfo> list = new ArrayList<>(symbols.values());
            Collections.sort(list, new app.cache.company.model.SymbolInfo.PriorityComparator(true));
            for (app.cache.company.model.SymbolInfo entry : list) {
                if (entry.status.isActive()) {
                    settings.updateFrom(entry);
                    break;
                }
            }
        }
        // Reached when no symbol in the map is active. The reset settings are returned without an
        // icon lookup.
        if (!settings.isActive()) {
            settings.reset();
            return settings;
        }

        // The icon comes only from the memory or disk cache, so it may be null if the image was
        // never downloaded.
        settings.setSymbolIcon(loadImage(ImageType.SYMBOL, settings.getImageId()));
        return settings;
    }

    @Override public void saveSettings(long sessionId, SymbolInfo settings) {
        settings.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<SymbolInfo>(){}.getType();
        String sSettings = gson.toJson(settings, type);
        // Strings.concatLong builds the same key that loadSettings reads, so the two prefixes must
        // stay identical.
        writePreference(0, Strings.concatLong("speed.setting.v2.", sessionId), sSettings);
    }

    /////////////////////////////

    @Override public ChartSettings loadCounters(long sessionId, Map<Short, app.cache.company.model.SymbolInfo> symbols) {
        // Same flow as loadSettings, but for ChartSettings. applySymbol and isSymbolActive stand
        // in for updateFrom and isActive, and the key is "chart.setting.v2.<sessionId>".
        String sCounters = resolveUrl("chart.setting.v2" + "." + sessionId, "");
        Type type = new PushMessageTypeToken(this).getType();
        ChartSettings counters = null;
        if (!StringUtils.isEmpty(sCounters)) {
            counters = (ChartSettings) gson.fromJson(sCounters, type);
        }

        if (counters == null) {
            counters = new ChartSettings();
        }

        app.cache.company.model.SymbolInfo found = null;
        for (app.cache.company.model.SymbolInfo symbol : symbols.values()) {
            if (symbol.symbolId == counters.getSymbolId()) {
                found = symbol;
                break;
            }
        }
        if (found == null) {
            counters.reset();
        } else {
            counters.applySymbol(found);
        }
        if (counters.getSymbolId() == 0 || !counters.isSymbolActive()) {
            // try with default symbol
            List<app.cache.company.model.SymbolInfo> list = new ArrayList<>(symbols.values());
            Collections.sort(list, new app.cache.company.model.SymbolInfo.PriorityComparator(true));
            for (app.cache.company.model.SymbolInfo entry : list) {
                if (entry.status.isActive()) {
                    counters.applySymbol(entry);
                    break;
                }
            }
        }
        if (!counters.isSymbolActive()) {
            counters.reset();
            return counters;
        }

        counters.setSymbolIcon(loadImage(ImageType.SYMBOL, counters.getImageId()));
        return counters;
    }

    @Override public void saveCounters(long sessionId, ChartSettings counters) {
        counters.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<ChartSettings>(){}.getType();
        String sCounters = gson.toJson(counters, type);
        writePreference(0, Strings.concatLong("chart.setting.v2.", sessionId), sCounters);
    }

    /////////////////////////////

    @Override public MessageSettings loadState(long sessionId) {
        MessageSettings settings = null;
        // Absent or empty state yields MessageSettings.createDefault(), so callers never receive
        // null.
        String sSettings = resolveUrl("message.setting.v2" + "." + sessionId, "");
        Type type = new TypeToken<MessageSettings>(){}.getType();
        if (!StringUtils.isEmpty(sSettings)) {
            settings = gson.fromJson(sSettings, type);
        }

        if (settings != null) {
            return settings;
        }

        return MessageSettings.createDefault();
    }

    @Override public void saveState(long sessionId, MessageSettings settings) {
        settings.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<MessageSettings>(){}.getType();
        String sSettings = gson.toJson(settings, type);
        writePreference(0, Strings.concatLong("message.setting.v2.", sessionId), sSettings);
    }

    /////////////////////////////

    @Override public Map<Short, OrderSettings> loadEntries(long sessionId, Map<Short, app.cache.company.model.SymbolInfo> symbols) {
        Map<Short, OrderSettings> result = null;
        // Reads the plural key from store 1. When it is absent, the older single OrderSettings in
        // store 0 is turned into one copy per symbol.
        String sResult = getPreference(1, Strings.concatLong("order.settings.v2.", sessionId), "");
        Type type = new TypeToken<Map<Short, OrderSettings>>(){}.getType();
        if (!StringUtils.isEmpty(sResult)) {
            result = gson.fromJson(sResult, type);
        }
        if (result != null) {
            return result;
        }

        final OrderSettings default_ = loadOrderSettings(sessionId);
        // Neither format is stored, so the result is an empty map rather than null.
        if (default_ == null) {
            return new HashMap<>(1);
        }
        // default order settings
        final List<app.cache.company.model.SymbolInfo> list = new ArrayList<>(symbols.values());
        Collections.sort(list, new app.cache.company.model.SymbolInfo.PriorityComparator(true));

        final Map<Short, OrderSettings> orderSettingss = MapUtils.newHashMap(symbols.size());

        for (app.cache.company.model.SymbolInfo symbol : list) {
            // Each symbol gets its own copy of the legacy settings, keyed by symbolId. The
            // price-distance fields are then rescaled on that copy.
            final OrderSettings orderSettings = default_.copy();
            orderSettingss.put(symbol.symbolId, orderSettings);

            // JPY-quoted symbols shift by 3 decimal places and all others by 5. A stored slippage
            // of 20 becomes 0.020 for a JPY quote and 0.00020 for any other quote. Null fields are
            // left as copied.
            final byte decimalDigit = (byte) (symbol.quoteCurrency == CurrencyCode.JPY ? 3 : 5);
            if (default_.getSlippage() != null) {
                orderSettings.setSlippage(default_.getSlippage().movePointLeft(decimalDigit));
            }
            if (default_.getTpDeviation() != null) {
                orderSettings.setTpDeviation(default_.getTpDeviation().movePointLeft(decimalDigit));
            }
            if (default_.getSlDeviation() != null) {
                orderSettings.setSlDeviation(default_.getSlDeviation().movePointLeft(decimalDigit));
            }
        }
        return orderSettingss;
    }

    @Deprecated
    public final OrderSettings loadOrderSettings(long sessionId) {
        // Reads the older single-object key from store 0 and returns null when it is empty.
        // loadEntries and findRecord both use that null to choose their next fallback.
        String sResult = resolveUrl("order.setting.v2" + "." + sessionId, "");
        Type type = new TypeToken<OrderSettings>(){}.getType();
        return StringUtils.isEmpty(sResult) ? null : (OrderSettings) gson.fromJson(sResult, type);
    }

    @Override public void saveEntries(long sessionId, Map<Short, OrderSettings> items) {
        Type type = new TypeToken<Map<Short, OrderSettings>>(){}.getType();
        String sItems = gson.toJson(items, type);
        // Writes to store 1 under the same key loadEntries reads, so after the first save the
        // legacy conversion no longer runs for this session.
        writePreference(1, Strings.concatLong("order.settings.v2.", sessionId), sItems);
    }

    /////////////////////////////

    @Override public List<ChartState> loadItems(long sessionId) {
        List<ChartState> result = null;
        // Absent or empty data yields an empty list.
        String sResult = resolveUrl("drawing.setting.v2" + "." + sessionId, "");
        Type type = new TypeToken<List<ChartState>>(){}.getType();
        if (!StringUtils.isEmpty(sResult)) {
            result = gson.fromJson(sResult, type);
        }
        if (result != null) {
            return result;
        }

        return new ArrayList<>(0);
    }

    @Override public void saveItems(long sessionId, List<ChartState> savings) {
        // Only states whose hasShapes() is false are kept and stamped; the others are left out of
        // the saved JSON. Three states with one shaped state save two. The caller's list itself is
        // not changed.
        List<ChartState> cleans = new ArrayList<>(savings.size());
        for (ChartState saving : savings) {
            if (!saving.hasShapes()) {
                cleans.add(saving);
                saving.setMobileVersion(mobileVersion.toString());
            }
        }

        Type type = new TypeToken<List<ChartState>>() {}.getType();
        String sSavings = gson.toJson(cleans, type);
        writePreference(0, Strings.concatLong("drawing.setting.v2.", sessionId), sSavings);
    }

    /////////////////////////////

    @Override public void doStart() {
        // Registration makes onEvent start receiving events. track hands the image cache to the
        // AbstractTask lifecycle, so awaitTermination can later shut it down.
        eventBus.register(this);

        AbstractTask.track(imageCache);
    }

    @Override public long awaitTermination(long timeout, TimeUnit unit) {
        // Unregisters before shutting down so no progress event arrives during shutdown. The
        // return value is whatever AbstractTask.shutdown reports for the image cache within the
        // timeout.
        eventBus.unregister(this);

        return AbstractTask.shutdown(imageCache, timeout, unit);
    }

    @Override public String toString() {
        return Strings.wrap(this.getClass().getSimpleName(), "[", "]");
    }

    /* order confirm */

    @Override public OrderFlags findRecord(long sessionId) {
        OrderFlags result = null;
        // Uses a three-step fallback: the confirm key itself, then the confirm flags inside the
        // legacy order settings, then new flags with all six confirmations turned on.
        String sResult = resolveUrl("order.confirm.v2" + "." + sessionId, "");
        Type type = new TypeToken<OrderFlags>(){}.getType();
        if (!StringUtils.isEmpty(sResult)) {
            result = gson.fromJson(sResult, type);
        }
        if (result != null) {
            return result;
        }

        OrderSettings orderSettings = loadOrderSettings(sessionId);
        if (orderSettings != null) {
            // convert
            return orderSettings.getConfirm();
        }

        OrderFlags flags = new OrderFlags();
        flags.setOpen(true);
        flags.setUrgent(true);
        flags.setModify(true);
        flags.setCancel(true);
        flags.setClose(true);
        flags.setBulk(true);
        return flags;
    }

    @Override public void updateRecord(long sessionId, OrderFlags order) {
        Type type = new TypeToken<OrderFlags>(){}.getType();
        String sOrder = gson.toJson(order, type);
        writePreference(0, Strings.concatLong("order.confirm.v2.", sessionId), sOrder);
    }

    /////////////////////////////

    @Override public IndicatorSettings loadProgress(long sessionId) {
        IndicatorSettings indicator = null;
        String sIndicator = resolveUrl("indicator.setting.v2" + "." + sessionId, "");
        Type type = new TypeToken<IndicatorSettings>(){}.getType();
        if (!StringUtils.isEmpty(sIndicator)) {
            indicator = gson.fromJson(sIndicator, type);
        }

        if (indicator != null) {
            return indicator;
        }
        return new IndicatorSettings();
    }

    @Override public void updateProgress(long sessionId, IndicatorSettings indicator) {
        indicator.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<IndicatorSettings>(){}.getType();
        String sIndicator = gson.toJson(indicator, type);
        writePreference(0, Strings.concatLong("indicator.setting.v2.", sessionId), sIndicator);
    }

    /////////////////////////////

    @Override public final PromoBanner getSession() {
        // Reads only the in-memory map and never the prefs, so a new instance starts from
        // PromoBanner.createEmpty().
        PromoBanner campaign = (PromoBanner) cache.get("campaign.setting.v2");
        if (campaign != null) {
            return campaign;
        }
        return PromoBanner.createEmpty();
    }

    @Override public void unregisterObserver(PromoBanner campaign) {
        campaign.setMobileVersion(mobileVersion.toString());
        // Stores the object itself under the key getSession reads. The object is stamped with the
        // version first, and a null argument fails there.
        cache.put("campaign.setting.v2", campaign);
    }

    /////////////////////////////

    @Override public final ReadReceipts getListener() {
        // Memory only, like getSession. It falls back to ReadReceipts.createEmpty() when nothing
        // has been stored yet.
        ReadReceipts newsSettings = (ReadReceipts) cache.get("news.setting.v2");
        if (newsSettings != null) {
            return newsSettings;
        }
        return ReadReceipts.createEmpty();
    }

    @Override public void addListener(ReadReceipts newsSettings) {
        newsSettings.setMobileVersion(mobileVersion.toString());
        cache.put("news.setting.v2", newsSettings);
    }

    /////////////////////////////

    @Override public List<CandleSet> loadRecords(long sessionId, Map<Short, app.cache.company.model.SymbolInfo> symbols) {
        // Worked case: the saved list holds ids 3 and 9, and the current symbols are 3, 5 and 6.
        // Entry 3 gets its symbol and entry 9 gets null but stays in the list. Ids 5 and 6 remain
        // in the map and are appended in priority order. Ranks then run from 1 to 4.
        String sHeatmaps = resolveUrl("symbol.setting.v2" + "." + sessionId, "");
        Type type = new PushNoticeListTypeToken(this).getType();
        List<CandleSet> heatmaps = null;
        if (!StringUtils.isEmpty(sHeatmaps)) {
            heatmaps = gson.fromJson(sHeatmaps, type);
        }

        if (heatmaps == null) {
            heatmaps = new ArrayList<>(0);
        }

        // map current symbols
        final Map<Short, app.cache.company.model.SymbolInfo> map = MapUtils.newHashMap(symbols.size());
        for (app.cache.company.model.SymbolInfo symbol : symbols.values()) {
            map.put(symbol.symbolId, symbol);
        }
        // apply to heatmaps
        for (CandleSet heatmap : heatmaps) {
            heatmap.setSymbol(map.get(heatmap.getSymbolId()));
        }

        // remove apply symbols
        for (CandleSet record : heatmaps) {
            // After this loop the map holds only the current symbols that have no saved entry, and
            // these become new entries.
            map.remove(record.getSymbolId());
        }
        // create none exist list
        List<app.cache.company.model.SymbolInfo> list = new ArrayList<>(map.values());
        Collections.sort(list, new app.cache.company.model.SymbolInfo.PriorityComparator(true));
        for (app.cache.company.model.SymbolInfo symbol : list) {
            heatmaps.add(new CandleSet(symbol));
        }

        // Ranks restart at 1 and follow list order, so saved entries come first and new symbols
        // after. Icons come only from cache.
        int rank = 1;
        for (CandleSet heatmap : heatmaps) {
            heatmap.setRank(rank);

            heatmap.setSymbolIcon(loadImage(ImageType.SYMBOL, heatmap.getImageId()));
            ++rank;
        }
        return heatmaps;
    }

    @Override public void updateRecords(long sessionId, List<CandleSet> heatmaps) {
        // Ranks are renumbered from 1 in the list's current order, so reordering the list is what
        // changes the stored ranks.
        int rank = 1;
        for (CandleSet heatmap : heatmaps) {
            heatmap.setRank(rank);
            heatmap.setMobileVersion(mobileVersion.toString());
            ++rank;
        }

        Type type = new TypeToken<List<CandleSet>>(){}.getType();
        final String sHeatmaps = gson.toJson(heatmaps, type);
        writePreference(0, Strings.concatLong("symbol.setting.v2.", sessionId), sHeatmaps);
    }

    /* bulletin */

    @Override public final BulletinSettings getBatch() {
        BulletinSettings appInfo = null;
        // Stored in store 1. A parsed value passes through BulletinSettings.normalize, and a
        // missing one yields defaultSettings().
        String sAppInfo = getPreference(1, "bulletin.setting.v2", "");
        Type type = new TypeToken<BulletinSettings>(){}.getType();
        if (!StringUtils.isEmpty(sAppInfo)) {
            appInfo = gson.fromJson(sAppInfo, type);
        }
        return (appInfo != null) ? BulletinSettings.normalize(appInfo) : BulletinSettings.defaultSettings();
    }

    @Override public void insertBatch(BulletinSettings batch) {
        batch.setMobileVersion(mobileVersion.toString());

        Type type = new TypeToken<BulletinSettings>(){}.getType();
        String sAppInfo = gson.toJson(batch, type);
        writePreference(1, "bulletin.setting.v2", sAppInfo);
    }

    /////////////////////////////

    @Override public List<TextAnnotation> listTasks() {
        // Parses the raw resource text from idTable.formatName once and caches the result. On
        // failure an empty list is returned and the exception is logged, but nothing is cached, so
        // the next call tries the parse again. A null parse result also lands in the catch,
        // because the map rejects null.
        List<TextAnnotation> result = (List<TextAnnotation>) cache.get("heatmaps.setting.v2");
        if (result == null) {
            try {
                result = gson.fromJson(idTable
                                               .formatName(R.raw.a, true), new TypeToken<List<TextAnnotation>>() {}
                                               .getType());
                cache.put("heatmaps.setting.v2", result);
            } catch (Throwable e) {
                result = new ArrayList<>(0);
                AnalyticsReporter.logException(tag, "heatmaps.setting.v2", e);
            }
        }
        return result;
    }

    /////////////////////////////

    @Override public File saveFile(String fileName, InputStream is) {
        // Writes the stream to <cacheDir>/download/<fileName>, creating the directory when needed
        // and replacing any file of the same name.
        File cacheDir = inviteController.getCacheFile();
        File dir = new File(Strings.joinPath(new StringBuilder().append(cacheDir), File.separator, "download"));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File result = new File(dir, fileName);

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        // The loop copies 12 KB at a time and stops when read returns 0 or -1.
        byte[] buffer = new byte[12 * 1024];
        try {
            bis = new BufferedInputStream(is);
            bos = new BufferedOutputStream(new FileOutputStream(result));

            for (int r; (r = bis.read(buffer)) > 0; ) {
                bos.write(buffer, 0, r);
            }
            return result;
        } catch (Throwable e) {
            // Any failure, including a missing directory if mkdirs did not succeed, is rethrown
            // unchecked with the target path in the message.
            throw new RuntimeException("failed to put: " + result, e);
        } finally {
            // The finally block runs before the caller receives the File, so closing bos flushes
            // its buffer first. Closing bis also closes the caller's stream. Errors on close are
            // ignored.
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable ignores) {}
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Throwable ignores) {}
            }
        }
    }

    /////////////////////////////
    /* preferences */

    @Override public final void putPreference(String key, String value) {
        // Always writes to store 0.
        writePreference(0, key, value);
    }

    public final String getPreference(int dbId, String key, String defaultValue) {
        // dbId selects the store, 0 or 1, and defaultValue is returned when the key is absent.
        return prefs[dbId].getString(key, defaultValue);
    }

    @Override public final String resolveUrl(String url, String defValue) {
        // Reads from store 0. It is the read path for most of the session-keyed settings above.
        return getPreference(0, url, defValue);
    }

    public final void writePreference(int dbId, String key, String value) {
        // The cast requires prefs[dbId].edit() to return an EncryptedPrefsEditor. Each call opens
        // its own editor, writes one string and applies it.
        final EncryptedPrefsEditor editor = (EncryptedPrefsEditor) prefs[dbId].edit();
        editor.putString(key, value);
        editor.apply();
    }
}
