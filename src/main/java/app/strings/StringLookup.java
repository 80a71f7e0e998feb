/*
 * Maps keys, enum-like values and class names to resource IDs and text through the session
 * manager's IdTable, and caches the results. Class names are cached per class. IDs are kept in a
 * two-key cache, keyed by a composed name plus a second key object. Only positive IDs are cached,
 * so each miss is looked up again on every call.
 */
package app.strings;

import app.core.MainApplication;
import app.invite.IdTable;
import app.chart.model2.LabeledValue;
import app.res.strings.DrawableIds;
import app.res.strings.LayoutIds;
import app.res.strings.StringIds;
import app.res.strings.WidgetIds;
import app.util.core.StringUtils;
import e.a.a.a.h.e.executor.TwoKeyCache;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class StringLookup {
    public static final ConcurrentMap<Class<?>, String> classNameCache = new ConcurrentHashMap<Class<?>, String>(256);
    public static final TwoKeyCache<String, Object, Integer> idCache = new TwoKeyCache<String, Object, Integer>(256, 16);

    public static String resolveClassName(LabeledValue<?> labeledValue) {
        Class<?> cls = labeledValue.getClass();
        String str = classNameCache.get(cls);
        if (str != null) {
            return str;
        }
        Class<?> enclosingClass = cls.getEnclosingClass();
        // A nested or anonymous class, such as an enum constant with a body, takes its outer
        // class's name. If two threads race, putIfAbsent keeps the first stored name and both
        // threads return it.
        String simpleName = StringUtils.toSnakeCase((enclosingClass == null ? cls : enclosingClass).getSimpleName(), true);
        String putIfAbsent = classNameCache.putIfAbsent(cls, simpleName);
        return putIfAbsent != null ? putIfAbsent : simpleName;
    }

    public static int resolveId(Class<?> resourceClass, String group, String key, Object value, String... qualifiers) {
        int resId;
        if (StringUtils.isEmpty(key)) {
            return 0;
        }
        // Example: resourceClass StringIds, group "enums", key "mode", a value whose toString is
        // "DARK" and qualifier "short" give cache key "StringIds_mode_short" and lookup name
        // "enums_mode_dark_short".
        StringBuilder sb = new StringBuilder(32);
        StringBuilder sb2 = new StringBuilder(32);
        if (qualifiers != null) {
            for (String str : qualifiers) {
                sb2.append('_').append(str);
            }
        }
        sb.append(resourceClass.getSimpleName()).append('_').append(key).append(sb2.toString());
        String sb3 = sb.toString();
        Integer value2 = idCache.getValue(sb3, value);
        if (value2 != null) {
            return value2.intValue();
        }
        IdTable idTable = MainApplication.instance.sessionManager;
        StringBuilder sb4 = new StringBuilder((StringUtils.isEmpty(group) ? "" : group + "_") + key + '_' + value.toString().toLowerCase(Locale.ROOT) + sb2.toString());
        // DrawableIds, WidgetIds and LayoutIds each use their own table lookup; any other class is
        // looked up as a string.
        if (resourceClass == DrawableIds.class) {
            resId = idTable.drawableId(sb4.toString());
        } else if (resourceClass == WidgetIds.class) {
            resId = idTable.getValue(sb4.toString());
        } else {
            resId = resourceClass == LayoutIds.class ? idTable.layoutId(sb4.toString()) : idTable.stringId(sb4.toString());
        }
        if (resId > 0) {
            idCache.put2(sb3, value, Integer.valueOf(resId));
        }
        return resId;
    }

    public static final int indexOf(String str) {
        if (StringUtils.isEmpty(str)) {
            return 0;
        }
        return MainApplication.instance.sessionManager.drawableId(str);
    }

    public static final String getString(int id) {
        // Negative IDs yield "N/A"; zero is passed on to the session manager.
        return id < 0 ? "N/A" : MainApplication.instance.sessionManager.getName2(id);
    }

    public static final String[] getStrings(int id) {
        return id < 0 ? new String[0] : MainApplication.instance.sessionManager.getNames(id);
    }

    public static String lookupName(String key, String defaultValue) {
        int id;
        if (StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        String str = StringIds.class.getSimpleName() + "_" + key;
        // Uses the same key scheme as resolveId, with no group or qualifiers and the key itself as
        // the second cache key.
        Integer value = idCache.getValue(str, key);
        if (value != null) {
            return getString(value);
        }
        int resId = MainApplication.instance.sessionManager.stringId(key);
        if (resId > 0) {
            idCache.put2(str, key, Integer.valueOf(resId));
            
            id = resId;
        }else {
            return defaultValue;
        }
        
        String sres = getString(id);
        return sres;
    }

    public static final int enumId(LabeledValue<?> labeledValue, String... strArr) {
        if (labeledValue == null) {
            return 0;
        }
        return resolveId(StringIds.class, "enums", resolveClassName(labeledValue), labeledValue, strArr);
    }

    public static String enumName(LabeledValue<?> labeledValue) {
        // A null value gives ID 0, which getString passes to the session manager instead of
        // returning "N/A".
        return getString(enumId(labeledValue));
    }


}
