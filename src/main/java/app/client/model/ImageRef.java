/*
 * Records an image path with its timestamp and image type. copy and newCopy each build a separate
 * instance with the same three values, and toString names only the class.
 */
package app.client.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public final class ImageRef extends BaseModel implements Serializable {
  public long timestamp;
  public String path;
  public ImageType imageType;

  @Override public BaseModel copy() {
    ImageRef o = new ImageRef();
    o.timestamp = timestamp;
    o.path = path;
    o.imageType = imageType;
    return o;

  }

  @Override public BaseModel newCopy() {
    ImageRef o = new ImageRef();
    o.timestamp = timestamp;
    o.path = path;
    o.imageType = imageType;
    return o;
  }

  @Override public String toString() {
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }
}
