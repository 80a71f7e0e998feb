/*
 * Keeps decoded bitmaps in a concurrent in-memory map and in a DiskLruCache on disk, and both use
 * the string that cacheKey builds as their key. The constructor pulls its collaborators from the
 * shared component. doStart then registers for bus events and opens the disk cache, and getImage
 * can only reach disk entries after that. Writes come from ResourceImageCache.putImage, which
 * fills memoryCache and the IMAGE disk cache directly.
 */
package app.cache.disk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.analytics.AnalyticsReporter;
import app.chart.model2.AbstractTask;
import app.event.bus.Event;
import app.event.bus.EventBus;
import app.event.bus.events.basic.ProgressEvent;
import app.inject.shared.AppComponent;
import app.inject.shared.SharedHolder;
import app.invite.InviteController;
import app.metrics.MetricsRecorder;
import app.metrics.MetricsRegistry;
import app.metrics.event.MetricEvent;
import app.util.core.DateUtils;
import app.util.core.MapUtils;
import app.util.core.ThrowableUtils;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Memory and disk cache of images, keyed by image type and timestamp.
 *
 */
public class DiskImageCache extends AbstractTask implements Event.Listener {
  public static final Logger log = LoggerFactory.getLogger(DiskImageCache.class);

  @Inject public EventBus lifecycle;
  @Inject public InviteController storageLocator;

  public String tag;
  public BitmapFactory.Options decodeOptions;
  public File cacheDir;

  /**
   * Holds one DiskLruCache per CacheType. doStart fills the only entry, IMAGE, so reads made
   * before start find null here.
   */
  public ConcurrentMap<CacheType, DiskLruCache> diskCaches;
  /**
   * ResourceImageCache.putImage writes into this map and getImage reads from it, which is why it
   * is a concurrent map.
   */
  public ConcurrentMap<String, Bitmap> memoryCache;
  public MetricsRecorder metrics;

  public DiskImageCache(String tag, MobileVersion version, Context context) {
    this.decodeOptions = new BitmapFactory.Options();
    ((AppComponent) SharedHolder.shared).diskImageCacheInjector.injectMembers(this);
    this.ready = false;
    this.tag = tag;
    this.diskCaches = new ConcurrentHashMap<>();
    this.memoryCache = MapUtils.newWeightedCache(1024);
    this.metrics = MetricsRegistry.getOrCreate(this.tag);
    // RGB_565 stores two bytes per pixel and drops alpha, so it needs half the memory of the
    // default ARGB_8888. Every getImage call decodes with this one shared options object.
    this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
  }

  @Override public void doStart() throws IOException {
    lifecycle.register(this);
    if (null == cacheDir) {
      this.cacheDir = storageLocator.getCacheFile();
    }

    final File directory = new File(cacheDir, "/images");
    // App version 1 with one value per entry; getImage and putImage only ever use value index 0.
    // 2097152 bytes = 2 * 1024 * 1024, a 2 MiB cap beyond which DiskLruCache evicts least recently
    // used entries. A corrupt journal is dropped and the directory starts over empty.
    final DiskLruCache cache = DiskLruCache.open(directory, 1, 1, 2097152L);
    diskCaches.put(CacheType.IMAGE, cache);
  }

  /**
   * Does not wait: it closes each cache that is still open and returns the given timeout
   * unchanged.
   */
  @Override public long awaitTermination(long timeout, TimeUnit timeUnit) {
    lifecycle.unregister(this);
    for (DiskLruCache cache : diskCaches.values()) {
      if (null != cache) {
        try {
          if (!cache.isClosed()) cache.close();
        } catch (Throwable t) {
          // Closing failures are ignored on shutdown
        }
      }
    }
    return timeout;
  }

  /**
   * Looks the bitmap up in memory first, then on disk.
   */
  public Bitmap getImage(ImageType imageType, long timestamp) {
    final BitmapFactory.Options options = decodeOptions;
    final String cacheKey = cacheKey(imageType, timestamp);
    // A memory hit skips the disk and the metrics. A disk hit is decoded and returned, but it is
    // not added to memoryCache.
    Bitmap result = memoryCache.get(cacheKey);
    if (null == result) {
      long start = System.nanoTime();
      DiskLruCache.Snapshot snapshot = null;
      try {
        // Before doStart the map has no IMAGE entry, so this line throws. The catch then records
        // an error and the method returns null.
        snapshot = diskCaches.get(CacheType.IMAGE).get(cacheKey);
        if (null != snapshot) {
          // Index 0 is the single value each entry holds. Bytes that cannot be decoded make
          // decodeStream return null, which the caller sees as a miss.
          result = BitmapFactory.decodeStream(snapshot.getInputStream(0), null, options);
        }
        final long elapsed = System.nanoTime() - start;
        metrics.recordWithDuration(MetricEvent.GET, "image", 1L, elapsed);
        DateUtils.nanosToMillis(elapsed);
      } catch (Throwable t) {
        AnalyticsReporter.logEvent(tag, "getImage: " + ThrowableUtils.rootMessage(t));
        final long elapsed = System.nanoTime() - start;
        metrics.recordWithDuration(MetricEvent.INTERNAL_ERROR, "getImage", 1L, elapsed);
        DateUtils.nanosToMillis(elapsed);
      } finally {
        // The snapshot holds open file streams, so it is closed on every path, including after a
        // failed decode.
        if (null != snapshot) try { snapshot.close(); } catch (Throwable t) { }
      }
    }
    return result;
  }
  
  @Override public String toString() {
    return getClass().getSimpleName() + "[]";
  }

  @Override public void onEvent(Event event) {
    // Only progress strictly above 20 clears the map: a value of 21 empties it and a value of 20
    // does not. Disk entries stay.
    if(event instanceof ProgressEvent && ((ProgressEvent)event).value > 20){
      this.memoryCache.clear();
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  public enum CacheType { IMAGE }

  /**
   * For a type named ICON with suffix png and timestamp 1500, the key is icon_1500_png. The same
   * string keys both the memory and the disk cache.
   */
  public String cacheKey(ImageType imageType, long timestamp) {
    return imageType.name().toLowerCase() + "_" + timestamp + "_" + imageType.getSuffix();
  }
}
