/*
 * Defines named int constants whose values rise by exactly one from 2131558400 at the top to
 * 2131558616 at the bottom, following the alphabetical order of the names. Each is a static final
 * int set from a literal, so the compiler copies the value into every class that uses it, and a
 * changed value reaches callers only when they are recompiled. The same property lets any of them
 * serve as a switch case label. Names fall into prefix groups such as currency_, map_, symbol_,
 * menu_ and tab_, and related variants sit at adjacent values.
 */
package app.res.strings;

public final class DrawableIds {
    /**
     * This is the lowest value in the class and every later constant adds one. Counting this as
     * zero, the Nth constant equals 2131558400 + N, so chart_cursor_x at N = 1 is 2131558401.
     */
    public static final int app_push = 2131558400;
    /**
     * The x and y variants of cursor, drawing and price sit in adjacent pairs with x one below y,
     * for example chart_price_x 2131558425 and chart_price_y 2131558426.
     */
    public static final int chart_cursor_x = 2131558401;
    public static final int chart_cursor_y = 2131558402;
    /**
     * Ten checked and unchecked pairs follow, each unchecked value exactly one above its checked
     * partner, from b_line at 2131558403 and 2131558404 to v_line at 2131558421 and 2131558422.
     * Code that adds one to a checked value therefore lands on its unchecked partner.
     */
    public static final int chart_drawing_b_line_checked = 2131558403;
    public static final int chart_drawing_b_line_unchecked = 2131558404;
    public static final int chart_drawing_close_checked = 2131558405;
    public static final int chart_drawing_close_unchecked = 2131558406;
    public static final int chart_drawing_edit_checked = 2131558407;
    public static final int chart_drawing_edit_unchecked = 2131558408;
    public static final int chart_drawing_f_lines_checked = 2131558409;
    public static final int chart_drawing_f_lines_unchecked = 2131558410;
    public static final int chart_drawing_h_line_checked = 2131558411;
    public static final int chart_drawing_h_line_unchecked = 2131558412;
    public static final int chart_drawing_magnetic_checked = 2131558413;
    public static final int chart_drawing_magnetic_unchecked = 2131558414;
    public static final int chart_drawing_p_lines_checked = 2131558415;
    public static final int chart_drawing_p_lines_unchecked = 2131558416;
    public static final int chart_drawing_remove_checked = 2131558417;
    public static final int chart_drawing_remove_unchecked = 2131558418;
    public static final int chart_drawing_reset_checked = 2131558419;
    public static final int chart_drawing_reset_unchecked = 2131558420;
    public static final int chart_drawing_v_line_checked = 2131558421;
    public static final int chart_drawing_v_line_unchecked = 2131558422;
    public static final int chart_drawing_x = 2131558423;
    public static final int chart_drawing_y = 2131558424;
    public static final int chart_price_x = 2131558425;
    public static final int chart_price_y = 2131558426;
    /**
     * These three preview entries share the company_bulletin prefix with the heatmap constants in
     * WidgetIds, but their values, 2131558427 to 2131558429, lie in a different range.
     */
    public static final int company_bulletin_heatmap_preview = 2131558427;
    public static final int company_bulletin_sentiment_preview = 2131558428;
    public static final int company_bulletin_strength_preview = 2131558429;
    /**
     * The currency group runs from 2131558430 to 2131558474, 45 entries keyed by suffix. Suffixes
     * btc, cny, dem, flag, frf, mxp, plz and trl have no map_ entry, so a name built as map_ plus
     * one of them matches no constant.
     */
    public static final int currency_ars = 2131558430;
    public static final int currency_aud = 2131558431;
    public static final int currency_brl = 2131558432;
    public static final int currency_btc = 2131558433;
    public static final int currency_cad = 2131558434;
    public static final int currency_chf = 2131558435;
    public static final int currency_clp = 2131558436;
    public static final int currency_cnh = 2131558437;
    public static final int currency_cny = 2131558438;
    public static final int currency_cop = 2131558439;
    public static final int currency_dem = 2131558440;
    public static final int currency_dkk = 2131558441;
    public static final int currency_egp = 2131558442;
    public static final int currency_eur = 2131558443;
    /**
     * flag is the only four-letter suffix in the block and sorts between eur and frf, so it sits
     * inside the currency run.
     */
    public static final int currency_flag = 2131558444;
    public static final int currency_frf = 2131558445;
    public static final int currency_gbp = 2131558446;
    public static final int currency_hkd = 2131558447;
    public static final int currency_huf = 2131558448;
    public static final int currency_idr = 2131558449;
    public static final int currency_ils = 2131558450;
    public static final int currency_inr = 2131558451;
    public static final int currency_irr = 2131558452;
    public static final int currency_jpy = 2131558453;
    public static final int currency_krw = 2131558454;
    public static final int currency_mxn = 2131558455;
    public static final int currency_mxp = 2131558456;
    public static final int currency_myr = 2131558457;
    public static final int currency_ngn = 2131558458;
    public static final int currency_nok = 2131558459;
    public static final int currency_nzd = 2131558460;
    public static final int currency_pln = 2131558461;
    public static final int currency_plz = 2131558462;
    public static final int currency_rub = 2131558463;
    public static final int currency_sar = 2131558464;
    public static final int currency_sek = 2131558465;
    public static final int currency_sgd = 2131558466;
    public static final int currency_thb = 2131558467;
    public static final int currency_trl = 2131558468;
    public static final int currency_try = 2131558469;
    public static final int currency_twd = 2131558470;
    public static final int currency_uah = 2131558471;
    public static final int currency_usd = 2131558472;
    public static final int currency_vef = 2131558473;
    public static final int currency_zar = 2131558474;
    /**
     * guide_popup takes 2131558475, the value right after currency_zar, and the sequence continues
     * without a gap.
     */
    public static final int guide_popup = 2131558475;
    /**
     * The ic_ group spans 2131558476 to 2131558511 and keeps related states side by side, such as
     * the three checkbox_rect states and the up and down arrows.
     */
    public static final int ic_arrow_down = 2131558476;
    public static final int ic_arrow_right = 2131558477;
    public static final int ic_back = 2131558478;
    public static final int ic_calendar = 2131558479;
    public static final int ic_chart_pattern_candle = 2131558480;
    public static final int ic_chart_pattern_line = 2131558481;
    public static final int ic_chart_pattern_ohlc = 2131558482;
    public static final int ic_check_blue = 2131558483;
    /**
     * The three states come in alphabetical order, checked, disable and unchecked, at 2131558484
     * to 2131558486, so disable lies between the other two.
     */
    public static final int ic_checkbox_rect_checked = 2131558484;
    public static final int ic_checkbox_rect_disable = 2131558485;
    public static final int ic_checkbox_rect_unchecked = 2131558486;
    public static final int ic_clock = 2131558487;
    public static final int ic_drag_sort = 2131558488;
    public static final int ic_edit = 2131558489;
    public static final int ic_error = 2131558490;
    public static final int ic_favicon = 2131558491;
    public static final int ic_help = 2131558492;
    public static final int ic_key = 2131558493;
    public static final int ic_launcher = 2131558494;
    public static final int ic_lock = 2131558495;
    public static final int ic_logo = 2131558496;
    public static final int ic_logo2 = 2131558497;
    public static final int ic_minus = 2131558498;
    public static final int ic_now = 2131558499;
    public static final int ic_person = 2131558500;
    public static final int ic_plus = 2131558501;
    public static final int ic_popup_sign = 2131558502;
    /**
     * price_down is one below price_up, just as white_arrow_down at 2131558510 is one below
     * white_arrow_up at 2131558511.
     */
    public static final int ic_price_down = 2131558503;
    public static final int ic_price_up = 2131558504;
    public static final int ic_refresh = 2131558505;
    public static final int ic_search = 2131558506;
    public static final int ic_setting = 2131558507;
    public static final int ic_splash = 2131558508;
    public static final int ic_star = 2131558509;
    public static final int ic_white_arrow_down = 2131558510;
    public static final int ic_white_arrow_up = 2131558511;
    public static final int keyboard_delete = 2131558512;
    /**
     * The map group has 37 entries from 2131558513 to 2131558549. Every suffix here also has a
     * currency_ constant, but not every currency_ suffix has a map_ one.
     */
    public static final int map_ars = 2131558513;
    public static final int map_aud = 2131558514;
    public static final int map_brl = 2131558515;
    public static final int map_cad = 2131558516;
    public static final int map_chf = 2131558517;
    public static final int map_clp = 2131558518;
    public static final int map_cnh = 2131558519;
    public static final int map_cop = 2131558520;
    public static final int map_dkk = 2131558521;
    public static final int map_egp = 2131558522;
    public static final int map_eur = 2131558523;
    public static final int map_gbp = 2131558524;
    public static final int map_hkd = 2131558525;
    public static final int map_huf = 2131558526;
    public static final int map_idr = 2131558527;
    public static final int map_ils = 2131558528;
    public static final int map_inr = 2131558529;
    public static final int map_irr = 2131558530;
    public static final int map_jpy = 2131558531;
    public static final int map_krw = 2131558532;
    public static final int map_mxn = 2131558533;
    public static final int map_myr = 2131558534;
    public static final int map_ngn = 2131558535;
    public static final int map_nok = 2131558536;
    public static final int map_nzd = 2131558537;
    public static final int map_pln = 2131558538;
    public static final int map_rub = 2131558539;
    public static final int map_sar = 2131558540;
    public static final int map_sek = 2131558541;
    public static final int map_sgd = 2131558542;
    public static final int map_thb = 2131558543;
    public static final int map_try = 2131558544;
    public static final int map_twd = 2131558545;
    public static final int map_uah = 2131558546;
    public static final int map_usd = 2131558547;
    public static final int map_vef = 2131558548;
    public static final int map_zar = 2131558549;
    /**
     * The menu group has 19 entries from 2131558550 to 2131558568, ordered by suffix
     * alphabetically, from account to withdraw.
     */
    public static final int menu_account = 2131558550;
    public static final int menu_attention = 2131558551;
    public static final int menu_bo = 2131558552;
    public static final int menu_company = 2131558553;
    public static final int menu_deposit = 2131558554;
    public static final int menu_execution_history = 2131558555;
    public static final int menu_homepage = 2131558556;
    public static final int menu_login = 2131558557;
    public static final int menu_manual = 2131558558;
    public static final int menu_mypage = 2131558559;
    public static final int menu_order_history = 2131558560;
    public static final int menu_pending_order = 2131558561;
    public static final int menu_registration = 2131558562;
    public static final int menu_sentiment = 2131558563;
    public static final int menu_setting = 2131558564;
    public static final int menu_st = 2131558565;
    public static final int menu_swap = 2131558566;
    public static final int menu_transfer = 2131558567;
    public static final int menu_withdraw = 2131558568;
    /**
     * The ptr_ and quote_header entries fill 2131558569 to 2131558575, and the four quote_header
     * values cover each mix of black or white with left or right.
     */
    public static final int ptr_default_flip = 2131558569;
    public static final int ptr_default_rotate = 2131558570;
    public static final int ptr_indicator_arrow = 2131558571;
    public static final int quote_header_black_left = 2131558572;
    public static final int quote_header_black_right = 2131558573;
    public static final int quote_header_white_left = 2131558574;
    public static final int quote_header_white_right = 2131558575;
    /**
     * The symbol group has 34 entries from 2131558576 to 2131558609, each named symbol_ plus two
     * suffixes. Every suffix used here also has both a currency_ and a map_ constant, so a lookup
     * by name succeeds from either half.
     */
    public static final int symbol_aud_chf = 2131558576;
    public static final int symbol_aud_jpy = 2131558577;
    public static final int symbol_aud_nzd = 2131558578;
    public static final int symbol_aud_usd = 2131558579;
    public static final int symbol_cad_chf = 2131558580;
    public static final int symbol_cad_jpy = 2131558581;
    public static final int symbol_cad_usd = 2131558582;
    public static final int symbol_chf_jpy = 2131558583;
    public static final int symbol_cnh_jpy = 2131558584;
    public static final int symbol_eur_aud = 2131558585;
    public static final int symbol_eur_chf = 2131558586;
    public static final int symbol_eur_gbp = 2131558587;
    public static final int symbol_eur_jpy = 2131558588;
    public static final int symbol_eur_usd = 2131558589;
    public static final int symbol_gbp_aud = 2131558590;
    public static final int symbol_gbp_chf = 2131558591;
    public static final int symbol_gbp_jpy = 2131558592;
    public static final int symbol_gbp_usd = 2131558593;
    public static final int symbol_hkd_jpy = 2131558594;
    public static final int symbol_mxn_jpy = 2131558595;
    public static final int symbol_nok_jpy = 2131558596;
    public static final int symbol_nzd_jpy = 2131558597;
    public static final int symbol_nzd_usd = 2131558598;
    public static final int symbol_pln_jpy = 2131558599;
    public static final int symbol_rub_jpy = 2131558600;
    public static final int symbol_sek_jpy = 2131558601;
    public static final int symbol_sgd_jpy = 2131558602;
    public static final int symbol_try_jpy = 2131558603;
    /**
     * Sorting is by full name, so usd_cad to usd_jpy follow try_jpy rather than sitting beside
     * aud_usd or eur_usd. usd_jpy, for example, is 2131558607.
     */
    public static final int symbol_usd_cad = 2131558604;
    public static final int symbol_usd_chf = 2131558605;
    public static final int symbol_usd_hkd = 2131558606;
    public static final int symbol_usd_jpy = 2131558607;
    public static final int symbol_zar_aud = 2131558608;
    public static final int symbol_zar_jpy = 2131558609;
    /**
     * The tab group closes the class with seven entries, 2131558610 to 2131558616, and tab_speed
     * holds the highest value here.
     */
    public static final int tab_bulletin = 2131558610;
    public static final int tab_chart = 2131558611;
    public static final int tab_login = 2131558612;
    public static final int tab_menu = 2131558613;
    public static final int tab_portfolio = 2131558614;
    public static final int tab_quote = 2131558615;
    public static final int tab_speed = 2131558616;

    /**
     * Because the constructor is private and the class is final, the constants are reached only
     * through the class name, never through an instance.
     */
    private DrawableIds() {
    }
}
