/*
 * Holds which customer message types are enabled for notifications, plus a mobile version string.
 * createDefault builds a config with LOSSCUT, MARGIN_CALL and TRIGGER_ORDER switched off, and copy
 * and duplicate both return an instance with its own config copy.
 */
package app.mobile.settings;

import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageType;
import cn.zaldetec.erebor.mid.app.domain.glossary.CustomerMessageTypes;

import app.chart.model2.Copyable;
import app.util.core.StringUtils;
import app.util.text.Strings;

import java.io.Serializable;

/**
 * 设置/通知设置
 */
public class MessageSettings implements Copyable, Serializable {
    private CustomerMessageTypes config = new CustomerMessageTypes();
    private String mobileVersion;

    public MessageSettings() {
    }

    public static final MessageSettings createDefault() {
        final MessageSettings conf = new MessageSettings();
        // Replaces the config created by the field initializer; types not set here keep whatever a
        // new CustomerMessageTypes starts with.
        final CustomerMessageTypes types = new CustomerMessageTypes();
        types.setEnabled(CustomerMessageType.LOSSCUT, false);
        types.setEnabled(CustomerMessageType.MARGIN_CALL, false);
        types.setEnabled(CustomerMessageType.TRIGGER_ORDER, false);

        conf.config = types;
        return conf;
    }

    @Override
    public Object copy() {
        MessageSettings ret = new MessageSettings();
        ret.config = config.copy();
        ret.mobileVersion = mobileVersion;
        return ret;
    }

    @Override
    public String toString() {
        // reading the field loads StringUtils
        return Strings.concat(getClass().getSimpleName(), "[", "]");
    }

    /**
     * Same result as copy, but typed as MessageSettings so callers need no cast.
     */
    public MessageSettings duplicate() {
        MessageSettings ret = new MessageSettings();
        ret.config = config.copy();
        ret.mobileVersion = mobileVersion;
        return ret;
    }

    /**
     * Returns the live config; enabling or disabling types through it changes this settings
     * object.
     */
    public CustomerMessageTypes getConfig() {
        return config;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }
}
