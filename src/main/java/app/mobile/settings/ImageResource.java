/*
 * Carries one image resource's numeric id, image type, string resource id and mobile version; copy
 * makes a field-for-field duplicate, and the getters read the values back.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.ImageType;

import app.chart.model2.Copyable;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

public class ImageResource implements Copyable, Serializable {
    private long id;
    private ImageType type;
    private String resId;
    private String mobileVersion;

    /**
     * No setters appear here, so within this class a new instance keeps id 0 and null type and
     * resId unless copy fills them.
     */
    public ImageResource() {
    }

    @Override
    public Object copy() {
        ImageResource ret = new ImageResource();
        ret.id = id;
        ret.type = type;
        ret.resId = resId;
        ret.mobileVersion = mobileVersion;
        return ret;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        // Gives only the class name with empty brackets, "ImageResource[]". No field values
        // appear.
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    public long getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public ImageType getType() {
        return type;
    }
}
