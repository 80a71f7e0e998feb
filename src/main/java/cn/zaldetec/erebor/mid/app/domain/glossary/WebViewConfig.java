/*
 * Holds the set of enabled WebViewAction kinds as a bit mask in one public int. all() turns every
 * mask on, isEnabled tests a single bit, and toString lists the names of the enabled actions.
 * Equality and hashing rest on the int alone, and copy builds a new instance with the same bits.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.Copyable;

import java.io.Serializable;

public final class WebViewConfig implements Copyable, Serializable {

    /**
     * ORs every action's mask into a fresh config; with the eight masks 1 through 128 the result
     * is 255. The starting value 1 from the no-argument constructor is already the CSV bit, so it
     * changes nothing.
     */
    public static WebViewConfig all() {
        WebViewConfig config = new WebViewConfig();
        for (WebViewAction action : WebViewAction.values()) {
            config.value |= action.getMask();
        }
        return config;
    }

    public int value;

    /**
     * Starts at value 1, which is the CSV mask (1 << 0), so a default config has only CSV enabled.
     */
    public WebViewConfig() {
        this.value = 1;
    }

    @Override
    public Object copy() {
        return new WebViewConfig(this.value);
    }

    @Override
    public String toString() {
        // Names are appended in this fixed order, with BRIDGE before UPLOAD, which differs from
        // their declaration order. Value 3 prints as "WebViewConfig[CSV, PDF]" and value 0 prints
        // as "WebViewConfig[]".
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append("[");
        appendIfEnabled(builder, WebViewAction.CSV);
        appendIfEnabled(builder, WebViewAction.PDF);
        appendIfEnabled(builder, WebViewAction.TEL);
        appendIfEnabled(builder, WebViewAction.MAILTO);
        appendIfEnabled(builder, WebViewAction.INTENT);
        appendIfEnabled(builder, WebViewAction.BRIDGE);
        appendIfEnabled(builder, WebViewAction.UPLOAD);
        appendIfEnabled(builder, WebViewAction.OTPAUTH);
        return builder.append("]").toString();
    }

    public WebViewConfig(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof WebViewConfig)) {
            return false;
        }
        WebViewConfig that = (WebViewConfig) obj;
        // Configs with the same value are equal, which matches hashCode returning the value
        // itself.
        return !(this.value != that.value);
    }

    @Override
    public int hashCode() {
        return value;
    }

    public boolean isEnabled(WebViewAction action) {
        // Bits outside the action masks never count here. For value 5, CSV (1) and TEL (4) are
        // enabled but PDF (2) is not.
        return (value & action.getMask()) != 0;
    }

    private void appendIfEnabled(StringBuilder builder, WebViewAction action) {
        if (isEnabled(action)) {
            // A trailing '[' means nothing has been listed yet, so no separator goes before the
            // first name.
            if (builder.charAt(builder.length() - 1) != '[') {
                builder.append(", ");
            }
            // append(Object) uses the enum's toString, which gives the constant name because
            // WebViewAction does not override it.
            builder.append(action);
        }
    }
}
