/*
 * Fixed color ints parsed once from hex strings; RED and ALERT_RED hold the same value, as do
 * WHITE and ALERT_WHITE, so each pair compares equal.
 */
package app.ui.view.support;

import android.graphics.Color;

public final class ThemeColors {
	public static final int RED        = Color.parseColor("#FF0000");
	public static final int BLUE       = Color.parseColor("#0080cc");
	public static final int WHITE      = Color.parseColor("#FFFFFF");
	public static final int DARK_BLUE  = Color.parseColor("#1B6AA5");
	public static final int LIGHT_BLUE = Color.parseColor("#3598db");
	public static final int ALERT_RED  = Color.parseColor("#FF0000");
	public static final int ALERT_WHITE = Color.parseColor("#FFFFFF");
}
