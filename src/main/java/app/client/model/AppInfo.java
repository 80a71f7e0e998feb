/*
 * Holds one app release's link, title, text, version, platform, release time, status and
 * postponable flag as a BaseModel. Its copy builds a new instance that shares every field value
 * with the source, and newCopy returns that same result.
 */
package app.client.model;

import cn.zaldetec.erebor.mid.app.domain.glossary.MobileReleaseStatus;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileType;
import cn.zaldetec.erebor.mid.app.domain.glossary.MobileVersion;

import app.client.impl.BaseModel;
import app.util.text.Strings;

import java.io.Serializable;

public class AppInfo extends BaseModel implements Serializable {
  public String url;
  public String title;
  public String content;
  public MobileVersion version;
  public MobileType platform;
  public boolean postponable;
  public long releaseTime;
  public MobileReleaseStatus releaseStatus;

  @Override public String toString() {
    return Strings.wrap(getClass().getSimpleName(), "[", "]");
  }

  @Override public BaseModel newCopy() { return copy(); }

  /**
   * Each field is assigned directly, so the copy's strings, version, platform and status refer to
   * the same objects as the source's.
   */
  @Override public AppInfo copy() {
    AppInfo o = new AppInfo();
    o.url = url;
    o.title = title;
    o.content = content;
    o.platform = platform;
    o.postponable = postponable;
    o.releaseTime = releaseTime;
    o.version = version;
    o.releaseStatus = releaseStatus;
    return o;
  }
}
