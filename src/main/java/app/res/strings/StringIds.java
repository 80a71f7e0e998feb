/*
 * Declares 890 named int constants and nothing else apart from a private constructor. The values
 * run without gaps from 0x7f100000 to 0x7f100379, rising by exactly one from each field to the
 * next. The fields are declared in character-code order of their names, so a field's value equals
 * the base plus its zero-based position. No state is held and nothing is computed at run time.
 * Callers read the fields directly, and because each one is a compile-time constant, the compiler
 * copies its number into the calling code.
 */
package app.res.strings;

/**
 * The class is final and has only a private constructor, so other classes can neither extend it
 * nor create an instance of it. Every member is static, so code reads an entry as
 * StringIds.common_ok without any object, and there is no mutable state that a call could disturb.
 */
public final class StringIds {

    /**
     * The empty body is all this constructor needs: being private, it blocks instantiation from
     * other classes, and nothing inside the class calls it, so no StringIds object is ever
     * created.
     */
    private StringIds() {
    }

    /**
     * Index 0 of the run, 0x7f100000 or 2131755008 in decimal. A field's value is this base plus
     * its position in declaration order. For example, app_name sits 66 places later and holds
     * 0x7f100042, since 0x42 is 66. Subtracting 0x7f100000 from any value therefore gives its
     * position.
     */
    public final static int abc_action_bar_home_description = 0x7f100000;

    /**
     * The abc_ entries fill indices 0 to 38, values 0x7f100000 through 0x7f100026, so the prefix
     * has 39 fields. They come first because abc sorts before every other prefix here; the nearest
     * rival, account, loses at its second character since b precedes c.
     */
    public final static int abc_action_bar_up_description = 0x7f100001;

    public final static int abc_action_menu_overflow_description = 0x7f100002;

    /**
     * Each field is a compile-time constant, so javac copies the number into every class that
     * reads it. A caller compiled against an older copy of this class keeps the older value until
     * it is recompiled, which matters whenever an insertion shifts the values after it.
     */
    public final static int abc_action_mode_done = 0x7f100003;

    public final static int abc_activity_chooser_view_see_all = 0x7f100004;

    public final static int abc_activitychooserview_choose_application = 0x7f100005;

    /**
     * capital_off precedes capital_on because off and on share their first letter and f sorts
     * before n. Pairs like this show that the ordering follows character codes, not meaning, so a
     * field's position says nothing about which state is the default.
     */
    public final static int abc_capital_off = 0x7f100006;

    public final static int abc_capital_on = 0x7f100007;

    /**
     * Twelve font_family entries run from 0x08 to 0x13 past the base. body_1 and body_2 come
     * before button because the o in body beats the u in button at the second letter, and
     * display_1 to display_4 keep digit order because only their last digit differs.
     */
    public final static int abc_font_family_body_1_material = 0x7f100008;

    public final static int abc_font_family_body_2_material = 0x7f100009;

    public final static int abc_font_family_button_material = 0x7f10000a;

    public final static int abc_font_family_caption_material = 0x7f10000b;

    public final static int abc_font_family_display_1_material = 0x7f10000c;

    public final static int abc_font_family_display_2_material = 0x7f10000d;

    public final static int abc_font_family_display_3_material = 0x7f10000e;

    public final static int abc_font_family_display_4_material = 0x7f10000f;

    public final static int abc_font_family_headline_material = 0x7f100010;

    public final static int abc_font_family_menu_material = 0x7f100011;

    public final static int abc_font_family_subhead_material = 0x7f100012;

    public final static int abc_font_family_title_material = 0x7f100013;

    /**
     * Nine shortcut_label entries share the abc_menu_ prefix at offsets 0x14 to 0x1c.
     * abc_prepend_shortcut_label follows at 0x1d, outside the menu run because p sorts after m,
     * even though its name ends the same way.
     */
    public final static int abc_menu_alt_shortcut_label = 0x7f100014;

    public final static int abc_menu_ctrl_shortcut_label = 0x7f100015;

    public final static int abc_menu_delete_shortcut_label = 0x7f100016;

    public final static int abc_menu_enter_shortcut_label = 0x7f100017;

    public final static int abc_menu_function_shortcut_label = 0x7f100018;

    public final static int abc_menu_meta_shortcut_label = 0x7f100019;

    public final static int abc_menu_shift_shortcut_label = 0x7f10001a;

    public final static int abc_menu_space_shortcut_label = 0x7f10001b;

    public final static int abc_menu_sym_shortcut_label = 0x7f10001c;

    public final static int abc_prepend_shortcut_label = 0x7f10001d;

    /**
     * abc_search_hint at 0x1e precedes the five abc_searchview_ entries at 0x1f to 0x23. The names
     * agree through search, and at the next character the underscore, code 0x5F, sorts below the v
     * of searchview, code 0x76.
     */
    public final static int abc_search_hint = 0x7f10001e;

    public final static int abc_searchview_description_clear = 0x7f10001f;

    public final static int abc_searchview_description_query = 0x7f100020;

    public final static int abc_searchview_description_search = 0x7f100021;

    public final static int abc_searchview_description_submit = 0x7f100022;

    public final static int abc_searchview_description_voice = 0x7f100023;

    /**
     * The two shareactionprovider entries at 0x24 and 0x25 differ only by the trailing
     * _application. The shorter name comes first because a string that is a prefix of another
     * sorts ahead of it under this ordering.
     */
    public final static int abc_shareactionprovider_share_with = 0x7f100024;

    public final static int abc_shareactionprovider_share_with_application = 0x7f100025;

    /**
     * Last of the abc_ run, at index 38 or 0x26. The next field, account_url, takes index 39, so
     * there is no gap between prefix groups and each group's boundaries can be read straight off
     * the values.
     */
    public final static int abc_toolbar_collapse_description = 0x7f100026;

    /**
     * Names ending in _url sit at offsets 0x27, 0x28, 0x48, 0xf0, 0x18f, 0x191, 0x198, 0x1a6,
     * 0x1bc, 0x1ee, 0x273, 0x276, 0x368 and 0x379. Alphabetical placement scatters them, so
     * nothing in their values groups them together.
     */
    public final static int account_url = 0x7f100027;

    public final static int affiliate_url = 0x7f100028;

    /**
     * The ams_ entries fill indices 41 to 65, 0x29 through 0x41, 25 fields. Within them, the
     * error, message and validation subgroups form runs of 3, 9 and 3, and single names such as
     * ams_deposit and ams_forgot_password fill the places the alphabet leaves between those runs.
     */
    public final static int ams_account = 0x7f100029;

    public final static int ams_agreement = 0x7f10002a;

    public final static int ams_deposit = 0x7f10002b;

    public final static int ams_error_disconnected = 0x7f10002c;

    public final static int ams_error_internal_error = 0x7f10002d;

    public final static int ams_error_time_out = 0x7f10002e;

    public final static int ams_forgot_password = 0x7f10002f;

    public final static int ams_manual = 0x7f100030;

    /**
     * ams_message_error_unauthorized is first among the messages at 0x31 because error sorts
     * before first, granting, internal and the rest. Inserting a message between existing ones
     * while keeping the position rule would move every value from that point to the end of the
     * class, so stored numbers are not stable across such edits, while names are.
     */
    public final static int ams_message_error_unauthorized = 0x7f100031;

    public final static int ams_message_first_login_token_invalid = 0x7f100032;

    public final static int ams_message_granting_ticket_invalid = 0x7f100033;

    public final static int ams_message_internal_error = 0x7f100034;

    public final static int ams_message_invalid_authenticationcode = 0x7f100035;

    public final static int ams_message_invalid_loginid_password = 0x7f100036;

    public final static int ams_message_maintenance = 0x7f100037;

    public final static int ams_message_max_failed_login = 0x7f100038;

    /**
     * ams_message_success closes the message run at 0x39, and ams_mypage takes 0x3a. message and
     * mypage agree only through m, and e sorts before y, which is why all nine messages come
     * first.
     */
    public final static int ams_message_success = 0x7f100039;

    public final static int ams_mypage = 0x7f10003a;

    public final static int ams_registration = 0x7f10003b;

    public final static int ams_swap = 0x7f10003c;

    public final static int ams_transfer = 0x7f10003d;

    public final static int ams_validation_expired = 0x7f10003e;

    public final static int ams_validation_invalid = 0x7f10003f;

    public final static int ams_validation_required = 0x7f100040;

    public final static int ams_withdraw = 0x7f100041;

    /**
     * Index 66, value 0x7f100042 or 2131755074. The next field, appbar_scrolling_view_behavior,
     * sorts after it because at the fourth character the underscore (0x5F) is below b (0x62), not
     * because of the names' lengths.
     */
    public final static int app_name = 0x7f100042;

    public final static int appbar_scrolling_view_behavior = 0x7f100043;

    /**
     * authenticator_packpage at 0x44 and bo_packpage at 0x45 share their ending but not their
     * prefix. This shows that unrelated entries can sit side by side, because only the order of
     * whole names decides position.
     */
    public final static int authenticator_packpage = 0x7f100044;

    public final static int bo_packpage = 0x7f100045;

    /**
     * boll_name follows bo_packpage even though boll looks like the longer word: at the third
     * character the underscore of bo_ (0x5F) sorts before l (0x6C). bottom_sheet_behavior then
     * follows at 0x47, since t comes after l.
     */
    public final static int boll_name = 0x7f100046;

    public final static int bottom_sheet_behavior = 0x7f100047;

    /**
     * campaign_url at 0x48 opens the c names and is followed by two character_counter entries at
     * 0x49 and 0x4a. campaign precedes character because m sorts before r at the third letter.
     */
    public final static int campaign_url = 0x7f100048;

    public final static int character_counter_content_description = 0x7f100049;

    public final static int character_counter_pattern = 0x7f10004a;

    /**
     * The common_ prefix spans indices 75 to 144, 0x4b through 0x90, 70 fields. That makes it the
     * third-largest prefix block, after trading_ with 241 and enums_ with 121.
     */
    public final static int common_all = 0x7f10004b;

    public final static int common_back = 0x7f10004c;

    public final static int common_buy = 0x7f10004d;

    /**
     * Suffixed pairs such as cancel1 and cancel2 are separate entries with adjacent values 0x4e
     * and 0x4f. Nothing in this class links the two, so calling code must pick each one explicitly
     * by name.
     */
    public final static int common_cancel1 = 0x7f10004e;

    public final static int common_cancel2 = 0x7f10004f;

    public final static int common_clear = 0x7f100050;

    public final static int common_close = 0x7f100051;

    public final static int common_confirm = 0x7f100052;

    public final static int common_continue = 0x7f100053;

    public final static int common_delete = 0x7f100054;

    public final static int common_detail = 0x7f100055;

    public final static int common_done = 0x7f100056;

    public final static int common_edit = 0x7f100057;

    public final static int common_empty = 0x7f100058;

    public final static int common_error = 0x7f100059;

    public final static int common_execute = 0x7f10005a;

    /**
     * common_execute_type at 0x5b directly follows common_execute at 0x5a, the shorter name first.
     * common_exit comes next at 0x5c because e sorts before i after the shared ex.
     * common_expire_date and common_expire_type then differ only in their last word and sort d
     * before t, at 0x5d and 0x5e.
     */
    public final static int common_execute_type = 0x7f10005b;

    public final static int common_exit = 0x7f10005c;

    public final static int common_expire_date = 0x7f10005d;

    public final static int common_expire_type = 0x7f10005e;

    /**
     * Fifteen common_google_ entries occupy 0x5f to 0x6d. The block lies inside common_ because
     * google sorts between expire and info, so common_info lands right after it at 0x6e.
     */
    public final static int common_google_play_services_enable_button = 0x7f10005f;

    public final static int common_google_play_services_enable_text = 0x7f100060;

    public final static int common_google_play_services_enable_title = 0x7f100061;

    public final static int common_google_play_services_install_button = 0x7f100062;

    public final static int common_google_play_services_install_text = 0x7f100063;

    public final static int common_google_play_services_install_title = 0x7f100064;

    public final static int common_google_play_services_notification_channel_name = 0x7f100065;

    public final static int common_google_play_services_notification_ticker = 0x7f100066;

    public final static int common_google_play_services_unknown_issue = 0x7f100067;

    public final static int common_google_play_services_unsupported_text = 0x7f100068;

    /**
     * update_button, update_text and update_title run at 0x69 to 0x6b, ordered b, te, ti.
     * updating_text follows at 0x6c because update_ with its underscore (0x5F) sorts before
     * updati, whose i is 0x69.
     */
    public final static int common_google_play_services_update_button = 0x7f100069;

    public final static int common_google_play_services_update_text = 0x7f10006a;

    public final static int common_google_play_services_update_title = 0x7f10006b;

    public final static int common_google_play_services_updating_text = 0x7f10006c;

    public final static int common_google_play_services_wear_update_text = 0x7f10006d;

    public final static int common_info = 0x7f10006e;

    public final static int common_login = 0x7f10006f;

    public final static int common_modify = 0x7f100070;

    public final static int common_next = 0x7f100071;

    public final static int common_no = 0x7f100072;

    public final static int common_ok = 0x7f100073;

    public final static int common_open = 0x7f100074;

    /**
     * common_open_on_phone at 0x75 follows common_open at 0x74, the shorter name first. The same
     * prefix rule puts common_quit at 0x77 ahead of common_quit_application at 0x78.
     */
    public final static int common_open_on_phone = 0x7f100075;

    public final static int common_period = 0x7f100076;

    public final static int common_quit = 0x7f100077;

    public final static int common_quit_application = 0x7f100078;

    /**
     * common_refresh_success at 0x79 is distinct from customer_account_refresh_success at 0xd7,
     * trading_modify_order_refresh_success at 0x2d1, trading_order_history_refresh_success at
     * 0x2f4 and trading_place_order_refresh_success at 0x339. Every value in the run is used once,
     * so a lookup from value back to name is never ambiguous.
     */
    public final static int common_refresh_success = 0x7f100079;

    public final static int common_retry = 0x7f10007a;

    public final static int common_save = 0x7f10007b;

    public final static int common_search = 0x7f10007c;

    public final static int common_select = 0x7f10007d;

    /**
     * common_select at 0x7d precedes common_select_all at 0x7e under the prefix rule, and
     * common_sell follows at 0x7f because sel plus e beats sel plus l.
     */
    public final static int common_select_all = 0x7f10007e;

    public final static int common_sell = 0x7f10007f;

    public final static int common_setting = 0x7f100080;

    /**
     * common_side1 and common_side2 (0x81, 0x82), like type1 and type2 at 0x8b and 0x8c and
     * volume1 and volume2 at 0x8e and 0x8f, differ only in their last character. Digit order alone
     * fixes their relative values.
     */
    public final static int common_side1 = 0x7f100081;

    public final static int common_side2 = 0x7f100082;

    /**
     * common_signin_button_text at 0x83 and its _long variant at 0x84 are independent entries.
     * Choosing one over the other in calling code changes which value is passed, with no fallback
     * between them in this class.
     */
    public final static int common_signin_button_text = 0x7f100083;

    public final static int common_signin_button_text_long = 0x7f100084;

    public final static int common_slippage = 0x7f100085;

    public final static int common_stub = 0x7f100086;

    public final static int common_switch_off = 0x7f100087;

    public final static int common_switch_on = 0x7f100088;

    public final static int common_symbol = 0x7f100089;

    public final static int common_trigger_time = 0x7f10008a;

    public final static int common_type1 = 0x7f10008b;

    public final static int common_type2 = 0x7f10008c;

    public final static int common_update = 0x7f10008d;

    public final static int common_volume1 = 0x7f10008e;

    public final static int common_volume2 = 0x7f10008f;

    /**
     * common_yes closes the common_ block at index 144, 0x90. company_attention takes 0x91 because
     * common and company agree through com and the fourth letter m sorts before p.
     */
    public final static int common_yes = 0x7f100090;

    /**
     * The company_ prefix fills indices 145 to 199, 0x91 through 0xc7, 55 fields. Of these, 49
     * share the longer company_bulletin_ prefix and run from 0x93 to 0xc3.
     */
    public final static int company_attention = 0x7f100091;

    public final static int company_attention_content = 0x7f100092;

    public final static int company_bulletin_confirm = 0x7f100093;

    /**
     * Nine heatmap entries occupy 0x94 to 0x9c, from the bare company_bulletin_heatmap through
     * tab1 and tab2. The bare name comes first, ahead of its own extensions, under the prefix
     * rule.
     */
    public final static int company_bulletin_heatmap = 0x7f100094;

    public final static int company_bulletin_heatmap_detail_title = 0x7f100095;

    public final static int company_bulletin_heatmap_help_bottom = 0x7f100096;

    public final static int company_bulletin_heatmap_help_message = 0x7f100097;

    /**
     * help_title at 0x98 and help_top at 0x99 agree through help_t, and then i sorts before o, so
     * title takes the lower value even though top reads like the first item.
     */
    public final static int company_bulletin_heatmap_help_title = 0x7f100098;

    public final static int company_bulletin_heatmap_help_top = 0x7f100099;

    public final static int company_bulletin_heatmap_score = 0x7f10009a;

    public final static int company_bulletin_heatmap_tab1 = 0x7f10009b;

    public final static int company_bulletin_heatmap_tab2 = 0x7f10009c;

    /**
     * Ten indicator entries run from 0x9d to 0xa6. query_period at 0xa2 comes before
     * query_period_default at 0xa3 under the prefix rule, and query_priority follows at 0xa4
     * because period and priority split at e versus r.
     */
    public final static int company_bulletin_indicator = 0x7f10009d;

    public final static int company_bulletin_indicator_predicted = 0x7f10009e;

    public final static int company_bulletin_indicator_previous = 0x7f10009f;

    public final static int company_bulletin_indicator_query_currency = 0x7f1000a0;

    public final static int company_bulletin_indicator_query_now = 0x7f1000a1;

    public final static int company_bulletin_indicator_query_period = 0x7f1000a2;

    public final static int company_bulletin_indicator_query_period_default = 0x7f1000a3;

    public final static int company_bulletin_indicator_query_priority = 0x7f1000a4;

    public final static int company_bulletin_indicator_result = 0x7f1000a5;

    public final static int company_bulletin_indicator_update = 0x7f1000a6;

    public final static int company_bulletin_news = 0x7f1000a7;

    public final static int company_bulletin_preview_required = 0x7f1000a8;

    /**
     * Twelve sentiment entries span 0xa9 to 0xb4. Among them, percent1 and percent2 at 0xaf and
     * 0xb0 are ordered by their final digit, and tab1 and tab2 at 0xb2 and 0xb3 are ordered the
     * same way.
     */
    public final static int company_bulletin_sentiment = 0x7f1000a9;

    public final static int company_bulletin_sentiment_buy = 0x7f1000aa;

    public final static int company_bulletin_sentiment_help_message = 0x7f1000ab;

    public final static int company_bulletin_sentiment_help_title = 0x7f1000ac;

    public final static int company_bulletin_sentiment_sell = 0x7f1000ad;

    public final static int company_bulletin_sentiment_summary_account = 0x7f1000ae;

    public final static int company_bulletin_sentiment_summary_percent1 = 0x7f1000af;

    public final static int company_bulletin_sentiment_summary_percent2 = 0x7f1000b0;

    public final static int company_bulletin_sentiment_summary_volumes = 0x7f1000b1;

    public final static int company_bulletin_sentiment_tab1 = 0x7f1000b2;

    public final static int company_bulletin_sentiment_tab2 = 0x7f1000b3;

    public final static int company_bulletin_sentiment_update = 0x7f1000b4;

    /**
     * Six signal entries run from 0xb5 to 0xba and eight strength entries from 0xbb to 0xc2.
     * signal and strength split at their second letter, i before t, which keeps the two runs
     * apart.
     */
    public final static int company_bulletin_signal = 0x7f1000b5;

    public final static int company_bulletin_signal_datetime = 0x7f1000b6;

    public final static int company_bulletin_signal_price = 0x7f1000b7;

    public final static int company_bulletin_signal_probability = 0x7f1000b8;

    public final static int company_bulletin_signal_side = 0x7f1000b9;

    public final static int company_bulletin_signal_symbol = 0x7f1000ba;

    public final static int company_bulletin_strength = 0x7f1000bb;

    public final static int company_bulletin_strength_currencies = 0x7f1000bc;

    public final static int company_bulletin_strength_help_message = 0x7f1000bd;

    public final static int company_bulletin_strength_help_title = 0x7f1000be;

    public final static int company_bulletin_strength_period_title = 0x7f1000bf;

    public final static int company_bulletin_strength_symbol_title = 0x7f1000c0;

    public final static int company_bulletin_strength_tab1 = 0x7f1000c1;

    public final static int company_bulletin_strength_tab2 = 0x7f1000c2;

    /**
     * company_bulletin_title, at 0xc3, is the last bulletin entry. It follows the strength
     * subgroup because t comes after s, which places it 48 values after company_bulletin_confirm
     * at 0x93.
     */
    public final static int company_bulletin_title = 0x7f1000c3;

    /**
     * company_company, company_menu, company_menu_version and company_news take 0xc4 to 0xc7 and
     * close the company_ block. company_menu_version follows company_menu under the prefix rule.
     */
    public final static int company_company = 0x7f1000c4;

    public final static int company_menu = 0x7f1000c5;

    public final static int company_menu_version = 0x7f1000c6;

    public final static int company_news = 0x7f1000c7;

    /**
     * The customer_ prefix spans indices 200 to 238, 0xc8 through 0xee, 39 fields. The first 21 of
     * these, up to 0xdc, share customer_account_.
     */
    public final static int customer_account = 0x7f1000c8;

    public final static int customer_account_balance = 0x7f1000c9;

    public final static int customer_account_effective_leverage = 0x7f1000ca;

    public final static int customer_account_effective_leverage_unit = 0x7f1000cb;

    /**
     * equity1 and equity2 at 0xcc and 0xcd, and profit1 and profit2 at 0xd5 and 0xd6, follow the
     * digit rule. Eight other account names fall between the two pairs, because their words sort
     * between equity and profit.
     */
    public final static int customer_account_equity1 = 0x7f1000cc;

    public final static int customer_account_equity2 = 0x7f1000cd;

    public final static int customer_account_free_margin = 0x7f1000ce;

    public final static int customer_account_intraday_pl = 0x7f1000cf;

    public final static int customer_account_last_update = 0x7f1000d0;

    public final static int customer_account_link_herf = 0x7f1000d1;

    public final static int customer_account_link_text = 0x7f1000d2;

    public final static int customer_account_margin_level = 0x7f1000d3;

    public final static int customer_account_order_margin = 0x7f1000d4;

    public final static int customer_account_profit1 = 0x7f1000d5;

    public final static int customer_account_profit2 = 0x7f1000d6;

    /**
     * customer_account_refresh_success at 0xd7 lies between profit2 and required_margin. pro and
     * ref differ at their first letter, p before r, and ref and req differ at their third, f
     * before q.
     */
    public final static int customer_account_refresh_success = 0x7f1000d7;

    public final static int customer_account_required_margin = 0x7f1000d8;

    public final static int customer_account_spot_pl = 0x7f1000d9;

    public final static int customer_account_swap_pl = 0x7f1000da;

    public final static int customer_account_update = 0x7f1000db;

    public final static int customer_account_withdrawable = 0x7f1000dc;

    /**
     * Four identity entries at 0xdd to 0xe0 precede nine login entries at 0xe1 to 0xe9 and five
     * verify entries at 0xea to 0xee, matching the order i, l, v of the word after customer_.
     */
    public final static int customer_identity_code_hint = 0x7f1000dd;

    public final static int customer_identity_text1 = 0x7f1000de;

    public final static int customer_identity_text2 = 0x7f1000df;

    public final static int customer_identity_verify = 0x7f1000e0;

    public final static int customer_login_action = 0x7f1000e1;

    public final static int customer_login_campaign_title = 0x7f1000e2;

    public final static int customer_login_forgot_password = 0x7f1000e3;

    public final static int customer_login_id_hint = 0x7f1000e4;

    public final static int customer_login_pw_hint = 0x7f1000e5;

    public final static int customer_login_registration = 0x7f1000e6;

    /**
     * remember_id at 0xe7 precedes remember_pw at 0xe8, i before p, and customer_login_required
     * follows at 0xe9 because rem sorts before req.
     */
    public final static int customer_login_remember_id = 0x7f1000e7;

    public final static int customer_login_remember_pw = 0x7f1000e8;

    public final static int customer_login_required = 0x7f1000e9;

    public final static int customer_verify_code_hint = 0x7f1000ea;

    public final static int customer_verify_launch = 0x7f1000eb;

    public final static int customer_verify_text1 = 0x7f1000ec;

    public final static int customer_verify_text2 = 0x7f1000ed;

    public final static int customer_verify_verify = 0x7f1000ee;

    /**
     * default_web_client_id at 0xef sits just before deposit_url at 0xf0, since def and dep split
     * at f versus p. Both fall between customer_ and dialog_ because de sorts before di.
     */
    public final static int default_web_client_id = 0x7f1000ef;

    public final static int deposit_url = 0x7f1000f0;

    /**
     * The dialog_ prefix covers 0xf1 to 0x102, 18 fields. Eleven of them, 0xf5 to 0xff, share
     * dialog_push_, where each confirm name precedes its title partner and notice_title stands
     * alone at 0xfb.
     */
    public final static int dialog_launch_application = 0x7f1000f1;

    public final static int dialog_launch_browser = 0x7f1000f2;

    public final static int dialog_login_required1 = 0x7f1000f3;

    public final static int dialog_login_required2 = 0x7f1000f4;

    public final static int dialog_push_indicator_confirm = 0x7f1000f5;

    public final static int dialog_push_indicator_title = 0x7f1000f6;

    public final static int dialog_push_losscut_confirm = 0x7f1000f7;

    public final static int dialog_push_losscut_title = 0x7f1000f8;

    public final static int dialog_push_margin_call_confirm = 0x7f1000f9;

    public final static int dialog_push_margin_call_title = 0x7f1000fa;

    public final static int dialog_push_notice_title = 0x7f1000fb;

    public final static int dialog_push_signal_confirm = 0x7f1000fc;

    public final static int dialog_push_signal_title = 0x7f1000fd;

    public final static int dialog_push_trigger_order_confirm = 0x7f1000fe;

    public final static int dialog_push_trigger_order_title = 0x7f1000ff;

    /**
     * This is the first value with a third hex digit after the base, 0x100 or 256 places in. It
     * follows 0xff directly, so the run has no gap at this boundary and no pattern depends on the
     * digit count.
     */
    public final static int dialog_upgrade_cancel = 0x7f100100;

    public final static int dialog_upgrade_failure = 0x7f100101;

    public final static int dialog_upgrade_ok = 0x7f100102;

    /**
     * dmi_name and ema_name at 0x103 and 0x104 sit between dialog_ and enums_ because dm sorts
     * after di and em sorts before en. Other _name fields, such as boll_name, ikh_name, kdj_name,
     * macd_name, rsi_name and sma_name, are scattered the same way by their first letters.
     */
    public final static int dmi_name = 0x7f100103;

    public final static int ema_name = 0x7f100104;

    /**
     * The enums_ prefix spans indices 261 to 381, 0x105 through 0x17d, 121 fields, the
     * second-largest block. Inside it, subgroups follow the alphabet of their second word, from
     * bid_ask to validation.
     */
    public final static int enums_bid_ask_ask = 0x7f100105;

    public final static int enums_bid_ask_bid = 0x7f100106;

    public final static int enums_bulletin_type_heatmap = 0x7f100107;

    public final static int enums_bulletin_type_indicator = 0x7f100108;

    public final static int enums_bulletin_type_news = 0x7f100109;

    public final static int enums_bulletin_type_sentiment = 0x7f10010a;

    public final static int enums_bulletin_type_signal = 0x7f10010b;

    /**
     * The six bulletin_type entries at 0x107 to 0x10c follow the same heatmap, indicator, news,
     * sentiment, signal, strength order as the company_bulletin_ runs, because both are
     * alphabetical. Their values still differ, for example heatmap is 0x107 here and 0x94 there,
     * so one set cannot be converted to the other by a fixed offset.
     */
    public final static int enums_bulletin_type_strength = 0x7f10010c;

    public final static int enums_cashflow_side_in = 0x7f10010d;

    public final static int enums_cashflow_side_out = 0x7f10010e;

    public final static int enums_chart_pattern_candle = 0x7f10010f;

    public final static int enums_chart_pattern_line = 0x7f100110;

    public final static int enums_chart_pattern_ohlc = 0x7f100111;

    /**
     * The eleven chart_type entries, 0x112 to 0x11c, are ordered by characters and not by the
     * numbers in their names. m1, m10, m15, m30, m5 and mn1 take 0x116 to 0x11b, so m5 has a
     * greater value than m30 and comparing these ids says nothing about their numeric suffixes.
     */
    public final static int enums_chart_type_d1 = 0x7f100112;

    public final static int enums_chart_type_h1 = 0x7f100113;

    public final static int enums_chart_type_h2 = 0x7f100114;

    public final static int enums_chart_type_h4 = 0x7f100115;

    public final static int enums_chart_type_m1 = 0x7f100116;

    public final static int enums_chart_type_m10 = 0x7f100117;

    public final static int enums_chart_type_m15 = 0x7f100118;

    public final static int enums_chart_type_m30 = 0x7f100119;

    public final static int enums_chart_type_m5 = 0x7f10011a;

    public final static int enums_chart_type_mn1 = 0x7f10011b;

    public final static int enums_chart_type_w1 = 0x7f10011c;

    public final static int enums_currency_code_jpy = 0x7f10011d;

    /**
     * The priority entries are high 0x11e, low 0x11f and medium 0x120, alphabetical, so medium
     * holds the greatest value. Sorting by these ids would not rank the priorities.
     */
    public final static int enums_indicator_priority_high = 0x7f10011e;

    public final static int enums_indicator_priority_low = 0x7f10011f;

    public final static int enums_indicator_priority_medium = 0x7f100120;

    /**
     * Eight indicator_type entries run from 0x121 to 0x128. Their suffixes match the scattered
     * _name fields elsewhere in the class, but the values share no offset with those fields.
     */
    public final static int enums_indicator_type_boll = 0x7f100121;

    public final static int enums_indicator_type_dmi = 0x7f100122;

    public final static int enums_indicator_type_ema = 0x7f100123;

    public final static int enums_indicator_type_ikh = 0x7f100124;

    public final static int enums_indicator_type_kdj = 0x7f100125;

    public final static int enums_indicator_type_macd = 0x7f100126;

    public final static int enums_indicator_type_rsi = 0x7f100127;

    public final static int enums_indicator_type_sma = 0x7f100128;

    public final static int enums_mobile_release_status_pending = 0x7f100129;

    public final static int enums_order_panel_type_basic = 0x7f10012a;

    public final static int enums_order_panel_type_combo_ifd = 0x7f10012b;

    public final static int enums_order_panel_type_combo_ifo = 0x7f10012c;

    public final static int enums_order_panel_type_combo_oco = 0x7f10012d;

    public final static int enums_order_panel_type_leave = 0x7f10012e;

    /**
     * Because they are constant expressions with distinct values, these fields can serve as case
     * labels in a switch. All eleven remoting_result entries, 0x12f to 0x139, could appear in one
     * switch without a duplicate-label error.
     */
    public final static int enums_remoting_result_connected = 0x7f10012f;

    public final static int enums_remoting_result_disconnected = 0x7f100130;

    public final static int enums_remoting_result_internal_error = 0x7f100131;

    public final static int enums_remoting_result_interrupted = 0x7f100132;

    public final static int enums_remoting_result_no_connection = 0x7f100133;

    public final static int enums_remoting_result_no_connectivity = 0x7f100134;

    public final static int enums_remoting_result_rejected = 0x7f100135;

    public final static int enums_remoting_result_restricted = 0x7f100136;

    public final static int enums_remoting_result_success = 0x7f100137;

    public final static int enums_remoting_result_timeout = 0x7f100138;

    public final static int enums_remoting_result_unavailable = 0x7f100139;

    public final static int enums_side_buy = 0x7f10013a;

    public final static int enums_side_sell = 0x7f10013b;

    /**
     * The six strength_query_period entries at 0x13c to 0x141 run m01, tdy, w01, y01, y10, ytd.
     * Letters decide first and digits second, so y01 precedes y10 and both precede ytd because
     * digits sort before letters.
     */
    public final static int enums_strength_query_period_m01 = 0x7f10013c;

    public final static int enums_strength_query_period_tdy = 0x7f10013d;

    public final static int enums_strength_query_period_w01 = 0x7f10013e;

    public final static int enums_strength_query_period_y01 = 0x7f10013f;

    public final static int enums_strength_query_period_y10 = 0x7f100140;

    public final static int enums_strength_query_period_ytd = 0x7f100141;

    /**
     * trade_type close at 0x142 precedes open at 0x143 only because c sorts before o. The same
     * holds for side buy and sell at 0x13a and 0x13b just above.
     */
    public final static int enums_trade_type_close = 0x7f100142;

    public final static int enums_trade_type_open = 0x7f100143;

    /**
     * Nine trading_cancel_type entries span 0x144 to 0x14c. insufficient_liquidity precedes
     * insufficient_margin by l versus m, and urgency closes the run at 0x14c.
     */
    public final static int enums_trading_cancel_type_insufficient_liquidity = 0x7f100144;

    public final static int enums_trading_cancel_type_insufficient_margin = 0x7f100145;

    public final static int enums_trading_cancel_type_losscut = 0x7f100146;

    public final static int enums_trading_cancel_type_offseting = 0x7f100147;

    public final static int enums_trading_cancel_type_regular = 0x7f100148;

    public final static int enums_trading_cancel_type_rejected = 0x7f100149;

    public final static int enums_trading_cancel_type_restricted = 0x7f10014a;

    public final static int enums_trading_cancel_type_sibling = 0x7f10014b;

    public final static int enums_trading_cancel_type_urgency = 0x7f10014c;

    /**
     * execute_type instant, limit, market and stop take 0x14d to 0x150. The same suffixes under
     * transaction_type take 0x165, 0x166, 0x167 and 0x16a, so a matching suffix never implies a
     * matching value.
     */
    public final static int enums_trading_execute_type_instant = 0x7f10014d;

    public final static int enums_trading_execute_type_limit = 0x7f10014e;

    public final static int enums_trading_execute_type_market = 0x7f10014f;

    public final static int enums_trading_execute_type_stop = 0x7f100150;

    /**
     * Five expire_type entries, eod, eom, eow, gtc and gtd, take 0x151 to 0x155. The three e names
     * lead, split by d, m and w at their third letter.
     */
    public final static int enums_trading_expire_type_eod = 0x7f100151;

    public final static int enums_trading_expire_type_eom = 0x7f100152;

    public final static int enums_trading_expire_type_eow = 0x7f100153;

    public final static int enums_trading_expire_type_gtc = 0x7f100154;

    public final static int enums_trading_expire_type_gtd = 0x7f100155;

    public final static int enums_trading_order_status_activating = 0x7f100156;

    public final static int enums_trading_order_status_cancelled = 0x7f100157;

    public final static int enums_trading_order_status_corrected = 0x7f100158;

    public final static int enums_trading_order_status_executed = 0x7f100159;

    public final static int enums_trading_order_status_expired = 0x7f10015a;

    public final static int enums_trading_order_status_triggering = 0x7f10015b;

    /**
     * The four trading query periods run last_month 0x15c, last_quarter 0x15d, last_week 0x15e and
     * today 0x15f. This is alphabetical, not chronological, so numeric order of the ids does not
     * follow the length of the period.
     */
    public final static int enums_trading_query_period_last_month = 0x7f10015c;

    public final static int enums_trading_query_period_last_quarter = 0x7f10015d;

    public final static int enums_trading_query_period_last_week = 0x7f10015e;

    public final static int enums_trading_query_period_today = 0x7f10015f;

    /**
     * Thirteen transaction_type entries occupy 0x160 to 0x16c. The numbered families ifd1 and
     * ifd2, ifo1 to ifo3, and oco1 and oco2 keep digit order inside each family, with instant,
     * limit and market placed between them by the alphabet.
     */
    public final static int enums_trading_transaction_type_ifd1 = 0x7f100160;

    public final static int enums_trading_transaction_type_ifd2 = 0x7f100161;

    public final static int enums_trading_transaction_type_ifo1 = 0x7f100162;

    public final static int enums_trading_transaction_type_ifo2 = 0x7f100163;

    public final static int enums_trading_transaction_type_ifo3 = 0x7f100164;

    public final static int enums_trading_transaction_type_instant = 0x7f100165;

    public final static int enums_trading_transaction_type_limit = 0x7f100166;

    public final static int enums_trading_transaction_type_market = 0x7f100167;

    public final static int enums_trading_transaction_type_oco1 = 0x7f100168;

    public final static int enums_trading_transaction_type_oco2 = 0x7f100169;

    public final static int enums_trading_transaction_type_stop = 0x7f10016a;

    public final static int enums_trading_transaction_type_time = 0x7f10016b;

    public final static int enums_trading_transaction_type_unknown = 0x7f10016c;

    public final static int enums_trading_trigger_type_price = 0x7f10016d;

    public final static int enums_trading_trigger_type_time = 0x7f10016e;

    /**
     * Fifteen validation entries fill 0x16f to 0x17d. Each bare name precedes its extensions:
     * invalid at 0x171 comes before invalid_date through invalid_volume, and required at 0x179
     * comes before required_date and required_time.
     */
    public final static int enums_validation_duplicated = 0x7f10016f;

    public final static int enums_validation_expired = 0x7f100170;

    public final static int enums_validation_invalid = 0x7f100171;

    public final static int enums_validation_invalid_date = 0x7f100172;

    public final static int enums_validation_invalid_price = 0x7f100173;

    public final static int enums_validation_invalid_time = 0x7f100174;

    public final static int enums_validation_invalid_volume = 0x7f100175;

    public final static int enums_validation_overflow = 0x7f100176;

    public final static int enums_validation_overlength = 0x7f100177;

    public final static int enums_validation_readonly = 0x7f100178;

    public final static int enums_validation_required = 0x7f100179;

    public final static int enums_validation_required_date = 0x7f10017a;

    public final static int enums_validation_required_time = 0x7f10017b;

    public final static int enums_validation_restricted = 0x7f10017c;

    public final static int enums_validation_underflow = 0x7f10017d;

    /**
     * The error_ prefix has 14 fields at 0x17e to 0x18b, with all but error_internal_error under
     * error_trading_. It starts right after the enums_ block ends at 0x17d.
     */
    public final static int error_internal_error = 0x7f10017e;

    public final static int error_trading_insufficient_liquidity = 0x7f10017f;

    public final static int error_trading_insufficient_margin = 0x7f100180;

    public final static int error_trading_invalid_contract = 0x7f100181;

    /**
     * invalid_contract at 0x181, invalid_contract2 at 0x182 and invalid_contracts at 0x183 show
     * the tie-break: the bare name first, then the digit 2 (0x32) before the letter s (0x73).
     */
    public final static int error_trading_invalid_contract2 = 0x7f100182;

    public final static int error_trading_invalid_contracts = 0x7f100183;

    public final static int error_trading_invalid_expire_date = 0x7f100184;

    public final static int error_trading_invalid_order = 0x7f100185;

    public final static int error_trading_invalid_product = 0x7f100186;

    public final static int error_trading_invalid_side_and_execute_type = 0x7f100187;

    /**
     * sl_deviation at 0x188 precedes sl_tp_deviation at 0x189 because d sorts before t after the
     * shared sl_. tp_deviation then follows at 0x18a.
     */
    public final static int error_trading_invalid_sl_deviation = 0x7f100188;

    public final static int error_trading_invalid_sl_tp_deviation = 0x7f100189;

    public final static int error_trading_invalid_tp_deviation = 0x7f10018a;

    public final static int error_trading_invalid_trigger_time = 0x7f10018b;

    /**
     * The twelve entries from 0x18c to 0x197 come from eight different prefixes between error_ and
     * homepage_url. Each takes the next value in order, without any gap between prefixes.
     */
    public final static int fab_transformation_scrim_behavior = 0x7f10018c;

    public final static int fab_transformation_sheet_behavior = 0x7f10018d;

    public final static int fcm_fallback_notification_channel_label = 0x7f10018e;

    public final static int firebase_database_url = 0x7f10018f;

    public final static int flurry_api_key = 0x7f100190;

    public final static int forgot_url = 0x7f100191;

    /**
     * This is the only field in the class with capital letters. Character-code order would put
     * uppercase before lowercase, but its place at 0x192 is already settled by gc sorting before
     * go, so the capitals play no part.
     */
    public final static int gcm_defaultSenderId = 0x7f100192;

    /**
     * Four google_ entries take 0x193 to 0x196. hide_bottom_view_on_scroll_behavior follows at
     * 0x197 and homepage_url at 0x198, since hi sorts before ho.
     */
    public final static int google_api_key = 0x7f100193;

    public final static int google_app_id = 0x7f100194;

    public final static int google_crash_reporting_api_key = 0x7f100195;

    public final static int google_storage_bucket = 0x7f100196;

    public final static int hide_bottom_view_on_scroll_behavior = 0x7f100197;

    public final static int homepage_url = 0x7f100198;

    /**
     * ikh_chinkou_name at 0x199, ikh_name at 0x19a and ikh_senkou_name at 0x19b are ordered by the
     * word after ikh_, c, n and s. The plain _name field therefore sits between the other two.
     */
    public final static int ikh_chinkou_name = 0x7f100199;

    public final static int ikh_name = 0x7f10019a;

    public final static int ikh_senkou_name = 0x7f10019b;

    public final static int joda_time_android_date_time = 0x7f10019c;

    public final static int joda_time_android_preposition_for_date = 0x7f10019d;

    public final static int joda_time_android_preposition_for_time = 0x7f10019e;

    public final static int joda_time_android_relative_time = 0x7f10019f;

    /**
     * kdj_name at 0x1a0 precedes the four keyboard_key_ entries at 0x1a1 to 0x1a4, since kd sorts
     * before ke. Within those four, cancel, clear, delete and ok are alphabetical.
     */
    public final static int kdj_name = 0x7f1001a0;

    public final static int keyboard_key_cancel = 0x7f1001a1;

    public final static int keyboard_key_clear = 0x7f1001a2;

    public final static int keyboard_key_delete = 0x7f1001a3;

    public final static int keyboard_key_ok = 0x7f1001a4;

    /**
     * macd_name at 0x1a5 and manual_url at 0x1a6 split at their third letter, c before n. The
     * menu_ block starts at 0x1a7 because mac and man both sort before men.
     */
    public final static int macd_name = 0x7f1001a5;

    public final static int manual_url = 0x7f1001a6;

    /**
     * The menu_ prefix has 20 fields, 0x1a7 through 0x1ba. menu_login at 0x1ae precedes
     * menu_logout at 0x1af because i sorts before o after the shared log.
     */
    public final static int menu_account = 0x7f1001a7;

    public final static int menu_attention = 0x7f1001a8;

    public final static int menu_bo = 0x7f1001a9;

    public final static int menu_company = 0x7f1001aa;

    public final static int menu_deposit = 0x7f1001ab;

    /**
     * Menu entries that echo trading_ names are still separate values. menu_execution_history at
     * 0x1ac and trading_execution_history at 0x2b9 are 269 apart.
     */
    public final static int menu_execution_history = 0x7f1001ac;

    public final static int menu_homepage = 0x7f1001ad;

    public final static int menu_login = 0x7f1001ae;

    public final static int menu_logout = 0x7f1001af;

    public final static int menu_manual = 0x7f1001b0;

    public final static int menu_mypage = 0x7f1001b1;

    public final static int menu_order_history = 0x7f1001b2;

    public final static int menu_pending_order = 0x7f1001b3;

    public final static int menu_registration = 0x7f1001b4;

    public final static int menu_sentiment = 0x7f1001b5;

    public final static int menu_setting = 0x7f1001b6;

    public final static int menu_st = 0x7f1001b7;

    public final static int menu_swap = 0x7f1001b8;

    public final static int menu_transfer = 0x7f1001b9;

    public final static int menu_withdraw = 0x7f1001ba;

    /**
     * mtrl_chip_close_icon_content_description at 0x1bb and mypage_url at 0x1bc split at t versus
     * y. password_toggle_content_description at 0x1bd then precedes the four path_password entries
     * at 0x1be to 0x1c1 because pas sorts before pat.
     */
    public final static int mtrl_chip_close_icon_content_description = 0x7f1001bb;

    public final static int mypage_url = 0x7f1001bc;

    public final static int password_toggle_content_description = 0x7f1001bd;

    public final static int path_password_eye = 0x7f1001be;

    public final static int path_password_eye_mask_strike_through = 0x7f1001bf;

    public final static int path_password_eye_mask_visible = 0x7f1001c0;

    public final static int path_password_strike_through = 0x7f1001c1;

    /**
     * The pricing_ prefix spans 0x1c2 to 0x1e6, 37 fields. They divide into 15 chart, 3
     * price_console, 10 quote, 7 speed and 2 tradable_volume entries, which sum to 37.
     */
    public final static int pricing_chart = 0x7f1001c2;

    public final static int pricing_chart_close_price = 0x7f1001c3;

    public final static int pricing_chart_cursor = 0x7f1001c4;

    public final static int pricing_chart_cursor_off = 0x7f1001c5;

    public final static int pricing_chart_drawing_reset_confirm = 0x7f1001c6;

    public final static int pricing_chart_drawing_reset_content = 0x7f1001c7;

    public final static int pricing_chart_filter_style = 0x7f1001c8;

    public final static int pricing_chart_filter_type = 0x7f1001c9;

    /**
     * The chart's price labels are scattered by the alphabet: close_price at 0x1c3, high_price at
     * 0x1ca, low_price at 0x1cd and open_price at 0x1ce. Other chart names fill the gaps, so these
     * four are not consecutive.
     */
    public final static int pricing_chart_high_price = 0x7f1001ca;

    public final static int pricing_chart_layout_chart = 0x7f1001cb;

    public final static int pricing_chart_layout_order = 0x7f1001cc;

    public final static int pricing_chart_low_price = 0x7f1001cd;

    public final static int pricing_chart_open_price = 0x7f1001ce;

    public final static int pricing_chart_order_close = 0x7f1001cf;

    public final static int pricing_chart_show_filter = 0x7f1001d0;

    public final static int pricing_price_console_ask1 = 0x7f1001d1;

    public final static int pricing_price_console_ask2 = 0x7f1001d2;

    public final static int pricing_price_console_bid = 0x7f1001d3;

    public final static int pricing_quote_ask = 0x7f1001d4;

    public final static int pricing_quote_bid = 0x7f1001d5;

    public final static int pricing_quote_board = 0x7f1001d6;

    /**
     * quote_high at 0x1d7, quote_high_low at 0x1d8, quote_low1 at 0x1d9 and quote_low2 at 0x1da
     * follow the prefix rule and then the digit rule.
     */
    public final static int pricing_quote_high = 0x7f1001d7;

    public final static int pricing_quote_high_low = 0x7f1001d8;

    public final static int pricing_quote_low1 = 0x7f1001d9;

    public final static int pricing_quote_low2 = 0x7f1001da;

    public final static int pricing_quote_panel = 0x7f1001db;

    public final static int pricing_quote_spread_deviation = 0x7f1001dc;

    public final static int pricing_quote_symbol = 0x7f1001dd;

    public final static int pricing_speed = 0x7f1001de;

    /**
     * speed_bulk_all, speed_bulk_buy and speed_bulk_sell take 0x1df to 0x1e1, split at al versus
     * bu versus se. The other speed entries surround them according to the word after speed_.
     */
    public final static int pricing_speed_bulk_all = 0x7f1001df;

    public final static int pricing_speed_bulk_buy = 0x7f1001e0;

    public final static int pricing_speed_bulk_sell = 0x7f1001e1;

    public final static int pricing_speed_high = 0x7f1001e2;

    public final static int pricing_speed_lock = 0x7f1001e3;

    public final static int pricing_speed_low = 0x7f1001e4;

    public final static int pricing_tradable_volume1 = 0x7f1001e5;

    public final static int pricing_tradable_volume2 = 0x7f1001e6;

    /**
     * Seven pull_to_refresh entries run from 0x1e7 to 0x1ed. The four from_bottom names come first
     * because f sorts before the p and r of the plain pull_label, refreshing_label and
     * release_label.
     */
    public final static int pull_to_refresh_from_bottom_no_more = 0x7f1001e7;

    public final static int pull_to_refresh_from_bottom_pull_label = 0x7f1001e8;

    public final static int pull_to_refresh_from_bottom_refreshing_label = 0x7f1001e9;

    public final static int pull_to_refresh_from_bottom_release_label = 0x7f1001ea;

    public final static int pull_to_refresh_pull_label = 0x7f1001eb;

    public final static int pull_to_refresh_refreshing_label = 0x7f1001ec;

    public final static int pull_to_refresh_release_label = 0x7f1001ed;

    /**
     * registration_url at 0x1ee precedes the ten response_result_ entries at 0x1ef to 0x1f8, since
     * reg sorts before res. rejected1 and rejected2 among them follow the digit rule at 0x1f4 and
     * 0x1f5.
     */
    public final static int registration_url = 0x7f1001ee;

    public final static int response_result_inter_mission = 0x7f1001ef;

    public final static int response_result_invalid_account = 0x7f1001f0;

    public final static int response_result_invalid_deviation = 0x7f1001f1;

    public final static int response_result_invalid_order = 0x7f1001f2;

    public final static int response_result_locked_account = 0x7f1001f3;

    public final static int response_result_rejected1 = 0x7f1001f4;

    public final static int response_result_rejected2 = 0x7f1001f5;

    public final static int response_result_restricted = 0x7f1001f6;

    public final static int response_result_success = 0x7f1001f7;

    public final static int response_result_timeout = 0x7f1001f8;

    /**
     * The results_ prefix spans 0x1f9 to 0x22d, 53 fields. Its subgroups are add_order 10,
     * advance_swap 7, del_order 9, login 5, resume 6, set_order 10 and switch 6, which sum to 53.
     */
    public final static int results_add_order_response_result_insufficient_liquidity = 0x7f1001f9;

    public final static int results_add_order_response_result_insufficient_margin = 0x7f1001fa;

    public final static int results_add_order_response_result_inter_mission = 0x7f1001fb;

    public final static int results_add_order_response_result_internal_error = 0x7f1001fc;

    public final static int results_add_order_response_result_invalid_deviation = 0x7f1001fd;

    public final static int results_add_order_response_result_invalid_order = 0x7f1001fe;

    public final static int results_add_order_response_result_rejected = 0x7f1001ff;

    public final static int results_add_order_response_result_restricted = 0x7f100200;

    public final static int results_add_order_response_result_success = 0x7f100201;

    public final static int results_add_order_response_result_timeout = 0x7f100202;

    /**
     * The seven advance_swap entries run from 0x203 to 0x209. inter_mission precedes
     * internal_error at 0x204 because the underscore after inter (0x5F) sorts below n (0x6E).
     */
    public final static int results_advance_swap_response_result_inter_mission = 0x7f100203;

    public final static int results_advance_swap_response_result_internal_error = 0x7f100204;

    public final static int results_advance_swap_response_result_invalid_swap = 0x7f100205;

    public final static int results_advance_swap_response_result_rejected = 0x7f100206;

    public final static int results_advance_swap_response_result_restricted = 0x7f100207;

    public final static int results_advance_swap_response_result_success = 0x7f100208;

    public final static int results_advance_swap_response_result_timeout = 0x7f100209;

    /**
     * The same suffix can sit at different offsets in different subgroups. internal_error is
     * offset 3 in add_order (0x1fc) but offset 2 here (0x20c), because this nine-entry run has no
     * inter_mission name. One subgroup's values therefore cannot be mapped to another's by adding
     * a fixed distance.
     */
    public final static int results_del_order_response_result_insufficient_liquidity = 0x7f10020a;

    public final static int results_del_order_response_result_insufficient_margin = 0x7f10020b;

    public final static int results_del_order_response_result_internal_error = 0x7f10020c;

    public final static int results_del_order_response_result_invalid_deviation = 0x7f10020d;

    public final static int results_del_order_response_result_invalid_order = 0x7f10020e;

    public final static int results_del_order_response_result_rejected = 0x7f10020f;

    public final static int results_del_order_response_result_restricted = 0x7f100210;

    public final static int results_del_order_response_result_success = 0x7f100211;

    public final static int results_del_order_response_result_timeout = 0x7f100212;

    /**
     * The five login result entries take 0x213 to 0x217, and the six resume entries follow at
     * 0x218 to 0x21d, since l sorts before r.
     */
    public final static int results_login_response_result_internal_error = 0x7f100213;

    public final static int results_login_response_result_invalid_identity = 0x7f100214;

    public final static int results_login_response_result_locked_customer = 0x7f100215;

    public final static int results_login_response_result_rejected = 0x7f100216;

    public final static int results_login_response_result_restricted = 0x7f100217;

    public final static int results_resume_response_result_expired = 0x7f100218;

    public final static int results_resume_response_result_internal_error = 0x7f100219;

    public final static int results_resume_response_result_invalid_identity = 0x7f10021a;

    public final static int results_resume_response_result_rejected = 0x7f10021b;

    public final static int results_resume_response_result_restricted = 0x7f10021c;

    public final static int results_resume_response_result_timeout = 0x7f10021d;

    /**
     * The ten set_order entries fill 0x21e to 0x227. intact_order at 0x220 sorts before
     * internal_error at 0x221 because ta sorts before te.
     */
    public final static int results_set_order_response_result_insufficient_liquidity = 0x7f10021e;

    public final static int results_set_order_response_result_insufficient_margin = 0x7f10021f;

    public final static int results_set_order_response_result_intact_order = 0x7f100220;

    public final static int results_set_order_response_result_internal_error = 0x7f100221;

    public final static int results_set_order_response_result_invalid_deviation = 0x7f100222;

    public final static int results_set_order_response_result_invalid_order = 0x7f100223;

    public final static int results_set_order_response_result_rejected = 0x7f100224;

    public final static int results_set_order_response_result_restricted = 0x7f100225;

    public final static int results_set_order_response_result_success = 0x7f100226;

    public final static int results_set_order_response_result_timeout = 0x7f100227;

    /**
     * The six switch entries at 0x228 to 0x22d close the results_ block. rsi_name at 0x22e and
     * search_menu_title at 0x22f then precede the setting_ names, since r sorts before s and sea
     * sorts before set.
     */
    public final static int results_switch_response_result_internal_error = 0x7f100228;

    public final static int results_switch_response_result_invalid_account = 0x7f100229;

    public final static int results_switch_response_result_locked_account = 0x7f10022a;

    public final static int results_switch_response_result_rejected = 0x7f10022b;

    public final static int results_switch_response_result_restricted = 0x7f10022c;

    public final static int results_switch_response_result_success = 0x7f10022d;

    public final static int rsi_name = 0x7f10022e;

    public final static int search_menu_title = 0x7f10022f;

    /**
     * The setting_ prefix spans 0x230 to 0x271, 66 fields. It comprises channel 2, error 1, graph
     * 17, mail 9, order 19, push 13, save 2 and symbol 3.
     */
    public final static int setting_channel = 0x7f100230;

    public final static int setting_channel_required = 0x7f100231;

    public final static int setting_error = 0x7f100232;

    public final static int setting_graph = 0x7f100233;

    public final static int setting_graph_chart = 0x7f100234;

    public final static int setting_graph_chart_background = 0x7f100235;

    public final static int setting_graph_chart_current_price_line = 0x7f100236;

    /**
     * chart_down at 0x237 and chart_down2 at 0x238, like chart_up at 0x23b and chart_up2 at 0x23c,
     * put the bare name first. chart_line and chart_text sit between the pairs by the alphabet.
     */
    public final static int setting_graph_chart_down = 0x7f100237;

    public final static int setting_graph_chart_down2 = 0x7f100238;

    public final static int setting_graph_chart_line = 0x7f100239;

    public final static int setting_graph_chart_text = 0x7f10023a;

    public final static int setting_graph_chart_up = 0x7f10023b;

    public final static int setting_graph_chart_up2 = 0x7f10023c;

    public final static int setting_graph_index_leaf_reset = 0x7f10023d;

    public final static int setting_graph_index_minus = 0x7f10023e;

    public final static int setting_graph_index_none = 0x7f10023f;

    public final static int setting_graph_index_oscillator = 0x7f100240;

    public final static int setting_graph_index_plus = 0x7f100241;

    public final static int setting_graph_index_trend = 0x7f100242;

    /**
     * Save entries exist at several points: graph_save 0x243, mail_save 0x24c, order_save 0x25f,
     * push_save 0x26a, save1 0x26d, save2 0x26e and symbol_save 0x271. Each is a separate value
     * placed by its full name.
     */
    public final static int setting_graph_save = 0x7f100243;

    public final static int setting_mail = 0x7f100244;

    public final static int setting_mail_execute_order = 0x7f100245;

    public final static int setting_mail_expire_order = 0x7f100246;

    public final static int setting_mail_losscut = 0x7f100247;

    public final static int setting_mail_margin_call = 0x7f100248;

    public final static int setting_mail_overdraft = 0x7f100249;

    public final static int setting_mail_panel1 = 0x7f10024a;

    public final static int setting_mail_panel2 = 0x7f10024b;

    public final static int setting_mail_save = 0x7f10024c;

    public final static int setting_order = 0x7f10024d;

    public final static int setting_order_confirm_bulk = 0x7f10024e;

    public final static int setting_order_confirm_cancel = 0x7f10024f;

    public final static int setting_order_confirm_close = 0x7f100250;

    public final static int setting_order_confirm_modify = 0x7f100251;

    public final static int setting_order_confirm_open = 0x7f100252;

    public final static int setting_order_confirm_panel = 0x7f100253;

    public final static int setting_order_confirm_urgency = 0x7f100254;

    public final static int setting_order_default = 0x7f100255;

    public final static int setting_order_default_close = 0x7f100256;

    public final static int setting_order_default_close_expire_type = 0x7f100257;

    /**
     * default_close_sl_deviation at 0x258 precedes default_close_tp_deviation at 0x259, and
     * default_off at 0x25a precedes default_on at 0x25b, by the same s-before-t and f-before-n
     * rules seen earlier.
     */
    public final static int setting_order_default_close_sl_deviation = 0x7f100258;

    public final static int setting_order_default_close_tp_deviation = 0x7f100259;

    public final static int setting_order_default_off = 0x7f10025a;

    public final static int setting_order_default_on = 0x7f10025b;

    public final static int setting_order_default_pattern = 0x7f10025c;

    public final static int setting_order_default_twoway = 0x7f10025d;

    public final static int setting_order_default_volume = 0x7f10025e;

    public final static int setting_order_save = 0x7f10025f;

    public final static int setting_push = 0x7f100260;

    public final static int setting_push_google_service = 0x7f100261;

    public final static int setting_push_indicator = 0x7f100262;

    /**
     * push_indicator_priority at 0x263 precedes its high, low and mid variants at 0x264 to 0x266.
     * mid is a separate name from the enums_ medium at 0x120, and the two values are unrelated.
     */
    public final static int setting_push_indicator_priority = 0x7f100263;

    public final static int setting_push_indicator_priority_high = 0x7f100264;

    public final static int setting_push_indicator_priority_low = 0x7f100265;

    public final static int setting_push_indicator_priority_mid = 0x7f100266;

    public final static int setting_push_losscut = 0x7f100267;

    public final static int setting_push_margin_call = 0x7f100268;

    public final static int setting_push_panel = 0x7f100269;

    public final static int setting_push_save = 0x7f10026a;

    public final static int setting_push_signal = 0x7f10026b;

    public final static int setting_push_trigger_order = 0x7f10026c;

    public final static int setting_save1 = 0x7f10026d;

    public final static int setting_save2 = 0x7f10026e;

    public final static int setting_symbol = 0x7f10026f;

    public final static int setting_symbol_required = 0x7f100270;

    public final static int setting_symbol_save = 0x7f100271;

    /**
     * sma_name 0x272, sso_url 0x273, st_packpage 0x274, status_bar_notification_info_overflow
     * 0x275 and swap_url 0x276 are ordered sm, ss, st_, sta, sw. st_ sorts before sta because the
     * underscore is below a.
     */
    public final static int sma_name = 0x7f100272;

    public final static int sso_url = 0x7f100273;

    public final static int st_packpage = 0x7f100274;

    public final static int status_bar_notification_info_overflow = 0x7f100275;

    public final static int swap_url = 0x7f100276;

    /**
     * The trading_ prefix spans indices 631 to 871, 0x277 through 0x367, 241 fields, the largest
     * block. Its parts are close_order 3, dialog 63, execution_history 21, modify_order 4, order
     * 69, pending_order 23, place_order 12, portfolio 42 and position_panel 4, which sum to 241.
     */
    public final static int trading_close_order_leave_order = 0x7f100277;

    public final static int trading_close_order_limit = 0x7f100278;

    public final static int trading_close_order_stop = 0x7f100279;

    /**
     * trading_dialog_ runs from 0x27a to 0x2b8, 63 fields. Its first 20 are add_order: 7 post
     * names at 0x27a to 0x280, then 13 prev names at 0x281 to 0x28d, since pos sorts before pre.
     */
    public final static int trading_dialog_add_order_post_back = 0x7f10027a;

    /**
     * confirm1, confirm2 and confirm3 take 0x27b to 0x27d by digit order. content follows at 0x27e
     * because the digits 1 to 3 sort before the letter t that follows confirm's shared prefix
     * conf... in content's case n.
     */
    public final static int trading_dialog_add_order_post_confirm1 = 0x7f10027b;

    public final static int trading_dialog_add_order_post_confirm2 = 0x7f10027c;

    public final static int trading_dialog_add_order_post_confirm3 = 0x7f10027d;

    public final static int trading_dialog_add_order_post_content = 0x7f10027e;

    public final static int trading_dialog_add_order_post_title_failure = 0x7f10027f;

    public final static int trading_dialog_add_order_post_title_success = 0x7f100280;

    public final static int trading_dialog_add_order_prev_back = 0x7f100281;

    public final static int trading_dialog_add_order_prev_close = 0x7f100282;

    public final static int trading_dialog_add_order_prev_close_oco1 = 0x7f100283;

    public final static int trading_dialog_add_order_prev_close_oco2 = 0x7f100284;

    public final static int trading_dialog_add_order_prev_confirm = 0x7f100285;

    public final static int trading_dialog_add_order_prev_hint = 0x7f100286;

    public final static int trading_dialog_add_order_prev_off = 0x7f100287;

    public final static int trading_dialog_add_order_prev_open = 0x7f100288;

    public final static int trading_dialog_add_order_prev_open_oco1 = 0x7f100289;

    public final static int trading_dialog_add_order_prev_open_oco2 = 0x7f10028a;

    public final static int trading_dialog_add_order_prev_side = 0x7f10028b;

    public final static int trading_dialog_add_order_prev_title = 0x7f10028c;

    public final static int trading_dialog_add_order_prev_two_way = 0x7f10028d;

    /**
     * advance_swap holds 8 dialog entries at 0x28e to 0x295, and bulk_order holds 11 at 0x296 to
     * 0x2a0. Within each, the post names precede the prev names, as in add_order.
     */
    public final static int trading_dialog_advance_swap_post_back = 0x7f10028e;

    public final static int trading_dialog_advance_swap_post_content_failure = 0x7f10028f;

    public final static int trading_dialog_advance_swap_post_content_success = 0x7f100290;

    public final static int trading_dialog_advance_swap_post_title_failure = 0x7f100291;

    public final static int trading_dialog_advance_swap_post_title_success = 0x7f100292;

    public final static int trading_dialog_advance_swap_prev_confirm = 0x7f100293;

    public final static int trading_dialog_advance_swap_prev_content = 0x7f100294;

    public final static int trading_dialog_advance_swap_prev_title = 0x7f100295;

    public final static int trading_dialog_bulk_order_post_back = 0x7f100296;

    public final static int trading_dialog_bulk_order_post_confirm = 0x7f100297;

    public final static int trading_dialog_bulk_order_post_content = 0x7f100298;

    public final static int trading_dialog_bulk_order_post_title_failure = 0x7f100299;

    public final static int trading_dialog_bulk_order_post_title_success = 0x7f10029a;

    public final static int trading_dialog_bulk_order_post_urgency_content = 0x7f10029b;

    public final static int trading_dialog_bulk_order_prev_confirm = 0x7f10029c;

    public final static int trading_dialog_bulk_order_prev_content = 0x7f10029d;

    public final static int trading_dialog_bulk_order_prev_title = 0x7f10029e;

    public final static int trading_dialog_bulk_order_prev_urgency_confirm = 0x7f10029f;

    public final static int trading_dialog_bulk_order_prev_urgency_content = 0x7f1002a0;

    /**
     * confirm_set_desc at 0x2a1 and the two date entries at 0x2a2 and 0x2a3 fall between
     * bulk_order and del_order by their first letters, c and d, and dat sorts before del.
     */
    public final static int trading_dialog_confirm_set_desc = 0x7f1002a1;

    public final static int trading_dialog_date_back = 0x7f1002a2;

    public final static int trading_dialog_date_confirm = 0x7f1002a3;

    public final static int trading_dialog_del_order_post_back = 0x7f1002a4;

    public final static int trading_dialog_del_order_post_content = 0x7f1002a5;

    public final static int trading_dialog_del_order_post_title_failure = 0x7f1002a6;

    public final static int trading_dialog_del_order_post_title_success = 0x7f1002a7;

    public final static int trading_dialog_del_order_prev_confirm = 0x7f1002a8;

    public final static int trading_dialog_del_order_prev_content = 0x7f1002a9;

    public final static int trading_dialog_del_order_prev_title = 0x7f1002aa;

    /**
     * order_post_title 0x2ab, order_prev_title 0x2ac, order_quote 0x2ad, order_slippage 0x2ae and
     * order_volume 0x2af form the five plain order_ dialog names. The nine set_order dialog names
     * follow at 0x2b0 to 0x2b8.
     */
    public final static int trading_dialog_order_post_title = 0x7f1002ab;

    public final static int trading_dialog_order_prev_title = 0x7f1002ac;

    public final static int trading_dialog_order_quote = 0x7f1002ad;

    public final static int trading_dialog_order_slippage = 0x7f1002ae;

    public final static int trading_dialog_order_volume = 0x7f1002af;

    public final static int trading_dialog_set_order_post_back = 0x7f1002b0;

    public final static int trading_dialog_set_order_post_confirm = 0x7f1002b1;

    public final static int trading_dialog_set_order_post_content = 0x7f1002b2;

    public final static int trading_dialog_set_order_post_title_failure = 0x7f1002b3;

    public final static int trading_dialog_set_order_post_title_success = 0x7f1002b4;

    public final static int trading_dialog_set_order_prev_back = 0x7f1002b5;

    public final static int trading_dialog_set_order_prev_confirm = 0x7f1002b6;

    public final static int trading_dialog_set_order_prev_content = 0x7f1002b7;

    public final static int trading_dialog_set_order_prev_title = 0x7f1002b8;

    /**
     * trading_execution_history spans 21 fields from 0x2b9 to 0x2cd. Thirteen of them share the
     * detail_ prefix, and the rest, such as the four search_dialog_ names, follow by the alphabet.
     */
    public final static int trading_execution_history = 0x7f1002b9;

    public final static int trading_execution_history_detail = 0x7f1002ba;

    public final static int trading_execution_history_detail_id = 0x7f1002bb;

    public final static int trading_execution_history_detail_pips_pl = 0x7f1002bc;

    public final static int trading_execution_history_detail_price = 0x7f1002bd;

    public final static int trading_execution_history_detail_profit = 0x7f1002be;

    public final static int trading_execution_history_detail_side = 0x7f1002bf;

    public final static int trading_execution_history_detail_spot = 0x7f1002c0;

    public final static int trading_execution_history_detail_swap = 0x7f1002c1;

    public final static int trading_execution_history_detail_symbol = 0x7f1002c2;

    public final static int trading_execution_history_detail_time = 0x7f1002c3;

    public final static int trading_execution_history_detail_trade_type = 0x7f1002c4;

    public final static int trading_execution_history_detail_volume = 0x7f1002c5;

    public final static int trading_execution_history_price_date = 0x7f1002c6;

    public final static int trading_execution_history_search_dialog_period = 0x7f1002c7;

    public final static int trading_execution_history_search_dialog_side = 0x7f1002c8;

    public final static int trading_execution_history_search_dialog_symbol = 0x7f1002c9;

    public final static int trading_execution_history_search_dialog_type = 0x7f1002ca;

    public final static int trading_execution_history_symbol = 0x7f1002cb;

    public final static int trading_execution_history_type = 0x7f1002cc;

    public final static int trading_execution_history_volume_profit = 0x7f1002cd;

    /**
     * The four modify_order entries take 0x2ce to 0x2d1 and sit before trading_order_ because m
     * sorts before o.
     */
    public final static int trading_modify_order = 0x7f1002ce;

    public final static int trading_modify_order_cancel = 0x7f1002cf;

    public final static int trading_modify_order_modify = 0x7f1002d0;

    public final static int trading_modify_order_refresh_success = 0x7f1002d1;

    /**
     * trading_order_ covers 0x2d2 to 0x316, 69 fields, including the 28 history names at 0x2e2 to
     * 0x2fd. The names before and after the history run are plain order fields whose words sort
     * before or after history.
     */
    public final static int trading_order_buy = 0x7f1002d2;

    public final static int trading_order_closable_volume = 0x7f1002d3;

    public final static int trading_order_close = 0x7f1002d4;

    public final static int trading_order_close_regular = 0x7f1002d5;

    public final static int trading_order_close_urgency = 0x7f1002d6;

    public final static int trading_order_cost_price = 0x7f1002d7;

    public final static int trading_order_execute_type = 0x7f1002d8;

    public final static int trading_order_execute_type_limit = 0x7f1002d9;

    public final static int trading_order_execute_type_stop = 0x7f1002da;

    public final static int trading_order_expect_profit = 0x7f1002db;

    public final static int trading_order_expire_date = 0x7f1002dc;

    public final static int trading_order_expire_type = 0x7f1002dd;

    public final static int trading_order_expiry = 0x7f1002de;

    /**
     * hint_overflow 0x2df, hint_text 0x2e0 and hint_underflow 0x2e1 are ordered o, t, u, which is
     * unrelated to any range order those names might suggest.
     */
    public final static int trading_order_hint_overflow = 0x7f1002df;

    public final static int trading_order_hint_text = 0x7f1002e0;

    public final static int trading_order_hint_underflow = 0x7f1002e1;

    /**
     * The 28 order_history names start with the bare trading_order_history at 0x2e2. The 14
     * detail_ names follow at 0x2e3 to 0x2f0, then execute_type, price and later entries through
     * volume_execute_type at 0x2fd.
     */
    public final static int trading_order_history = 0x7f1002e2;

    public final static int trading_order_history_detail = 0x7f1002e3;

    public final static int trading_order_history_detail_execute_type = 0x7f1002e4;

    public final static int trading_order_history_detail_expire_date = 0x7f1002e5;

    public final static int trading_order_history_detail_id = 0x7f1002e6;

    public final static int trading_order_history_detail_price = 0x7f1002e7;

    public final static int trading_order_history_detail_side = 0x7f1002e8;

    public final static int trading_order_history_detail_slippage = 0x7f1002e9;

    public final static int trading_order_history_detail_status = 0x7f1002ea;

    public final static int trading_order_history_detail_symbol = 0x7f1002eb;

    public final static int trading_order_history_detail_time = 0x7f1002ec;

    public final static int trading_order_history_detail_trade_type = 0x7f1002ed;

    public final static int trading_order_history_detail_transaction_type = 0x7f1002ee;

    public final static int trading_order_history_detail_trigger_time = 0x7f1002ef;

    public final static int trading_order_history_detail_volume = 0x7f1002f0;

    public final static int trading_order_history_execute_type = 0x7f1002f1;

    public final static int trading_order_history_price = 0x7f1002f2;

    public final static int trading_order_history_price_time = 0x7f1002f3;

    public final static int trading_order_history_refresh_success = 0x7f1002f4;

    public final static int trading_order_history_search_dialog_period = 0x7f1002f5;

    public final static int trading_order_history_search_dialog_side = 0x7f1002f6;

    public final static int trading_order_history_search_dialog_symbol = 0x7f1002f7;

    public final static int trading_order_history_search_dialog_type = 0x7f1002f8;

    public final static int trading_order_history_symbol = 0x7f1002f9;

    public final static int trading_order_history_transaction = 0x7f1002fa;

    public final static int trading_order_history_type = 0x7f1002fb;

    public final static int trading_order_history_volume = 0x7f1002fc;

    public final static int trading_order_history_volume_execute_type = 0x7f1002fd;

    /**
     * ifd1 0x2fe, ifd2 0x2ff, ifo1 0x300 and ifo2 0x301 keep digit order. trading_order_max at
     * 0x302 then separates them from oco1 and oco2 at 0x303 and 0x304.
     */
    public final static int trading_order_ifd1 = 0x7f1002fe;

    public final static int trading_order_ifd2 = 0x7f1002ff;

    public final static int trading_order_ifo1 = 0x7f100300;

    public final static int trading_order_ifo2 = 0x7f100301;

    public final static int trading_order_max = 0x7f100302;

    public final static int trading_order_oco1 = 0x7f100303;

    public final static int trading_order_oco2 = 0x7f100304;

    public final static int trading_order_open = 0x7f100305;

    public final static int trading_order_place = 0x7f100306;

    public final static int trading_order_price = 0x7f100307;

    public final static int trading_order_profit = 0x7f100308;

    /**
     * rate_limit at 0x309 precedes rate_stop at 0x30a. The four names sl_deviation, sl_price,
     * slippage and slippage_on follow at 0x30d to 0x310, with sl_ before sli because the
     * underscore is below i.
     */
    public final static int trading_order_rate_limit = 0x7f100309;

    public final static int trading_order_rate_stop = 0x7f10030a;

    public final static int trading_order_sell = 0x7f10030b;

    public final static int trading_order_side = 0x7f10030c;

    public final static int trading_order_sl_deviation = 0x7f10030d;

    public final static int trading_order_sl_price = 0x7f10030e;

    public final static int trading_order_slippage = 0x7f10030f;

    public final static int trading_order_slippage_on = 0x7f100310;

    public final static int trading_order_timing = 0x7f100311;

    public final static int trading_order_tp_deviation = 0x7f100312;

    public final static int trading_order_tp_price = 0x7f100313;

    public final static int trading_order_trigger_time2 = 0x7f100314;

    public final static int trading_order_twoway = 0x7f100315;

    public final static int trading_order_volume = 0x7f100316;

    /**
     * trading_pending_order spans 23 fields, 0x317 to 0x32d. The bare name comes first, then 15
     * detail names up to 0x326, then price_expiry, three search_dialog names and the remaining
     * list names.
     */
    public final static int trading_pending_order = 0x7f100317;

    public final static int trading_pending_order_detail = 0x7f100318;

    public final static int trading_pending_order_detail_back = 0x7f100319;

    public final static int trading_pending_order_detail_delete = 0x7f10031a;

    public final static int trading_pending_order_detail_execute_type = 0x7f10031b;

    public final static int trading_pending_order_detail_expiry = 0x7f10031c;

    public final static int trading_pending_order_detail_id = 0x7f10031d;

    public final static int trading_pending_order_detail_modify = 0x7f10031e;

    public final static int trading_pending_order_detail_price = 0x7f10031f;

    public final static int trading_pending_order_detail_side = 0x7f100320;

    public final static int trading_pending_order_detail_status = 0x7f100321;

    public final static int trading_pending_order_detail_symbol = 0x7f100322;

    public final static int trading_pending_order_detail_time = 0x7f100323;

    public final static int trading_pending_order_detail_transaction_type = 0x7f100324;

    public final static int trading_pending_order_detail_type = 0x7f100325;

    public final static int trading_pending_order_detail_volume = 0x7f100326;

    public final static int trading_pending_order_price_expiry = 0x7f100327;

    public final static int trading_pending_order_search_dialog_side = 0x7f100328;

    public final static int trading_pending_order_search_dialog_symbol = 0x7f100329;

    public final static int trading_pending_order_search_dialog_type = 0x7f10032a;

    public final static int trading_pending_order_side_type = 0x7f10032b;

    public final static int trading_pending_order_symbol = 0x7f10032c;

    public final static int trading_pending_order_volume_execute_type = 0x7f10032d;

    /**
     * trading_place_order_ covers 12 fields at 0x32e to 0x339. oco_name1 at 0x336 and oco_name2 at
     * 0x337 precede oco_order at 0x338 because na sorts before or.
     */
    public final static int trading_place_order_basic_close = 0x7f10032e;

    public final static int trading_place_order_basic_close_sl_deviation = 0x7f10032f;

    public final static int trading_place_order_basic_close_tp_deviation = 0x7f100330;

    public final static int trading_place_order_basic_order = 0x7f100331;

    public final static int trading_place_order_basic_trigger_time = 0x7f100332;

    public final static int trading_place_order_ifd_order = 0x7f100333;

    public final static int trading_place_order_ifo_order = 0x7f100334;

    public final static int trading_place_order_leave_order = 0x7f100335;

    public final static int trading_place_order_oco_name1 = 0x7f100336;

    public final static int trading_place_order_oco_name2 = 0x7f100337;

    public final static int trading_place_order_oco_order = 0x7f100338;

    public final static int trading_place_order_refresh_success = 0x7f100339;

    /**
     * trading_portfolio_contract spans 26 fields at 0x33a to 0x353, and trading_portfolio_position
     * spans 16 at 0x354 to 0x363. Contract comes first by c before p.
     */
    public final static int trading_portfolio_contract = 0x7f10033a;

    public final static int trading_portfolio_contract_bulk = 0x7f10033b;

    public final static int trading_portfolio_contract_close_regular = 0x7f10033c;

    public final static int trading_portfolio_contract_close_urgency = 0x7f10033d;

    public final static int trading_portfolio_contract_detail = 0x7f10033e;

    public final static int trading_portfolio_contract_detail_back = 0x7f10033f;

    public final static int trading_portfolio_contract_detail_close = 0x7f100340;

    public final static int trading_portfolio_contract_detail_closing_volume = 0x7f100341;

    public final static int trading_portfolio_contract_detail_id = 0x7f100342;

    public final static int trading_portfolio_contract_detail_leverage = 0x7f100343;

    public final static int trading_portfolio_contract_detail_open_price = 0x7f100344;

    public final static int trading_portfolio_contract_detail_profit = 0x7f100345;

    public final static int trading_portfolio_contract_detail_side = 0x7f100346;

    public final static int trading_portfolio_contract_detail_spot = 0x7f100347;

    public final static int trading_portfolio_contract_detail_swap = 0x7f100348;

    public final static int trading_portfolio_contract_detail_symbol = 0x7f100349;

    public final static int trading_portfolio_contract_detail_time = 0x7f10034a;

    public final static int trading_portfolio_contract_detail_volume = 0x7f10034b;

    public final static int trading_portfolio_contract_filter_btn = 0x7f10034c;

    public final static int trading_portfolio_contract_price_time = 0x7f10034d;

    public final static int trading_portfolio_contract_side = 0x7f10034e;

    public final static int trading_portfolio_contract_spot_swap = 0x7f10034f;

    public final static int trading_portfolio_contract_swap = 0x7f100350;

    public final static int trading_portfolio_contract_symbol = 0x7f100351;

    public final static int trading_portfolio_contract_total_profit = 0x7f100352;

    public final static int trading_portfolio_contract_volume_closing = 0x7f100353;

    public final static int trading_portfolio_position = 0x7f100354;

    public final static int trading_portfolio_position_avg_price_cos_price = 0x7f100355;

    public final static int trading_portfolio_position_detail = 0x7f100356;

    public final static int trading_portfolio_position_detail_price = 0x7f100357;

    public final static int trading_portfolio_position_detail_profit = 0x7f100358;

    public final static int trading_portfolio_position_detail_side = 0x7f100359;

    public final static int trading_portfolio_position_detail_spot = 0x7f10035a;

    public final static int trading_portfolio_position_detail_swap = 0x7f10035b;

    public final static int trading_portfolio_position_detail_symbol = 0x7f10035c;

    public final static int trading_portfolio_position_detail_urgency = 0x7f10035d;

    public final static int trading_portfolio_position_detail_volume = 0x7f10035e;

    public final static int trading_portfolio_position_remaining_closing = 0x7f10035f;

    public final static int trading_portfolio_position_side = 0x7f100360;

    public final static int trading_portfolio_position_spot_swap = 0x7f100361;

    public final static int trading_portfolio_position_symbol = 0x7f100362;

    public final static int trading_portfolio_position_total_profit = 0x7f100363;

    /**
     * The four position_panel names lots, pips, price and profit take 0x364 to 0x367. pips
     * precedes price because i sorts before r, and price precedes profit because i sorts before o.
     */
    public final static int trading_position_panel_lots = 0x7f100364;

    public final static int trading_position_panel_pips = 0x7f100365;

    public final static int trading_position_panel_price = 0x7f100366;

    public final static int trading_position_panel_profit = 0x7f100367;

    /**
     * transfer_url at 0x368 follows the whole trading_ block because trad and tran split at d
     * versus n. The seven utility_tab names then take 0x369 to 0x36f.
     */
    public final static int transfer_url = 0x7f100368;

    public final static int utility_tab_bulletin = 0x7f100369;

    public final static int utility_tab_chart = 0x7f10036a;

    public final static int utility_tab_login = 0x7f10036b;

    public final static int utility_tab_menu = 0x7f10036c;

    public final static int utility_tab_portfolio = 0x7f10036d;

    public final static int utility_tab_quote = 0x7f10036e;

    public final static int utility_tab_speed = 0x7f10036f;

    /**
     * The nine webview_ names fill 0x370 to 0x378. Within them, suggestions at 0x375 precedes
     * suggestions1 and suggestions2 at 0x376 and 0x377 under the prefix rule.
     */
    public final static int webview_download_failure = 0x7f100370;

    public final static int webview_downloading = 0x7f100371;

    public final static int webview_failure = 0x7f100372;

    public final static int webview_not_found = 0x7f100373;

    public final static int webview_page_expired = 0x7f100374;

    public final static int webview_suggestions = 0x7f100375;

    public final static int webview_suggestions1 = 0x7f100376;

    public final static int webview_suggestions2 = 0x7f100377;

    public final static int webview_upload_file_title = 0x7f100378;

    /**
     * Last of the run, at index 889, value 0x7f100379 or 2131755897 in decimal, so the class holds
     * 890 constants. This value is far below Integer.MAX_VALUE, 2147483647, so every value is a
     * positive int.
     */
    public final static int withdraw_url = 0x7f100379;
}
