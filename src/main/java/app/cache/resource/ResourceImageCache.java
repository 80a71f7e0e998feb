/*
 * Loads bundled images into a two-key bitmap map at start and writes other bitmaps through to
 * DiskImageCache. doStart reads a JSON list from a raw resource, resolves each entry to a drawable
 * id and decodes the ones it finds. putImage puts a bitmap into the shared DiskImageCache's memory
 * map and then compresses it into that cache's IMAGE disk cache. The injected DiskImageCache must
 * have run doStart before putImage can persist anything.
 */
package app.cache.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.analytics.AnalyticsReporter;
import app.cache.disk.DiskImageCache;
import app.chart.model2.AbstractTask;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.IdTable;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.mobile.settings.ImageResource;
import app.util.core.DateUtils;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import jp.lightfx.fx.R;

import okhttp3.OkHttpClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResourceImageCache extends AbstractTask {
  public static final Logger log = LoggerFactory.getLogger(ResourceImageCache.class);

  @Inject public Gson gson;
  @Inject public OkHttpClient httpClient;
  @Inject public DiskImageCache diskCache;
  @Inject public IdTable resourceProvider;

  public final Context context;
  /**
   * Replaced as a whole at the end of doStart. Readers see null before start, or else the map
   * built in that run, which may be partial after an error.
   */
  public TwoKeyCache<ImageType, Long, Bitmap> bitmapCache;
  public final String tag;
  public final MetricsRecorder metrics;
  public BitmapFactory.Options decodeOptions;

  public ResourceImageCache(String tag, MobileVersion version, Context context) {
    decodeOptions = new BitmapFactory.Options();
    ((AppComponent) SharedHolder.shared).resourceImageCacheInjector.injectMembers(this);
    this.ready = false;
    this.tag = tag;
    this.context = context;
    this.metrics = MetricsRegistry.getOrCreate(tag);
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
  }

  @Override public void doStart() {

    final IdTable resources = resourceProvider;
    final long start = System.nanoTime();
    final Resources appResources = context.getResources();
    final TwoKeyCache<ImageType, Long, Bitmap> bitmaps = new TwoKeyCache<>();

    try {
      final String json = resourceProvider.formatName(R.raw.b, true);
      // Empty JSON makes Gson return null, and forEach then throws. The catch records that as a
      // setup error, and no images are loaded.
      final List<ImageResource> images = gson.fromJson(json, new ImageListTypeToken(this).getType());
      images.forEach(image -> {
          int resId = resources.drawableId(image.getResId());
          // Entries whose id is zero or below are skipped and not decoded.
          if (resId > 0) {
            final Bitmap bitmap = BitmapFactory.decodeResource(appResources, resId, decodeOptions);
            bitmaps.put2(image.getType(), image.getId(), bitmap);
          }});
    } catch (Throwable t) {
      AnalyticsReporter.logEvent(tag, "setup: " + ThrowableUtils.rootMessage(t));
      final long elapsed = System.nanoTime() - start;
      metrics.recordWithDuration(MetricEvent.INTERNAL_ERROR, "setup", 1L, elapsed);
      DateUtils.nanosToMillis(elapsed);
    }
    // This runs even after a failure, so bitmapCache holds the bitmaps decoded before the failing
    // entry and is never null once doStart returns.
    this.bitmapCache = bitmaps;
  }

  /** Place a bitmap in cache, under image type/timestamp key. */
  public void putImage(ImageType imageType, long timestamp, Bitmap bitmap) {
    // A null bitmap, which is what BitmapFactory returns for undecodable data, is ignored
    // entirely.
    if (null != bitmap) {
      final DiskImageCache diskCache = this.diskCache;
      final String cacheKey = diskCache.cacheKey(imageType, timestamp);
      // The memory map is filled before the disk write, so a failed write still leaves the bitmap
      // readable from memory.
      diskCache.memoryCache.put(cacheKey, bitmap);
      final long start = System.nanoTime();
      OutputStream stream = null;
      DiskLruCache.Editor editor = null;
      try {
        final Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
        final Bitmap.CompressFormat pngOrJpeg = imageType.getSuffix().equals("png") ? Bitmap.CompressFormat.PNG : jpeg;
        // The suffix webp selects WEBP, png selects PNG, and any other suffix selects JPEG.
        // Quality 100 only matters for JPEG and WEBP, because PNG is lossless.
        final Bitmap.CompressFormat format = imageType.getSuffix().equals("webp") ? Bitmap.CompressFormat.WEBP : pngOrJpeg;
        final DiskLruCache cache = diskCache.diskCaches.get(DiskImageCache.CacheType.IMAGE);
        // DiskLruCache.edit returns null while another edit of this key is open. The next line
        // then throws, and the catch skips the write.
        editor = cache.edit(cacheKey);
        stream = editor.newOutputStream(0);
        bitmap.compress(format, 100, stream);
        // Commit the edit; a failed write drops the entry
        editor.commit();
        final long elapsed = System.nanoTime() - start;
        diskCache.metrics.recordWithDuration(MetricEvent.PUT, "image", 1L, elapsed);
        DateUtils.nanosToMillis(elapsed);
      } catch (Throwable t) {
        // Aborting releases the entry, so a later edit of the same key can go ahead.
        if (null != editor) try { editor.abortUnlessCommitted(); } catch (Throwable e) { }
        AnalyticsReporter.logEvent(diskCache.tag, "putImage: " + ThrowableUtils.rootMessage(t));
        final long elapsed = System.nanoTime() - start;
        diskCache.metrics.recordWithDuration(MetricEvent.INTERNAL_ERROR, "putImage", 1L, elapsed);
        DateUtils.nanosToMillis(elapsed);
      } finally {
        if (null != stream) try { stream.close(); } catch (Throwable t) { }
      }
    }
  }
  
  @Override public String toString() {
    return getClass().getSimpleName() + "[]";
  }

  @Override public long awaitTermination(long timeout, TimeUnit unit) {
    return timeout;
  }
}
