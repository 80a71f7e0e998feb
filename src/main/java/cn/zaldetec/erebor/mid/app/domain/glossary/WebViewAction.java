/*
 * Actions a web view can handle, each with a short code and a single-bit mask from 1 << 0 up to 1
 * << 7. WebViewConfig ORs these masks into one int to mark which actions are on. parse picks CSV
 * or PDF from the extension at the end of a file name.
 */
package cn.zaldetec.erebor.mid.app.domain.glossary;

import app.chart.model2.LabeledValue;
import app.util.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

public enum WebViewAction implements LabeledValue {

    CSV((short) 1, "", 1 << 0),
    PDF((short) 2, "", 1 << 1),

    TEL((short) 3, "", 1 << 2),
    MAILTO((short) 4, "", 1 << 3),
    INTENT((short) 5, "", 1 << 4),
    UPLOAD((short) 6, "", 1 << 5),

    BRIDGE((short) 7, "", 1 << 6),
    OTPAUTH((short) 8, "", 1 << 7);

    private static final Map<Short, WebViewAction> INDEX;

    static {
        // index the constants by their value
        Map<Short, WebViewAction> map = new HashMap<>();
        // getValue returns the short boxed as a Short, so the cast holds. HashMap.put replaces on
        // a repeated key, so two constants with the same code would leave only the later one in
        // the map.
        for (WebViewAction action : WebViewAction.class.getEnumConstants()) {
            map.put((Short) action.getValue(), action);
        }
        INDEX = map;
    }

    /**
     * Matches the suffix case-sensitively: "report.pdf" gives PDF, but "report.PDF" or "data.txt"
     * gives null, and so does any name StringUtils.isEmpty treats as empty.
     */
    public static WebViewAction parse(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return null;
        }
        if (fileName.endsWith(".csv")) {
            return CSV;
        }
        if (fileName.endsWith(".pdf")) {
            return PDF;
        }
        return null;
    }

    private final short value;
    private final String displayName;
    /**
     * Each mask must be a distinct power of two, because WebViewConfig combines and tests actions
     * with bitwise OR and AND.
     */
    private final int mask;

    WebViewAction(short value, String displayName, int mask) {
        this.mask = mask;
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public int getMask() {
        return mask;
    }
}
