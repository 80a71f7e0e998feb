/*
 * Persistence contract for invite and settings data. Most members are save and load pairs keyed by
 * a long id. It also covers whole-list storage of MobileInfo records, image lookup, file saving
 * and URL resolution. InvitePresenter reads every MobileInfo record once at start through
 * loadAllRecords. After each upload attempt it writes the full cached list back through
 * saveRecords, so saveRecords always receives the complete current set rather than only the
 * changes. Several loaders take a Map<Short, SymbolInfo> alongside the id, which their save
 * counterparts don't.
 */
package app.invite;

import android.graphics.Bitmap;

import app.chart.model2.Named;
import app.chart.model2.TimedWaitable;
import app.util.cache.BoundedCache;
import e.a.a.a.h.e.executor.future.ListenableFuture;
import app.mobile.settings.AccountConfig;
import app.mobile.settings.BulletinSettings;
import app.mobile.settings.CandleSet;
import app.mobile.settings.ChartSettings;
import app.cache.company.model.SymbolInfo;
import app.mobile.settings.IndicatorSettings;
import app.mobile.settings.MessageSettings;
import app.mobile.settings.MobileInfo;
import app.mobile.settings.OrderFlags;
import app.mobile.settings.OrderSettings;
import app.mobile.settings.PromoBanner;
import app.mobile.settings.ReadReceipts;
import app.mobile.settings.ChartState;
import app.mobile.settings.TextAnnotation;
import app.client.model.ImageRef;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface InviteStore extends Named, TimedWaitable {
    void updateProgress(long id, IndicatorSettings progress);
    IndicatorSettings loadProgress(long id);
    void insertBatch(BulletinSettings batch);
    BulletinSettings getBatch();
    AccountConfig getObserver();
    void registerObserver(AccountConfig observer);
    void unregisterObserver(PromoBanner observer);
    void addListener(ReadReceipts listener);
    ReadReceipts getListener();
    void saveCounters(long id, ChartSettings state);
    ChartSettings loadCounters(long id, Map<Short, SymbolInfo> state);
    void saveEntries(long id, Map<Short, OrderSettings> state);
    Map<Short, OrderSettings> loadEntries(long id, Map<Short, SymbolInfo> state);
    OrderFlags findRecord(long id);
    void updateRecord(long id, OrderFlags status);
    void saveItems(long id, List<ChartState> list);
    List<ChartState> loadItems(long id);
    void updateRecords(long id, List<CandleSet> processes);
    List<CandleSet> loadRecords(long id, Map<Short, SymbolInfo> state);
    void saveState(long id, MessageSettings list);
    MessageSettings loadState(long id);
    /**
     * Uses the settings-package SymbolInfo, fully qualified because the imported cache-package
     * SymbolInfo already takes the simple name.
     */
    void saveSettings(long id, app.mobile.settings.SymbolInfo state);
    app.mobile.settings.SymbolInfo loadSettings(long id, Map<Short, SymbolInfo> state);
    List<TextAnnotation> listTasks();
    void saveRecords(List<MobileInfo> tasks);
    List<MobileInfo> loadAllRecords();
    boolean hasImage(ImageType type, long id);
    Bitmap loadImage(ImageType type, long code);
    File saveFile(String url, InputStream content);
    String resolveUrl(String baseUrl, String code);
    void putPreference(String merchantBrand, String merchantCurrency);
    /**
     * Bitmaps load asynchronously; the BoundedCache holds each image's future under its id.
     */
    BoundedCache<ListenableFuture<Bitmap>> loadBitmaps(List<ImageRef> images);
    PromoBanner getSession();
}
