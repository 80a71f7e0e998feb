/*
 * Wraps one promotional banner record (banner path, campaign and id) with an optional loaded
 * bitmap. The record is parsed from a JSON response whose "data" object Gson maps onto BannerInfo.
 * isDisplayable gates toBannerItem, so an image reference is built only when the banner and
 * campaign strings both pass the non-empty check.
 */
package app.mobile.settings;

import android.graphics.Bitmap;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import app.chart.model2.Copyable;
import app.client.model.ImageRef;
import app.util.core.StringUtils;


import java.io.Serializable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

public class PromoBanner implements Copyable, Serializable {

    public static class BannerInfo {

        private String banner;
        private String campaign;
        private long id;

        @Override
        public String toString() {
            return getClass().getSimpleName() + "[" + "]";
        }

        public static String bannerOf(BannerInfo info) {
            return info.banner;
        }

        public static String campaignOf(BannerInfo info) {
            return info.campaign;
        }

        public static long idOf(BannerInfo info) {
            return info.id;
        }

        public String getBanner() {
            return this.banner;
        }

        public String getCampaign() {
            return this.campaign;
        }

        public long getId() {
            return this.id;
        }
    }

    private BannerInfo entry;
    private Bitmap image;

    private String mobileVersion;

    /**
     * The entry is non-null, but its fields stay at Java defaults: null strings and a zero id.
     */
    public static PromoBanner createEmpty() {
        PromoBanner result = new PromoBanner();
        result.entry = new BannerInfo();
        return result;
    }

    /**
     * Parses the whole string as a JSON object and reads its "data" member into BannerInfo through
     * the given Gson instance. The mobile version and image are not set here.
     */
    public static PromoBanner fromJson(Gson raw, String data) {
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(data).getAsJsonObject();

        PromoBanner result = new PromoBanner();
        TypeToken<BannerInfo> type = new TypeToken<BannerInfo>() {
        };
        result.entry = (BannerInfo) raw.fromJson(root.getAsJsonObject("data"), type.getType());
        return result;
    }

    @Override
    public Object copy() {
        PromoBanner copy = new PromoBanner();
        copy.mobileVersion = this.mobileVersion;
        copy.entry = this.entry;
        copy.image = this.image;
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + "]";
    }

    public BannerInfo getEntry() {
        return this.entry;
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * A banner counts as displayable only when it has an entry and that entry's banner and
     * campaign strings both pass StringUtils.isEmpty as non-empty.
     */
    public boolean isDisplayable() {
        if (this.entry == null)
            return false;

        if (StringUtils.isEmpty(BannerInfo.bannerOf(this.entry)))
            return false;

        if (StringUtils.isEmpty(BannerInfo.campaignOf(this.entry)))
            return false;

        return true;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    /**
     * Returns null when the banner is not displayable. Otherwise it stores the banner id as the
     * reference's timestamp and the banner string as its path, and tags it as a campaign image.
     */
    public ImageRef toBannerItem() {
        if (!this.isDisplayable())
            return null;

        ImageRef item = new ImageRef();
        item.timestamp = BannerInfo.idOf(this.entry);
        item.imageType = ImageType.CAMPAIGN;
        item.path = this.entry.getBanner();
        return item;
    }
}
