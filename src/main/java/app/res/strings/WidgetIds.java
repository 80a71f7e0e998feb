/*
 * Holds ten constant ints with consecutive values 2131492984 to 2131492993 in alphabetical name
 * order, inlined into callers like any literal-initialised static final int.
 */
package app.res.strings;

public final class WidgetIds {
    /**
     * Entries 0 to 5 equal 2131492984 plus the digit, so heatmap_3 is 2131492987. Digits sort
     * before letters, so console follows at 2131492990.
     */
    public static final int widget_company_bulletin_heatmap_0 = 2131492984;
    public static final int widget_company_bulletin_heatmap_1 = 2131492985;
    public static final int widget_company_bulletin_heatmap_2 = 2131492986;
    public static final int widget_company_bulletin_heatmap_3 = 2131492987;
    public static final int widget_company_bulletin_heatmap_4 = 2131492988;
    public static final int widget_company_bulletin_heatmap_5 = 2131492989;
    public static final int widget_company_bulletin_heatmap_console = 2131492990;
    public static final int widget_company_bulletin_heatmap_detail_dialog = 2131492991;
    public static final int widget_company_bulletin_heatmap_help = 2131492992;
    public static final int widget_company_bulletin_heatmap_rank_row = 2131492993;

    private WidgetIds() {
    }
}
