/*
 * Completes a SettableFuture with the result of an OkHttp image download. onFailure passes the
 * IOException to the future and logs the request path. onResponse decodes the body into a Bitmap,
 * gives it to ResourceImageCache.putImage for caching and then sets it on the future.
 */
package app.cache.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.analytics.AnalyticsReporter;
import app.client.model.ImageRef;
import app.util.core.ThrowableUtils;
import e.a.a.a.h.e.executor.future.impl.SettableFuture;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ImageDownloadCallback implements Callback {
  public final ImageRef request;
  public final ResourceImageCache resourceCache;
  public final SettableFuture listener;

  public ImageDownloadCallback(ResourceImageCache resourceCache, ImageRef request, SettableFuture listener) {
    this.resourceCache = resourceCache;
    this.request = request;
    this.listener = listener;
  }

  @Override public void onFailure(Call call, IOException e) {
    listener.setException(e);
    String error = ThrowableUtils.rootMessage(e);
    AnalyticsReporter.logEvent(resourceCache.tag, "download: " + request.path + ", error: " + error);
  }

  @Override public void onResponse(Call call, Response response) {
    // A missing body throws here. Like a decode or cache failure, it is caught below and set on
    // the future, and try-with-resources closes the stream either way.
    try (InputStream inputStream = response.body().source().inputStream()) {
      Bitmap decodedImage = BitmapFactory.decodeStream(inputStream);
      resourceCache.putImage(request.imageType, request.timestamp, decodedImage);
      listener.set(decodedImage);
    } catch (Throwable t) {
      listener.setException(t);
      AnalyticsReporter.logException(resourceCache.tag, "decode(" + request + ")", t);
    }
  }
}
