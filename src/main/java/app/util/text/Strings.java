package app.util.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.picker.DatePickerFragment;
import app.ui.picker.PeriodFragment;
import app.util.core.StringUtils;

/**
 * Small static helpers shared by toString() bodies, adapters and order panels: joining strings,
 * inflating a row layout, creating the date picker, and two chart formulas.
 */
public final class Strings
{
    private Strings() {}

    /** a + b + c; every caller passes the simple class name, "[" and "]". */
    public static String concat(final String a, final String b, final String c) { return StringUtils.concat3(a, b, c); }

    public static String concat3(final String a, final String b, final String c) { return concat(a, b, c); }

    public static String concatAll(final String a, final String b, final String c) { return concat(a, b, c); }

    public static String wrap(final String a, final String b, final String c) { return concat(a, b, c); }

    public static String join(final String a, final String b, final String c) { return concat(a, b, c); }

    public static String surround(final String a, final String b, final String c) { return concat(a, b, c); }

    public static String concat(final String a, final String b) { return StringUtils.concat(a, b); }

    public static StringBuilder builder(final String s) { return new StringBuilder(s); }

    public static String concatInt(final String prefix, final int v) { return prefix + v; }

    public static String concatLong(final String prefix, final long v) { return prefix + v; }

    public static String joinPath(final StringBuilder head, final String sep, final String tail)
    {
        return head.append(sep).append(tail).toString();
    }

    /** Inflates a layout with the parent's context, as adapters do in onCreateViewHolder. */
    public static View inflate(final ViewGroup parent, final int layoutId, final ViewGroup root, final boolean attachToRoot)
    {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** A new date picker dialog, built by the picker's own factory with empty arguments. */
    public static PeriodFragment newPeriodFragment() { return new DatePickerFragment.DatePickerFactory().build(); }

    public static PeriodFragment createPeriodFragment() { return newPeriodFragment(); }

    public static PeriodFragment newPeriodPicker() { return newPeriodFragment(); }

    public static PeriodFragment create() { return newPeriodFragment(); }

    public static PeriodFragment newHolder() { return newPeriodFragment(); }

    /** Y coordinate of value in a chart whose top edge shows max: (max - value) * ratio + top. */
    public static float valueToY(final float max, final float value, final float ratio, final float top)
    {
        return (max - value) * ratio + top;
    }

    /** (a - b) * c + d. */
    public static float mulAdd(final float a, final float b, final float c, final float d) { return (a - b) * c + d; }
}
