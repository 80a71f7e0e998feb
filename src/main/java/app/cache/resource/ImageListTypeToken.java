/*
 * Captures the generic type List of ImageResource so Gson can parse the image list.
 */
package app.cache.resource;

import app.mobile.settings.ImageResource;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ImageListTypeToken extends TypeToken<List<ImageResource>> {
  public ImageListTypeToken(ResourceImageCache resourceImageCache) {
  }
}
