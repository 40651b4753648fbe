/*
 * Holds a fixed table of named int ids, all public static final, so other code can refer to a
 * number by name. Declarations are sorted by name in character-code order, and the values rise by
 * one in that same order, so ALT is 2131296256 and zoom, the last of 1402 entries, is 2131297657.
 * Fields with an inline number are compile-time constants that compilers copy into the classes
 * reading them. The rest are blank finals that the static block at the end sets when IdRes is
 * initialized, so readers load them at run time.
 */
package app.res;

/**
 * Final, so no class can extend it; it has no instance members, and callers reach every id through
 * the class name, for example IdRes.title, which yields 2131297245.
 */
public final class IdRes {
    /**
     * Lowest value in the table; every later value is this number plus the entry's zero-based
     * position among the declarations, e.g. Bottom at position 6 is 2131296256 + 6 = 2131296262,
     * and zoom at position 1401 is 2131297657.
     */
    public static final int ALT = 2131296256;
    /**
     * Blank final with no inline value; the static block gives it 2131296257, one above ALT, so
     * the sequence stays unbroken even though the number is written elsewhere.
     */
    public static final int AppBar_Layout;
    /**
     * The four BaseQuickAdapter_ entries sit together only because they share a prefix and
     * declarations are sorted by name; their values 2131296258 to 2131296261 follow that order.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296258;
    public static final int BaseQuickAdapter_dragging_support = 2131296259;
    public static final int BaseQuickAdapter_swiping_support = 2131296260;
    public static final int BaseQuickAdapter_viewholder_support = 2131296261;
    /**
     * Java names are case-sensitive, so Bottom (2131296262) and bottom further down (2131296377)
     * are separate fields; using the wrong capitalization compiles fine but yields a different
     * number.
     */
    public static final int Bottom = 2131296262;
    /**
     * Upper-case names all sort ahead of lower-case ones because the order is by character code
     * ('Z' is 90, 'a' is 97), which is why CTRL precedes every name starting with a lower-case
     * letter.
     */
    public static final int CTRL = 2131296263;
    public static final int FUNCTION = 2131296264;
    public static final int FixedBehind = 2131296265;
    public static final int FixedFront = 2131296266;
    public static final int ImageButton = 2131296267;
    /**
     * Left is 2131296268 while left is 2131296824; only the case of the first letter tells them
     * apart.
     */
    public static final int Left = 2131296268;
    public static final int META = 2131296269;
    /**
     * META sorts ahead of MatchLayout because 'E' (69) is below 'a' (97), and their values
     * 2131296269 and 2131296270 follow that order rather than any alphabetical order that ignores
     * case.
     */
    public static final int MatchLayout = 2131296270;
    public static final int Middle = 2131296271;
    /**
     * Right (2131296272) and right (2131297033) are distinct fields, 761 positions apart.
     */
    public static final int Right = 2131296272;
    /**
     * SHIFT, SYM and Scale appear in this order since 'H' (72) < 'Y' (89) < 'c' (99).
     */
    public static final int SHIFT = 2131296273;
    public static final int SYM = 2131296274;
    /**
     * Scale is 2131296275 and scale is 2131297087; code choosing between them must match case
     * exactly.
     */
    public static final int Scale = 2131296275;
    /**
     * TextView (2131296276) is a different field from textView (2131297178) and from textView2 and
     * the other numbered textView entries below.
     */
    public static final int TextView = 2131296276;
    /**
     * Top (2131296277) ends the upper-case group; top (2131297255) is a separate field.
     */
    public static final int Top = 2131296277;
    public static final int Translate = 2131296278;
    /**
     * First lower-case name; its value 2131296279 is ALT plus 23 because exactly 23 upper-case
     * entries come before it.
     */
    public static final int accessibility_action_clickable_span = 2131296279;
    /**
     * The suffixes are sorted as text, not as numbers, so a suffix cannot be turned into an id by
     * adding it to this field: _0 is 2131296280, yet _0 + 2 = 2131296282 is _10, while _2 is
     * 2131296292.
     */
    public static final int accessibility_custom_action_0 = 2131296280;
    public static final int accessibility_custom_action_1 = 2131296281;
    /**
     * Entries _10 through _19 sit between _1 and _2 because '0' after '1' sorts before a lone '2'
     * ends the comparison; _19 is 2131296291, one below _2.
     */
    public static final int accessibility_custom_action_10 = 2131296282;
    public static final int accessibility_custom_action_11 = 2131296283;
    public static final int accessibility_custom_action_12 = 2131296284;
    public static final int accessibility_custom_action_13 = 2131296285;
    public static final int accessibility_custom_action_14 = 2131296286;
    public static final int accessibility_custom_action_15 = 2131296287;
    public static final int accessibility_custom_action_16 = 2131296288;
    public static final int accessibility_custom_action_17 = 2131296289;
    public static final int accessibility_custom_action_18 = 2131296290;
    public static final int accessibility_custom_action_19 = 2131296291;
    public static final int accessibility_custom_action_2 = 2131296292;
    public static final int accessibility_custom_action_20 = 2131296293;
    public static final int accessibility_custom_action_21 = 2131296294;
    public static final int accessibility_custom_action_22 = 2131296295;
    public static final int accessibility_custom_action_23 = 2131296296;
    public static final int accessibility_custom_action_24 = 2131296297;
    public static final int accessibility_custom_action_25 = 2131296298;
    public static final int accessibility_custom_action_26 = 2131296299;
    public static final int accessibility_custom_action_27 = 2131296300;
    public static final int accessibility_custom_action_28 = 2131296301;
    public static final int accessibility_custom_action_29 = 2131296302;
    public static final int accessibility_custom_action_3 = 2131296303;
    /**
     * _30 and _31 (2131296304, 2131296305) come after _3 and before _4 for the same text-ordering
     * reason.
     */
    public static final int accessibility_custom_action_30 = 2131296304;
    public static final int accessibility_custom_action_31 = 2131296305;
    public static final int accessibility_custom_action_4 = 2131296306;
    public static final int accessibility_custom_action_5 = 2131296307;
    public static final int accessibility_custom_action_6 = 2131296308;
    public static final int accessibility_custom_action_7 = 2131296309;
    public static final int accessibility_custom_action_8 = 2131296310;
    public static final int accessibility_custom_action_9 = 2131296311;
    public static final int action0 = 2131296312;
    public static final int action_bar = 2131296313;
    public static final int action_bar_activity_content = 2131296314;
    public static final int action_bar_container = 2131296315;
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_container = 2131296320;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_image = 2131296323;
    /**
     * The same text ordering puts the 10pt to 16pt entries first: action_layout_16pt is 2131296330
     * and action_layout_6pt is 2131296331, so point size and value order disagree.
     */
    public static final int action_layout_10pt = 2131296324;
    public static final int action_layout_11pt = 2131296325;
    public static final int action_layout_12pt = 2131296326;
    public static final int action_layout_13pt = 2131296327;
    public static final int action_layout_14pt = 2131296328;
    public static final int action_layout_15pt = 2131296329;
    public static final int action_layout_16pt = 2131296330;
    public static final int action_layout_6pt = 2131296331;
    public static final int action_layout_7pt = 2131296332;
    public static final int action_layout_8pt = 2131296333;
    public static final int action_layout_9pt = 2131296334;
    public static final int action_menu_divider = 2131296335;
    public static final int action_menu_presenter = 2131296336;
    public static final int action_mode_bar = 2131296337;
    public static final int action_mode_bar_stub = 2131296338;
    public static final int action_mode_close_button = 2131296339;
    public static final int action_text = 2131296340;
    public static final int action_to_order_preview = 2131296341;
    public static final int action_to_pay = 2131296342;
    public static final int action_to_relet_info = 2131296343;
    public static final int action_to_time = 2131296344;
    public static final int action_to_wait_pay_contract_detail = 2131296345;
    /**
     * Comes after every action_ name because '_' (95) sorts below 'b' (98); its value 2131296346
     * is one above action_to_wait_pay_contract_detail.
     */
    public static final int actionbarLayoutId = 2131296346;
    public static final int actions = 2131296347;
    public static final int activity_chooser_view_content = 2131296348;
    public static final int ad_full_id = 2131296349;
    public static final int ad_small_id = 2131296350;
    public static final int ad_time = 2131296351;
    public static final int add = 2131296352;
    public static final int agentweb_webview_id = 2131296353;
    public static final int album_cover = 2131296354;
    public static final int album_media_count = 2131296355;
    public static final int album_name = 2131296356;
    public static final int alertTitle = 2131296357;
    public static final int all = 2131296358;
    public static final int always = 2131296359;
    public static final int app_video_brightness = 2131296360;
    public static final int app_video_brightness_box = 2131296361;
    public static final int app_video_brightness_icon = 2131296362;
    /**
     * Blank final, set to 2131296363 in the static block. Reading it from another class runs
     * IdRes's static initializer first if it has not run yet, whereas reading an inline constant
     * such as async does not trigger initialization, since the reader already holds a copy of the
     * number.
     */
    public static final int arrow_birthday;
    public static final int arrow_gender;
    /**
     * The run of blank finals ends at arrow_gender; async at 2131296365 shows that the count runs
     * across both kinds of field alike.
     */
    public static final int async = 2131296365;
    public static final int auto = 2131296366;
    public static final int back = 2131296367;
    public static final int back_tiny = 2131296368;
    /**
     * Four blank finals in a row, given 2131296369 through 2131296372 near the top of the static
     * block. Because they are not constant expressions, none of them can be used as a switch case
     * label.
     */
    public static final int bank_name_lay;
    public static final int bank_number_lay;
    public static final int bank_photo_lay;
    public static final int bank_user_name_lay;
    /**
     * Back to inline constants; barrier at 2131296373 resumes right after bank_user_name_lay.
     */
    public static final int barrier = 2131296373;
    public static final int beginning = 2131296374;
    public static final int bg_container;
    public static final int blocking = 2131296376;
    /**
     * bottom is 2131296377, distinct from Bottom at 2131296262.
     */
    public static final int bottom = 2131296377;
    /**
     * Blank final between two constants: bottom_action is 2131296378, while bottom and
     * bottom_progressbar around it carry inline values.
     */
    public static final int bottom_action;
    public static final int bottom_progressbar = 2131296379;
    public static final int bottom_toolbar = 2131296380;
    /**
     * Start of eleven bt_ blank finals, values 2131296381 to 2131296391, all assigned in the
     * static block.
     */
    public static final int bt_budget;
    public static final int bt_camera;
    public static final int bt_confirm;
    public static final int bt_filter;
    public static final int bt_left;
    public static final int bt_look_room;
    public static final int bt_order;
    public static final int bt_right;
    public static final int bt_search_by_budget;
    public static final int bt_search_by_filter;
    public static final int bt_switch;
    /**
     * btnCancel and btnSubmit precede the btn_ names because 'C' (67) and 'S' (83) sort below '_'
     * (95); they are inline constants at 2131296392 and 2131296393, between the bt_ and btn_ blank
     * finals.
     */
    public static final int btnCancel = 2131296392;
    public static final int btnSubmit = 2131296393;
    /**
     * Seventeen btn_ blank finals follow, from btn_action at 2131296394 to btn_write at
     * 2131296410.
     */
    public static final int btn_action;
    public static final int btn_complete;
    public static final int btn_contact;
    public static final int btn_delete;
    public static final int btn_known;
    public static final int btn_login;
    public static final int btn_navigation;
    public static final int btn_next;
    public static final int btn_open;
    public static final int btn_submit;
    public static final int btn_success;
    public static final int btn_unlock_paper;
    public static final int btn_update_name;
    public static final int btn_view_detail;
    /**
     * btn_with_draw (2131296408) and btn_withdraw (2131296409) are separate fields; an underscore
     * is part of a name, so the two are not interchangeable.
     */
    public static final int btn_with_draw;
    public static final int btn_withdraw;
    public static final int btn_write;
    /**
     * buttonPanel resumes the inline constants at 2131296411, one after btn_write.
     */
    public static final int buttonPanel = 2131296411;
    public static final int button_apply = 2131296412;
    public static final int button_back = 2131296413;
    public static final int button_preview = 2131296414;
    public static final int calendar_days_header = 2131296415;
    public static final int calligraphy_tag_id = 2131296416;
    public static final int cancel_action = 2131296417;
    public static final int cancel_button = 2131296418;
    public static final int card = 2131296419;
    /**
     * cardView sorts ahead of card_bottom because 'V' (86) is below '_' (95); cardView is a blank
     * final at 2131296420, card_bottom an inline constant at 2131296421, and card_info a blank
     * final at 2131296422.
     */
    public static final int cardView;
    public static final int card_bottom = 2131296421;
    public static final int card_info;
    public static final int card_map = 2131296423;
    public static final int center = 2131296424;
    public static final int center_horizontal = 2131296425;
    public static final int center_vertical = 2131296426;
    public static final int chains = 2131296427;
    public static final int check_view = 2131296428;
    /**
     * checkbox is assigned 2131296429 in the static block, while check_view before it and checked
     * after it are inline.
     */
    public static final int checkbox;
    public static final int checked = 2131296430;
    public static final int chip = 2131296431;
    public static final int chip_group = 2131296432;
    public static final int chronometer = 2131296433;
    /**
     * Start of the cl_ entries, which mix both kinds of field; a field's kind does not change its
     * number, which still comes from its position, e.g. cl_about at 2131296434.
     */
    public static final int cl_about;
    public static final int cl_anonymous_model;
    public static final int cl_bg;
    /**
     * cl_bind_phone and cl_bind_wecat carry inline values 2131296437 and 2131296438, while cl_bg
     * just before and cl_bottom_item just after are set in the static block.
     */
    public static final int cl_bind_phone = 2131296437;
    public static final int cl_bind_wecat = 2131296438;
    public static final int cl_bottom_item;
    public static final int cl_change_service;
    public static final int cl_charge;
    public static final int cl_chat;
    public static final int cl_choose_city;
    public static final int cl_choose_community;
    public static final int cl_choose_door_model;
    public static final int cl_choose_floor;
    public static final int cl_choose_location;
    public static final int cl_choose_tips;
    public static final int cl_choose_way_to_sublet;
    public static final int cl_clear_cache = 2131296450;
    public static final int cl_content;
    /**
     * cl_contentItem follows cl_content because a name that is a prefix of another sorts first;
     * their values are 2131296451 and 2131296452.
     */
    public static final int cl_contentItem;
    public static final int cl_edit_area = 2131296453;
    public static final int cl_edit_rent = 2131296454;
    public static final int cl_emojis;
    public static final int cl_feedback;
    public static final int cl_header;
    public static final int cl_left;
    public static final int cl_left_image;
    public static final int cl_left_template;
    /**
     * cl_left_template_info is inline at 2131296461, while cl_left_template above it and
     * cl_left_text_image below it are blank finals; cl_right_template_info at 2131296471 follows
     * the same pattern on the right-hand names.
     */
    public static final int cl_left_template_info = 2131296461;
    public static final int cl_left_text_image;
    public static final int cl_loading = 2131296463;
    public static final int cl_notify;
    public static final int cl_prfile;
    public static final int cl_privacy = 2131296466;
    public static final int cl_report_success;
    public static final int cl_right;
    public static final int cl_right_image;
    public static final int cl_right_template;
    public static final int cl_right_template_info = 2131296471;
    public static final int cl_right_text_image;
    /**
     * cl_root is inline at 2131296473, between blank finals cl_right_text_image and cl_send_more.
     */
    public static final int cl_root = 2131296473;
    public static final int cl_send_more;
    public static final int cl_sublet;
    public static final int cl_success;
    public static final int cl_surrender;
    public static final int cl_tag;
    public static final int cl_web;
    public static final int clear_text = 2131296480;
    public static final int clip_horizontal = 2131296481;
    public static final int clip_vertical = 2131296482;
    public static final int collapseActionView = 2131296483;
    public static final int collapse_layout;
    public static final int confirm_button = 2131296485;
    /**
     * constraintLayout, constraintLayout2 and constraintLayout3 take 2131296486 to 2131296488;
     * with single-digit suffixes, text order and numeric order agree.
     */
    public static final int constraintLayout = 2131296486;
    public static final int constraintLayout2 = 2131296487;
    public static final int constraintLayout3 = 2131296488;
    public static final int container = 2131296489;
    /**
     * Six container_ blank finals (2131296490 to 2131296495) are enclosed by inline container at
     * 2131296489 and container_title at 2131296496.
     */
    public static final int container_banner;
    public static final int container_bottom;
    public static final int container_distance;
    public static final int container_map_view;
    public static final int container_more;
    public static final int container_search_rent;
    public static final int container_title = 2131296496;
    public static final int content = 2131296497;
    public static final int contentPanel = 2131296498;
    public static final int content_container = 2131296499;
    public static final int content_view;
    public static final int contracts = 2131296501;
    public static final int coordinator = 2131296502;
    public static final int current = 2131296503;
    public static final int custom = 2131296504;
    public static final int customPanel = 2131296505;
    public static final int cut = 2131296506;
    public static final int date_picker_actions = 2131296507;
    public static final int day = 2131296508;
    public static final int decor_content_parent = 2131296509;
    public static final int default_activity_button = 2131296510;
    public static final int design_bottom_sheet = 2131296511;
    public static final int design_menu_item_action_area = 2131296512;
    public static final int design_menu_item_action_area_stub = 2131296513;
    public static final int design_menu_item_text = 2131296514;
    public static final int design_navigation_view = 2131296515;
    public static final int dialog_button = 2131296516;
    public static final int dimensions = 2131296517;
    public static final int direct = 2131296518;
    public static final int disableHome = 2131296519;
    public static final int docNameText = 2131296520;
    public static final int dropdown_menu = 2131296521;
    public static final int duration_image_tip = 2131296522;
    public static final int duration_progressbar = 2131296523;
    /**
     * A run of nineteen blank finals from edit_area to empty_view, broken only by edit_query,
     * which is inline.
     */
    public static final int edit_area;
    public static final int edit_chat;
    public static final int edit_code;
    public static final int edit_content;
    public static final int edit_job;
    public static final int edit_new_name;
    public static final int edit_nickname;
    public static final int edit_phone;
    public static final int edit_phone_number;
    public static final int edit_pwd;
    /**
     * Inline constant among blank finals: it can serve as a switch case label, while its
     * neighbours edit_pwd (2131296533) and edit_rent (2131296535) cannot.
     */
    public static final int edit_query = 2131296534;
    public static final int edit_rent;
    public static final int edit_search_community;
    public static final int edit_search_pio;
    public static final int edit_story;
    public static final int edit_sublet_desc;
    public static final int edit_web_url;
    public static final int edit_withdraw;
    public static final int eidt_house_number;
    /**
     * empty_view is a blank final at 2131296543, while the longer name empty_view_content after it
     * is inline at 2131296544.
     */
    public static final int empty_view;
    public static final int empty_view_content = 2131296544;
    public static final int end = 2131296545;
    public static final int end_padder = 2131296546;
    public static final int enterAlways = 2131296547;
    public static final int enterAlwaysCollapsed = 2131296548;
    public static final int equilibriumImageView;
    /**
     * Thirteen et_ blank finals, values 2131296550 to 2131296562, ending just before
     * exitUntilCollapsed.
     */
    public static final int et_balance;
    public static final int et_bank_name;
    public static final int et_bank_number;
    public static final int et_bank_user_name;
    public static final int et_charge_money;
    public static final int et_comment;
    public static final int et_identity_card;
    public static final int et_msg;
    public static final int et_name;
    public static final int et_phone;
    public static final int et_room_electric;
    public static final int et_search;
    public static final int et_time;
    public static final int exitUntilCollapsed = 2131296563;
    /**
     * Twenty-three exo_ inline constants follow, from 2131296564 to 2131296586.
     */
    public static final int exo_ad_overlay = 2131296564;
    public static final int exo_artwork = 2131296565;
    public static final int exo_buffering = 2131296566;
    public static final int exo_content_frame = 2131296567;
    public static final int exo_controller = 2131296568;
    public static final int exo_controller_placeholder = 2131296569;
    public static final int exo_duration = 2131296570;
    public static final int exo_error_message = 2131296571;
    public static final int exo_ffwd = 2131296572;
    public static final int exo_next = 2131296573;
    public static final int exo_overlay = 2131296574;
    public static final int exo_pause = 2131296575;
    public static final int exo_play = 2131296576;
    public static final int exo_position = 2131296577;
    public static final int exo_prev = 2131296578;
    public static final int exo_progress = 2131296579;
    public static final int exo_repeat_toggle = 2131296580;
    public static final int exo_rew = 2131296581;
    public static final int exo_shuffle = 2131296582;
    public static final int exo_shutter = 2131296583;
    public static final int exo_subtitles = 2131296584;
    public static final int exo_track_selection_view = 2131296585;
    public static final int exo_vr = 2131296586;
    public static final int expand_activities_button = 2131296587;
    public static final int expand_collapse = 2131296588;
    public static final int expandable_text = 2131296589;
    public static final int expanded_menu = 2131296590;
    public static final int fade = 2131296591;
    public static final int fill = 2131296592;
    public static final int fill_horizontal = 2131296593;
    public static final int fill_vertical = 2131296594;
    public static final int filled = 2131296595;
    public static final int filter_chip = 2131296596;
    public static final int fit = 2131296597;
    public static final int fitToContents = 2131296598;
    public static final int fixed = 2131296599;
    public static final int fixed_height = 2131296600;
    public static final int fixed_width = 2131296601;
    public static final int fl_back = 2131296602;
    public static final int fl_bottom = 2131296603;
    /**
     * fl_tags and fl_upload are blank finals (2131296604, 2131296605), while fl_back and fl_bottom
     * before them are inline.
     */
    public static final int fl_tags;
    public static final int fl_upload;
    /**
     * flowViewGroup sorts ahead of flow_group because 'V' (86) is below '_' (95); the five names
     * that follow, flowViewGroup through flow_group_recommend, are blank finals from 2131296606 to
     * 2131296610.
     */
    public static final int flowViewGroup;
    public static final int flow_group;
    public static final int flow_group_choices;
    public static final int flow_group_history;
    public static final int flow_group_recommend;
    public static final int footer = 2131296611;
    public static final int forever = 2131296612;
    /**
     * fragment_host is a blank final at 2131296613 set in the static block.
     */
    public static final int fragment_host;
    public static final int frameLayout = 2131296614;
    public static final int fullWebView = 2131296615;
    public static final int full_id = 2131296616;
    public static final int fullscreen = 2131296617;
    public static final int ghost_view = 2131296618;
    public static final int ghost_view_holder = 2131296619;
    public static final int gif = 2131296620;
    public static final int glide_custom_view_target_tag = 2131296621;
    public static final int gone = 2131296622;
    public static final int grid = 2131296623;
    public static final int group_divider = 2131296624;
    public static final int groups = 2131296625;
    public static final int gsyVideoPlayer;
    /**
     * The guideline suffixes sort as text: guideline10 is 2131296628 but guideline2 is 2131296637,
     * so a guideline id cannot be worked out from its number.
     */
    public static final int guideline = 2131296627;
    public static final int guideline10 = 2131296628;
    public static final int guideline12 = 2131296629;
    public static final int guideline13 = 2131296630;
    public static final int guideline14 = 2131296631;
    public static final int guideline15 = 2131296632;
    public static final int guideline16 = 2131296633;
    public static final int guideline17 = 2131296634;
    public static final int guideline18 = 2131296635;
    public static final int guideline19 = 2131296636;
    public static final int guideline2 = 2131296637;
    public static final int guideline20 = 2131296638;
    public static final int guideline21 = 2131296639;
    public static final int guideline22 = 2131296640;
    public static final int guideline24 = 2131296641;
    public static final int guideline3 = 2131296642;
    public static final int guideline4 = 2131296643;
    public static final int guideline5 = 2131296644;
    public static final int guideline6 = 2131296645;
    public static final int guideline7 = 2131296646;
    public static final int guideline9 = 2131296647;
    public static final int guideline_paper = 2131296648;
    public static final int guideline_top = 2131296649;
    public static final int header = 2131296650;
    public static final int hideable = 2131296651;
    public static final int hint = 2131296652;
    public static final int home = 2131296653;
    public static final int homeAsUp = 2131296654;
    public static final int hour = 2131296655;
    public static final int icon = 2131296656;
    public static final int icon_group = 2131296657;
    public static final int ifRoom = 2131296658;
    /**
     * image is a blank final at 2131296659; imageView right after it is inline at 2131296660.
     */
    public static final int image;
    /**
     * As with the other numbered names, imageView2 (2131296670) comes after imageView19
     * (2131296669), not after imageView (2131296660).
     */
    public static final int imageView = 2131296660;
    public static final int imageView10 = 2131296661;
    public static final int imageView11 = 2131296662;
    public static final int imageView12 = 2131296663;
    public static final int imageView13 = 2131296664;
    public static final int imageView14 = 2131296665;
    public static final int imageView16 = 2131296666;
    public static final int imageView17 = 2131296667;
    public static final int imageView18 = 2131296668;
    public static final int imageView19 = 2131296669;
    public static final int imageView2 = 2131296670;
    public static final int imageView20 = 2131296671;
    public static final int imageView21 = 2131296672;
    public static final int imageView22 = 2131296673;
    public static final int imageView23 = 2131296674;
    public static final int imageView3 = 2131296675;
    public static final int imageView4 = 2131296676;
    public static final int imageView42 = 2131296677;
    public static final int imageView5 = 2131296678;
    public static final int imageView6 = 2131296679;
    public static final int imageView7 = 2131296680;
    public static final int imageView8 = 2131296681;
    public static final int imageView9 = 2131296682;
    /**
     * image_view is a different field from imageView; it sorts after every imageViewN because '_'
     * (95) is above 'V' (86), and its value is 2131296683.
     */
    public static final int image_view = 2131296683;
    public static final int image_view_crop = 2131296684;
    public static final int image_view_logo = 2131296685;
    public static final int image_view_state_aspect_ratio = 2131296686;
    public static final int image_view_state_rotate = 2131296687;
    public static final int image_view_state_scale = 2131296688;
    public static final int imgRichpushBtnBack = 2131296689;
    public static final int imgView = 2131296690;
    public static final int immersion_navigation_bar_view = 2131296691;
    public static final int immersion_status_bar_view = 2131296692;
    public static final int include = 2131296693;
    public static final int include3 = 2131296694;
    public static final int include4 = 2131296695;
    public static final int include5 = 2131296696;
    public static final int include6 = 2131296697;
    /**
     * include_service_online_warranty and include_service_tenants_service are blank finals at
     * 2131296698 and 2131296699, following inline include6.
     */
    public static final int include_service_online_warranty;
    public static final int include_service_tenants_service;
    public static final int indicator;
    public static final int indicator_banner;
    public static final int indicator_container = 2131296702;
    public static final int indicator_matting;
    public static final int info = 2131296704;
    public static final int invisible = 2131296705;
    public static final int italic = 2131296706;
    public static final int item_toolbar = 2131296707;
    public static final int item_touch_helper_previous_elevation = 2131296708;
    /**
     * Start of the iv_ names; most of them are blank finals, with a few inline constants such as
     * iv_checked and iv_colon mixed in, all keeping the same position-based numbering.
     */
    public static final int iv_add_image;
    public static final int iv_add_images;
    public static final int iv_anonymous_model;
    public static final int iv_avatar;
    public static final int iv_avatar_content;
    public static final int iv_avatar_me;
    public static final int iv_avatar_me_image;
    public static final int iv_avatar_me_template;
    public static final int iv_avatar_me_text_image;
    public static final int iv_avatar_other;
    public static final int iv_avatar_other_image;
    public static final int iv_avatar_other_template;
    public static final int iv_avatar_other_text_image;
    public static final int iv_back;
    public static final int iv_back_result;
    public static final int iv_banner;
    public static final int iv_bill;
    public static final int iv_bluetooth;
    public static final int iv_bluetooth_door;
    public static final int iv_button_image;
    public static final int iv_chat;
    public static final int iv_check;
    /**
     * iv_checked is inline at 2131296731 while iv_check just above is a blank final at 2131296730;
     * iv_check comes first because it is a prefix of iv_checked.
     */
    public static final int iv_checked = 2131296731;
    public static final int iv_close;
    public static final int iv_close_choose;
    public static final int iv_close_choose_location;
    public static final int iv_code;
    /**
     * iv_colon and iv_comment are inline (2131296736, 2131296737) between blank finals iv_code and
     * iv_content.
     */
    public static final int iv_colon = 2131296736;
    public static final int iv_comment = 2131296737;
    public static final int iv_content;
    public static final int iv_cover;
    public static final int iv_current;
    public static final int iv_delete;
    public static final int iv_delete_history;
    public static final int iv_delete_scene_photo;
    public static final int iv_delete_scene_photos;
    public static final int iv_desc = 2131296745;
    public static final int iv_dingding_share;
    public static final int iv_distance;
    public static final int iv_divider;
    public static final int iv_electricity_calculator = 2131296749;
    public static final int iv_emoji_delete;
    public static final int iv_find_room = 2131296751;
    public static final int iv_gender;
    public static final int iv_guider = 2131296753;
    public static final int iv_icon;
    public static final int iv_image;
    public static final int iv_image_add_photo;
    public static final int iv_image_image_left;
    public static final int iv_image_image_right;
    public static final int iv_image_left;
    public static final int iv_image_right;
    public static final int iv_is_admin;
    public static final int iv_keyboard_cover;
    public static final int iv_left_template;
    public static final int iv_like;
    public static final int iv_location_button;
    public static final int iv_look_near;
    public static final int iv_map_image;
    public static final int iv_mate_avatar;
    public static final int iv_more;
    public static final int iv_nav_back;
    public static final int iv_not_notice_tag;
    public static final int iv_progress;
    public static final int iv_qiye_share;
    public static final int iv_qq;
    public static final int iv_question = 2131296775;
    public static final int iv_quote = 2131296776;
    public static final int iv_radar = 2131296777;
    public static final int iv_radar_eye;
    public static final int iv_report;
    public static final int iv_right;
    public static final int iv_right_template;
    public static final int iv_room;
    public static final int iv_room_cover;
    public static final int iv_search;
    public static final int iv_send;
    public static final int iv_send_face;
    /**
     * iv_send_image is inline at 2131296787 while iv_send_image_out right after it is a blank
     * final at 2131296788.
     */
    public static final int iv_send_image = 2131296787;
    public static final int iv_send_image_out;
    public static final int iv_send_more;
    public static final int iv_send_state;
    public static final int iv_send_state_image;
    public static final int iv_send_state_template;
    public static final int iv_service;
    public static final int iv_setting;
    public static final int iv_shadow;
    public static final int iv_share;
    public static final int iv_share_circle;
    public static final int iv_share_qq;
    public static final int iv_share_we_chat;
    public static final int iv_short_rental = 2131296800;
    public static final int iv_sort;
    public static final int iv_status;
    public static final int iv_sublet_entrance;
    public static final int iv_success = 2131296804;
    public static final int iv_tag;
    public static final int iv_topic;
    public static final int iv_trans;
    public static final int iv_type = 2131296808;
    public static final int iv_upload;
    public static final int iv_user = 2131296810;
    public static final int iv_video = 2131296811;
    public static final int iv_wx;
    public static final int iv_wx_circle;
    /**
     * jump_ad resumes the inline constants at 2131296814 after the last iv_ blank final,
     * iv_wx_circle.
     */
    public static final int jump_ad = 2131296814;
    public static final int labeled = 2131296815;
    public static final int largeLabel = 2131296816;
    public static final int layoutButton = 2131296817;
    public static final int layout_aspect_ratio = 2131296818;
    public static final int layout_bottom = 2131296819;
    /**
     * layout_net_err is the only blank final among the layout_ names, at 2131296820.
     */
    public static final int layout_net_err;
    public static final int layout_rotate_wheel = 2131296821;
    public static final int layout_scale_wheel = 2131296822;
    public static final int layout_top = 2131296823;
    public static final int left = 2131296824;
    /**
     * line is a blank final at 2131296825, ahead of the numbered constants line1 to line7
     * (2131296826 to 2131296832).
     */
    public static final int line;
    public static final int line1 = 2131296826;
    public static final int line2 = 2131296827;
    public static final int line3 = 2131296828;
    public static final int line4 = 2131296829;
    public static final int line5 = 2131296830;
    public static final int line6 = 2131296831;
    public static final int line7 = 2131296832;
    public static final int line_bottom = 2131296833;
    /**
     * line_matting and line_matting_bottom are blank finals (2131296834, 2131296835) between
     * inline line_bottom and line_top.
     */
    public static final int line_matting;
    public static final int line_matting_bottom;
    public static final int line_top = 2131296836;
    /**
     * linearLayout through linearLayout7 are inline from 2131296837 to 2131296843, then
     * linearLayout_name and linearLayout_phone at 2131296844 and 2131296845.
     */
    public static final int linearLayout = 2131296837;
    public static final int linearLayout2 = 2131296838;
    public static final int linearLayout3 = 2131296839;
    public static final int linearLayout4 = 2131296840;
    public static final int linearLayout5 = 2131296841;
    public static final int linearLayout6 = 2131296842;
    public static final int linearLayout7 = 2131296843;
    public static final int linearLayout_name = 2131296844;
    public static final int linearLayout_phone = 2131296845;
    public static final int linkButton = 2131296846;
    public static final int listMode = 2131296847;
    public static final int list_item = 2131296848;
    /**
     * The ll_ names run from 2131296849 to 2131296886; ll_chat_name, ll_comment, ll_like,
     * ll_mate_desc, ll_promote and ll_search_recommend are inline, and the rest are set in the
     * static block.
     */
    public static final int ll_actions;
    public static final int ll_agreement;
    public static final int ll_anonymous_content;
    public static final int ll_at_choice;
    public static final int ll_auto_play_config;
    public static final int ll_avatars;
    public static final int ll_bluetooth_open;
    public static final int ll_bottom;
    public static final int ll_category;
    public static final int ll_charge_price;
    public static final int ll_chat_name = 2131296859;
    public static final int ll_choose_room;
    public static final int ll_choose_services;
    public static final int ll_choose_time;
    public static final int ll_comment = 2131296863;
    public static final int ll_condition;
    public static final int ll_container;
    public static final int ll_desc;
    public static final int ll_edit;
    public static final int ll_edit_bg;
    public static final int ll_electricity_calculator;
    public static final int ll_like = 2131296870;
    public static final int ll_mate_desc = 2131296871;
    public static final int ll_no_notice;
    public static final int ll_promote = 2131296873;
    public static final int ll_repair_area;
    public static final int ll_repair_where;
    public static final int ll_search;
    public static final int ll_search_recommend = 2131296877;
    public static final int ll_send_image;
    public static final int ll_service;
    public static final int ll_surrender;
    public static final int ll_tags;
    public static final int ll_to_details;
    public static final int ll_top;
    public static final int ll_topics;
    public static final int ll_topics_anonymous;
    public static final int ll_transfer;
    public static final int ll_use_days = 2131296887;
    /**
     * Three load_more_ inline constants, 2131296888 to 2131296890, follow ll_use_days.
     */
    public static final int load_more_load_end_view = 2131296888;
    public static final int load_more_load_fail_view = 2131296889;
    public static final int load_more_loading_view = 2131296890;
    public static final int loading = 2131296891;
    public static final int loading_progress = 2131296892;
    public static final int loading_text = 2131296893;
    public static final int lock_screen = 2131296894;
    public static final int lowerButtons = 2131296895;
    /**
     * magic_indicator is a blank final at 2131296896, between inline lowerButtons and mainBar.
     */
    public static final int magic_indicator;
    public static final int mainBar = 2131296897;
    public static final int mainframe_error_container_id = 2131296898;
    public static final int mainframe_error_viewsub_id = 2131296899;
    /**
     * map_container and map_view are blank finals at 2131296900 and 2131296901.
     */
    public static final int map_container;
    public static final int map_view;
    public static final int masked = 2131296902;
    public static final int mate_content_view;
    public static final int media_actions = 2131296904;
    public static final int media_thumbnail = 2131296905;
    public static final int menu_crop = 2131296906;
    public static final int menu_loader = 2131296907;
    public static final int message = 2131296908;
    public static final int middle = 2131296909;
    public static final int min = 2131296910;
    public static final int mini = 2131296911;
    public static final int month = 2131296912;
    public static final int month_bar = 2131296913;
    public static final int month_drop_select = 2131296914;
    public static final int month_grid = 2131296915;
    public static final int month_next = 2131296916;
    public static final int month_pager = 2131296917;
    public static final int month_previous = 2131296918;
    /**
     * mtrl_ entries are inline constants from 2131296919 to 2131296925.
     */
    public static final int mtrl_calendar_frame = 2131296919;
    public static final int mtrl_card_checked_layer_id = 2131296920;
    public static final int mtrl_child_content_container = 2131296921;
    public static final int mtrl_internal_children_alpha_tag = 2131296922;
    public static final int mtrl_picker_header = 2131296923;
    public static final int mtrl_picker_header_text = 2131296924;
    public static final int mtrl_picker_title_text = 2131296925;
    public static final int multiply = 2131296926;
    public static final int my_job = 2131296927;
    public static final int nav_controller_view_tag = 2131296928;
    public static final int navigation_header_container = 2131296929;
    public static final int navigation_relet_xml = 2131296930;
    public static final int nestedScrollView = 2131296931;
    public static final int never = 2131296932;
    /**
     * nine_grid_view is a blank final at 2131296933, between inline never and noScroll.
     */
    public static final int nine_grid_view;
    public static final int noScroll = 2131296934;
    public static final int none = 2131296935;
    public static final int normal = 2131296936;
    public static final int notification_background = 2131296937;
    public static final int notification_main_column = 2131296938;
    public static final int notification_main_column_container = 2131296939;
    /**
     * notify_switch_button is a blank final at 2131296940, between inline
     * notification_main_column_container and off.
     */
    public static final int notify_switch_button;
    public static final int off = 2131296941;
    public static final int on = 2131296942;
    public static final int one = 2131296943;
    /**
     * options1 to options3 are inline at 2131296944 to 2131296946, followed by optionspicker at
     * 2131296947 because '1' to '3' sort below 'p'.
     */
    public static final int options1 = 2131296944;
    public static final int options2 = 2131296945;
    public static final int options3 = 2131296946;
    public static final int optionspicker = 2131296947;
    public static final int original = 2131296948;
    public static final int originalLayout = 2131296949;
    public static final int outline = 2131296950;
    public static final int outlineButton = 2131296951;
    public static final int outmost_container = 2131296952;
    public static final int packed = 2131296953;
    public static final int pageNumber = 2131296954;
    public static final int pageSlider = 2131296955;
    public static final int pager = 2131296956;
    public static final int parallax = 2131296957;
    public static final int parent = 2131296958;
    public static final int parentPanel = 2131296959;
    public static final int parent_matrix = 2131296960;
    public static final int password_toggle = 2131296961;
    public static final int peekHeight = 2131296962;
    public static final int percent = 2131296963;
    public static final int pin = 2131296964;
    public static final int popLayoutId = 2131296965;
    public static final int preview_layout = 2131296966;
    /**
     * progress is a blank final at 2131296967 while progress_circular and progress_horizontal
     * right after it are inline at 2131296968 and 2131296969.
     */
    public static final int progress;
    public static final int progress_circular = 2131296968;
    public static final int progress_horizontal = 2131296969;
    /**
     * The push_ names are all inline constants, from pushPrograssBar at 2131296970 to
     * push_root_view at 2131296987; pushPrograssBar sorts first because 'P' (80) is below '_'
     * (95).
     */
    public static final int pushPrograssBar = 2131296970;
    public static final int push_notification_bg = 2131296971;
    public static final int push_notification_big_icon = 2131296972;
    public static final int push_notification_content = 2131296973;
    public static final int push_notification_content_one_line = 2131296974;
    public static final int push_notification_date = 2131296975;
    public static final int push_notification_dot = 2131296976;
    public static final int push_notification_layout_lefttop = 2131296977;
    public static final int push_notification_small_icon = 2131296978;
    public static final int push_notification_style_1 = 2131296979;
    public static final int push_notification_style_1_big_icon = 2131296980;
    public static final int push_notification_style_1_content = 2131296981;
    public static final int push_notification_style_1_date = 2131296982;
    public static final int push_notification_style_1_title = 2131296983;
    public static final int push_notification_style_default = 2131296984;
    public static final int push_notification_sub_title = 2131296985;
    public static final int push_notification_title = 2131296986;
    public static final int push_root_view = 2131296987;
    public static final int radio = 2131296988;
    /**
     * rangeBar is a blank final at 2131296989, followed by inline rb_more, rb_one and rb_two.
     */
    public static final int rangeBar;
    public static final int rb_more = 2131296990;
    public static final int rb_one = 2131296991;
    public static final int rb_two = 2131296992;
    /**
     * Twenty-six rcy_ blank finals, 2131296993 to 2131297018, all assigned in the static block.
     */
    public static final int rcy_at_choice;
    public static final int rcy_billing_details;
    public static final int rcy_change_icon;
    public static final int rcy_chat;
    public static final int rcy_chat_list;
    public static final int rcy_dynamic;
    public static final int rcy_edit_item;
    public static final int rcy_emojis;
    public static final int rcy_history;
    public static final int rcy_images;
    public static final int rcy_my_buttons;
    public static final int rcy_my_rooms;
    public static final int rcy_near_member;
    public static final int rcy_paper_location_list;
    public static final int rcy_paper_search_community;
    public static final int rcy_paper_tag_list;
    public static final int rcy_reservation;
    public static final int rcy_room_attributes;
    public static final int rcy_room_buttons;
    public static final int rcy_room_configuration;
    public static final int rcy_room_info;
    public static final int rcy_service;
    public static final int rcy_story;
    public static final int rcy_story_tag;
    public static final int rcy_tenant_service;
    public static final int rcy_wallet_detail;
    /**
     * recyclerview is inline at 2131297019 and closes the rcy_ run.
     */
    public static final int recyclerview = 2131297019;
    /**
     * Five refresh names, refresh (2131297020), refreshLayout (2131297021), refresh_dynamic
     * (2131297022), refresh_layout (2131297023) and refresh_service (2131297024), are separate
     * blank finals; refreshLayout and refresh_layout differ only in case and underscore but carry
     * different numbers.
     */
    public static final int refresh;
    public static final int refreshLayout;
    public static final int refresh_dynamic;
    public static final int refresh_layout;
    public static final int refresh_service;
    /**
     * relativeLayout, relativeLayout2 and relativeLayout4 are inline at 2131297025 to 2131297027;
     * values go by position in the sorted list, not by the suffix.
     */
    public static final int relativeLayout = 2131297025;
    public static final int relativeLayout2 = 2131297026;
    public static final int relativeLayout4 = 2131297027;
    public static final int relet_date = 2131297028;
    public static final int relet_info = 2131297029;
    public static final int relet_order_preview = 2131297030;
    public static final int relet_pay_method = 2131297031;
    public static final int rg;
    public static final int right = 2131297033;
    public static final int right_icon = 2131297034;
    public static final int right_side = 2131297035;
    public static final int rlRichpushTitleBar = 2131297036;
    /**
     * The rl_ names span 2131297037 to 2131297050; only rl_name and rl_surplus_electricity among
     * them are inline.
     */
    public static final int rl_air_conditioning_costs;
    public static final int rl_bg;
    public static final int rl_bind_tag;
    public static final int rl_birthday;
    public static final int rl_choose_mate;
    public static final int rl_gender;
    public static final int rl_into_electricity;
    public static final int rl_name = 2131297044;
    public static final int rl_other_costs;
    public static final int rl_roll_off_costs;
    public static final int rl_search_history;
    public static final int rl_search_rent_bg;
    public static final int rl_surplus_electricity = 2131297049;
    public static final int rl_time;
    public static final int room_state;
    /**
     * root is inline at 2131297052, while rootLayout, root_chat_view and root_view after it are
     * blank finals at 2131297053 to 2131297055.
     */
    public static final int root = 2131297052;
    public static final int rootLayout;
    public static final int root_chat_view;
    public static final int root_view;
    public static final int rotate_scroll_wheel = 2131297056;
    public static final int rounded = 2131297057;
    /**
     * Twenty-five rv_ blank finals from 2131297058 to 2131297082, followed by inline rv_topbar.
     */
    public static final int rv_amenities;
    public static final int rv_amounts;
    public static final int rv_bed_room;
    public static final int rv_bluetooth;
    public static final int rv_check_in_time;
    public static final int rv_choices;
    public static final int rv_cities;
    public static final int rv_comments;
    public static final int rv_contacts;
    public static final int rv_electric;
    public static final int rv_follow;
    public static final int rv_list;
    public static final int rv_methods;
    public static final int rv_orders;
    public static final int rv_pictures;
    public static final int rv_prompt;
    public static final int rv_range;
    public static final int rv_result;
    public static final int rv_room_facilities;
    public static final int rv_rooms;
    public static final int rv_scrips;
    public static final int rv_scrips_anonymous;
    public static final int rv_scrips_follow;
    public static final int rv_sort;
    public static final int rv_tenancy;
    /**
     * rv_topbar is the only inline rv_ name, at 2131297083.
     */
    public static final int rv_topbar = 2131297083;
    public static final int save_non_transition_alpha = 2131297084;
    public static final int save_overlay_view = 2131297085;
    /**
     * sb_privacy is a blank final at 2131297086, between inline save_overlay_view and scale.
     */
    public static final int sb_privacy;
    /**
     * scale is 2131297087, distinct from Scale at 2131296275.
     */
    public static final int scale = 2131297087;
    public static final int scale_scroll_wheel = 2131297088;
    public static final int screen = 2131297089;
    public static final int scroll = 2131297090;
    public static final int scrollIndicatorDown = 2131297091;
    public static final int scrollIndicatorUp = 2131297092;
    /**
     * scrollView (2131297093), scroll_view (2131297095) and scrollview (2131297097) are three
     * separate blank finals, with scroll_scrip (2131297094) and inline scrollable (2131297096)
     * between them, since 'V' < '_' < 'a' < 'v' in character-code order.
     */
    public static final int scrollView;
    public static final int scroll_scrip;
    public static final int scroll_view;
    public static final int scrollable = 2131297096;
    public static final int scrollview;
    /**
     * searchBack to searchText (2131297098 to 2131297103) sort ahead of search_ names because
     * upper-case letters are below '_'; searchBar (2131297099) and search_bar (2131297105) are
     * different fields.
     */
    public static final int searchBack = 2131297098;
    public static final int searchBar = 2131297099;
    public static final int searchButton = 2131297100;
    public static final int searchClose = 2131297101;
    public static final int searchForward = 2131297102;
    public static final int searchText = 2131297103;
    public static final int search_badge = 2131297104;
    public static final int search_bar = 2131297105;
    public static final int search_button = 2131297106;
    public static final int search_close_btn = 2131297107;
    public static final int search_edit_frame = 2131297108;
    public static final int search_go_btn = 2131297109;
    public static final int search_mag_icon = 2131297110;
    public static final int search_plate = 2131297111;
    public static final int search_src_text = 2131297112;
    public static final int search_voice_btn = 2131297113;
    public static final int second = 2131297114;
    public static final int select_dialog_listview = 2131297115;
    public static final int selected = 2131297116;
    public static final int selected_album = 2131297117;
    public static final int shadow = 2131297118;
    public static final int shortcut = 2131297119;
    public static final int showCustom = 2131297120;
    public static final int showHome = 2131297121;
    public static final int showTitle = 2131297122;
    public static final int size = 2131297123;
    public static final int skipCollapsed = 2131297124;
    public static final int slide = 2131297125;
    public static final int slideBackView = 2131297126;
    public static final int slide_container = 2131297127;
    /**
     * slide_rab is a blank final at 2131297128 amid inline slide names and smallLabel.
     */
    public static final int slide_rab;
    public static final int smallLabel = 2131297129;
    public static final int small_close = 2131297130;
    public static final int small_id = 2131297131;
    public static final int snackbar_action = 2131297132;
    public static final int snackbar_text = 2131297133;
    public static final int snap = 2131297134;
    public static final int snapMargins = 2131297135;
    public static final int spacer = 2131297136;
    public static final int spherical_view = 2131297137;
    public static final int split_action_bar = 2131297138;
    public static final int spread = 2131297139;
    public static final int spread_inside = 2131297140;
    public static final int src_atop = 2131297141;
    public static final int src_in = 2131297142;
    public static final int src_over = 2131297143;
    /**
     * srfl_refresh is a blank final at 2131297144, between inline src_over and standard.
     */
    public static final int srfl_refresh;
    public static final int standard = 2131297145;
    public static final int start = 2131297146;
    public static final int state_aspect_ratio = 2131297147;
    public static final int state_rotate = 2131297148;
    public static final int state_scale = 2131297149;
    public static final int status_bar_latest_event_content = 2131297150;
    public static final int stretch = 2131297151;
    public static final int submenuarrow = 2131297152;
    public static final int submit_area = 2131297153;
    public static final int surface_container = 2131297154;
    public static final int surface_view = 2131297155;
    /**
     * swipe_refresh and switch_bt are blank finals at 2131297156 and 2131297157.
     */
    public static final int swipe_refresh;
    public static final int switch_bt;
    public static final int switcher = 2131297158;
    public static final int tabMode = 2131297159;
    /**
     * tab_layout is a blank final at 2131297160; the tag_ names after it are inline from
     * 2131297161 to 2131297169.
     */
    public static final int tab_layout;
    public static final int tag_accessibility_actions = 2131297161;
    public static final int tag_accessibility_clickable_spans = 2131297162;
    public static final int tag_accessibility_heading = 2131297163;
    public static final int tag_accessibility_pane_title = 2131297164;
    public static final int tag_location = 2131297165;
    public static final int tag_screen_reader_focusable = 2131297166;
    public static final int tag_transition_group = 2131297167;
    public static final int tag_unhandled_key_event_manager = 2131297168;
    public static final int tag_unhandled_key_listeners = 2131297169;
    /**
     * tags_container and tags_container_anonymous are blank finals at 2131297170 and 2131297171,
     * sorted after the tag_ names because 's' (115) is above '_' (95).
     */
    public static final int tags_container;
    public static final int tags_container_anonymous;
    public static final int text = 2131297172;
    public static final int text2 = 2131297173;
    public static final int textEnd = 2131297174;
    public static final int textSpacerNoButtons = 2131297175;
    public static final int textSpacerNoTitle = 2131297176;
    public static final int textStart = 2131297177;
    /**
     * textView is 2131297178, but textView2 is 2131297189, since textView10 to textView19
     * (2131297179 to 2131297188) sort in between.
     */
    public static final int textView = 2131297178;
    public static final int textView10 = 2131297179;
    public static final int textView11 = 2131297180;
    public static final int textView12 = 2131297181;
    public static final int textView13 = 2131297182;
    public static final int textView14 = 2131297183;
    public static final int textView15 = 2131297184;
    public static final int textView16 = 2131297185;
    public static final int textView17 = 2131297186;
    public static final int textView18 = 2131297187;
    public static final int textView19 = 2131297188;
    public static final int textView2 = 2131297189;
    public static final int textView20 = 2131297190;
    public static final int textView21 = 2131297191;
    public static final int textView22 = 2131297192;
    public static final int textView23 = 2131297193;
    public static final int textView24 = 2131297194;
    public static final int textView25 = 2131297195;
    public static final int textView26 = 2131297196;
    public static final int textView27 = 2131297197;
    public static final int textView28 = 2131297198;
    public static final int textView29 = 2131297199;
    public static final int textView3 = 2131297200;
    public static final int textView30 = 2131297201;
    public static final int textView31 = 2131297202;
    public static final int textView32 = 2131297203;
    public static final int textView33 = 2131297204;
    public static final int textView34 = 2131297205;
    public static final int textView35 = 2131297206;
    public static final int textView36 = 2131297207;
    public static final int textView37 = 2131297208;
    public static final int textView38 = 2131297209;
    public static final int textView39 = 2131297210;
    public static final int textView4 = 2131297211;
    public static final int textView40 = 2131297212;
    public static final int textView41 = 2131297213;
    public static final int textView42 = 2131297214;
    public static final int textView43 = 2131297215;
    public static final int textView44 = 2131297216;
    public static final int textView45 = 2131297217;
    public static final int textView46 = 2131297218;
    /**
     * textView48 sits between textView46 and textView5, taking 2131297219; textView5 follows at
     * 2131297220.
     */
    public static final int textView48 = 2131297219;
    public static final int textView5 = 2131297220;
    public static final int textView51 = 2131297221;
    public static final int textView52 = 2131297222;
    public static final int textView53 = 2131297223;
    public static final int textView54 = 2131297224;
    public static final int textView55 = 2131297225;
    public static final int textView56 = 2131297226;
    public static final int textView6 = 2131297227;
    public static final int textView7 = 2131297228;
    public static final int textView8 = 2131297229;
    public static final int textView9 = 2131297230;
    public static final int text_input_end_icon = 2131297231;
    public static final int text_input_start_icon = 2131297232;
    public static final int text_view_rotate = 2131297233;
    public static final int text_view_scale = 2131297234;
    public static final int textinput_counter = 2131297235;
    public static final int textinput_error = 2131297236;
    public static final int textinput_helper_text = 2131297237;
    public static final int texture_view = 2131297238;
    public static final int thumb = 2131297239;
    public static final int time = 2131297240;
    public static final int timepicker = 2131297241;
    public static final int tips1 = 2131297242;
    public static final int tips2 = 2131297243;
    /**
     * tips_initialization is a blank final at 2131297244, right before inline title at 2131297245.
     */
    public static final int tips_initialization;
    public static final int title = 2131297245;
    public static final int titleDividerNoCustom = 2131297246;
    public static final int title_bar = 2131297247;
    public static final int title_container = 2131297248;
    /**
     * title_img, title_text and title_view are blank finals at 2131297249, 2131297251 and
     * 2131297252, with inline title_template at 2131297250 between them.
     */
    public static final int title_img;
    public static final int title_template = 2131297250;
    public static final int title_text;
    public static final int title_view;
    /**
     * toolbar is a blank final at 2131297253, while toolbar_title and top_toolbar are inline at
     * 2131297254 and 2131297259.
     */
    public static final int toolbar;
    public static final int toolbar_title = 2131297254;
    public static final int top = 2131297255;
    public static final int topPanel = 2131297256;
    public static final int top_bar = 2131297257;
    public static final int top_bar_root = 2131297258;
    public static final int top_toolbar = 2131297259;
    public static final int total = 2131297260;
    public static final int touch_outside = 2131297261;
    public static final int transition_current_scene = 2131297262;
    public static final int transition_layout_save = 2131297263;
    public static final int transition_position = 2131297264;
    public static final int transition_scene_layoutid_cache = 2131297265;
    public static final int transition_transform = 2131297266;
    /**
     * transparent_view is a blank final at 2131297267, after the inline transition_ names.
     */
    public static final int transparent_view;
    public static final int tv = 2131297268;
    /**
     * tvRichpushTitle and tvTitle sort ahead of every tv_ name because 'R' (82) and 'T' (84) are
     * below '_' (95); both are inline at 2131297269 and 2131297270.
     */
    public static final int tvRichpushTitle = 2131297269;
    public static final int tvTitle = 2131297270;
    /**
     * Start of the tv_ names, which run to tv_word_limit at 2131297610; most are blank finals set
     * in the static block, with inline ones interspersed, so the kind of a field must be checked
     * individually before using it as a switch case label.
     */
    public static final int tv_acceptance_user_name;
    public static final int tv_acceptance_user_phone;
    public static final int tv_action;
    public static final int tv_action_name;
    public static final int tv_address;
    /**
     * tv_address_title is inline at 2131297276, while tv_address before it is a blank final at
     * 2131297275.
     */
    public static final int tv_address_title = 2131297276;
    public static final int tv_agree = 2131297277;
    public static final int tv_agreement;
    public static final int tv_air_conditioning_costs_count;
    public static final int tv_air_num;
    public static final int tv_air_num_title;
    public static final int tv_alipay = 2131297282;
    public static final int tv_all_use_electricity;
    public static final int tv_all_use_electricity_count;
    public static final int tv_all_withdraw;
    public static final int tv_amount;
    public static final int tv_amount_title = 2131297287;
    public static final int tv_anonymous;
    public static final int tv_anonymous_model;
    public static final int tv_anonymous_tag;
    public static final int tv_area;
    public static final int tv_auto_play_rule;
    public static final int tv_balance;
    public static final int tv_balance_title;
    /**
     * tv_bank_name, tv_bank_number and tv_bank_user_name are inline at 2131297295 to 2131297297,
     * in contrast to the et_bank_ fields, which are blank finals.
     */
    public static final int tv_bank_name = 2131297295;
    public static final int tv_bank_number = 2131297296;
    public static final int tv_bank_user_name = 2131297297;
    public static final int tv_banner_title;
    public static final int tv_base;
    public static final int tv_base_info;
    public static final int tv_bind_desc;
    public static final int tv_birthday;
    public static final int tv_birthday_title;
    public static final int tv_bt1;
    public static final int tv_bt2;
    public static final int tv_button_name;
    public static final int tv_cache_count;
    public static final int tv_cancel;
    public static final int tv_change;
    public static final int tv_charge;
    public static final int tv_charge_method_title = 2131297311;
    public static final int tv_charge_money;
    public static final int tv_charge_time;
    public static final int tv_charge_title = 2131297314;
    public static final int tv_chat;
    public static final int tv_chat_name;
    public static final int tv_chat_not_notif;
    public static final int tv_check_in_time;
    public static final int tv_check_tips;
    public static final int tv_choose_city;
    public static final int tv_choose_community_name;
    public static final int tv_choose_date;
    public static final int tv_choose_door_model;
    public static final int tv_choose_floor;
    public static final int tv_choose_room;
    public static final int tv_choose_roommate = 2131297326;
    public static final int tv_choose_way_to_sublet;
    public static final int tv_city;
    public static final int tv_city_rent;
    public static final int tv_click_display = 2131297330;
    public static final int tv_close_time;
    public static final int tv_close_time_title;
    public static final int tv_closed_content;
    public static final int tv_closed_content_title;
    public static final int tv_closed_time;
    public static final int tv_comment;
    public static final int tv_comment_content;
    public static final int tv_comment_time;
    public static final int tv_comment_title;
    public static final int tv_community;
    public static final int tv_complete;
    public static final int tv_conditioner_price;
    public static final int tv_content;
    public static final int tv_contract_num;
    public static final int tv_copy;
    public static final int tv_count;
    /**
     * tv_current is inline at 2131297347 while tv_current_status_time after it is a blank final at
     * 2131297348.
     */
    public static final int tv_current = 2131297347;
    public static final int tv_current_status_time;
    public static final int tv_declaration;
    public static final int tv_desc;
    public static final int tv_desc_count;
    public static final int tv_desc_left_template;
    public static final int tv_desc_right_template;
    public static final int tv_describe;
    public static final int tv_detail;
    public static final int tv_direction;
    public static final int tv_discount = 2131297357;
    public static final int tv_display = 2131297358;
    public static final int tv_distance;
    public static final int tv_document_auto_sure = 2131297360;
    public static final int tv_down_payment = 2131297361;
    public static final int tv_duration = 2131297362;
    public static final int tv_during;
    public static final int tv_dynamic_text;
    public static final int tv_edit_profile;
    public static final int tv_edit_pwd;
    /**
     * tv_electricity_calculator and tv_emojes are inline at 2131297367 and 2131297368, between
     * blank finals tv_edit_pwd and tv_empty.
     */
    public static final int tv_electricity_calculator = 2131297367;
    public static final int tv_emojes = 2131297368;
    public static final int tv_empty;
    public static final int tv_empty_text;
    public static final int tv_end_time;
    public static final int tv_end_time_title = 2131297372;
    public static final int tv_example_author;
    public static final int tv_example_story;
    public static final int tv_expand_card_info;
    public static final int tv_facilities;
    public static final int tv_fans_count;
    public static final int tv_find = 2131297378;
    public static final int tv_find_tag;
    public static final int tv_finish_time;
    public static final int tv_floor;
    public static final int tv_flow_count;
    public static final int tv_focus;
    public static final int tv_follow;
    public static final int tv_follow_title;
    public static final int tv_footer_balance;
    public static final int tv_from;
    public static final int tv_gender;
    public static final int tv_gender_title;
    public static final int tv_general = 2131297390;
    public static final int tv_go_charge;
    public static final int tv_go_location;
    public static final int tv_go_stamp;
    public static final int tv_go_write;
    public static final int tv_home_address = 2131297395;
    public static final int tv_house_id;
    public static final int tv_identity_card;
    public static final int tv_image_count;
    public static final int tv_in_time;
    public static final int tv_input_count;
    public static final int tv_into_electricity;
    public static final int tv_into_electricity_count;
    public static final int tv_is_from_system = 2131297403;
    public static final int tv_last_message;
    public static final int tv_last_time;
    public static final int tv_last_time_title = 2131297406;
    public static final int tv_lease;
    public static final int tv_like;
    public static final int tv_line = 2131297409;
    public static final int tv_line_price;
    public static final int tv_line_title;
    public static final int tv_live;
    public static final int tv_load_more = 2131297413;
    public static final int tv_location;
    public static final int tv_login_out;
    public static final int tv_look;
    public static final int tv_mate_desc;
    public static final int tv_mate_name;
    public static final int tv_me_request_friend_content;
    public static final int tv_me_request_frient;
    public static final int tv_message;
    public static final int tv_message_desc_left;
    public static final int tv_message_desc_right;
    public static final int tv_method;
    /**
     * tv_method_title is inline at 2131297425, while tv_method before it is a blank final at
     * 2131297424.
     */
    public static final int tv_method_title = 2131297425;
    public static final int tv_miao;
    public static final int tv_miao_anonymous;
    public static final int tv_miao_near;
    public static final int tv_money_count;
    public static final int tv_more;
    public static final int tv_my_content;
    public static final int tv_my_name;
    public static final int tv_my_name_image;
    public static final int tv_my_name_template;
    public static final int tv_my_name_text_image;
    public static final int tv_name;
    public static final int tv_nav_title = 2131297437;
    public static final int tv_nick_name_title;
    public static final int tv_nickname_repeat;
    public static final int tv_no_show_location;
    public static final int tv_no_story = 2131297441;
    public static final int tv_notify;
    public static final int tv_notify_count;
    public static final int tv_notify_state;
    public static final int tv_number;
    public static final int tv_number_title;
    public static final int tv_old_pwd;
    public static final int tv_open = 2131297448;
    public static final int tv_open_chat_setting;
    public static final int tv_order;
    public static final int tv_original_price;
    public static final int tv_original_unit;
    public static final int tv_other_content;
    public static final int tv_other_costs_count;
    public static final int tv_other_name;
    public static final int tv_other_name_image;
    public static final int tv_other_name_template;
    public static final int tv_other_name_text_image;
    public static final int tv_page;
    public static final int tv_paper_tips;
    public static final int tv_passport;
    public static final int tv_password;
    public static final int tv_password_title;
    public static final int tv_pay;
    public static final int tv_pay_method;
    public static final int tv_pay_month = 2131297466;
    public static final int tv_payment_method;
    public static final int tv_personal_err;
    public static final int tv_phone;
    public static final int tv_phone_state;
    public static final int tv_pics_title;
    public static final int tv_plan_end_time;
    public static final int tv_plan_start_time;
    public static final int tv_pledge = 2131297474;
    public static final int tv_post;
    public static final int tv_price;
    public static final int tv_price_tips;
    public static final int tv_problem;
    public static final int tv_problem_oline;
    public static final int tv_promote = 2131297480;
    public static final int tv_promote1;
    public static final int tv_promote2;
    /**
     * tv_prompt is inline at 2131297483, surrounded by blank finals tv_promote2 and
     * tv_publish_room.
     */
    public static final int tv_prompt = 2131297483;
    public static final int tv_publish_room;
    public static final int tv_publish_scrips;
    public static final int tv_question;
    public static final int tv_range;
    public static final int tv_re_send;
    public static final int tv_re_send_code;
    public static final int tv_re_send_message = 2131297490;
    public static final int tv_real_name = 2131297491;
    public static final int tv_recall;
    public static final int tv_remain;
    public static final int tv_remaining_electricity;
    public static final int tv_remaining_electricity_count;
    public static final int tv_remark;
    public static final int tv_remark_title;
    public static final int tv_rented;
    public static final int tv_renter;
    public static final int tv_repair_area;
    public static final int tv_repair_area_title = 2131297501;
    public static final int tv_repair_where;
    public static final int tv_replay;
    public static final int tv_result;
    public static final int tv_right;
    public static final int tv_roll_off_costs;
    public static final int tv_roll_off_costs_count;
    public static final int tv_room_be_served;
    public static final int tv_room_desc;
    public static final int tv_room_id;
    public static final int tv_room_info;
    public static final int tv_room_live;
    public static final int tv_room_name;
    public static final int tv_room_name_me;
    public static final int tv_room_name_me_image;
    public static final int tv_room_name_me_template;
    public static final int tv_room_name_me_text_image;
    public static final int tv_room_name_other;
    public static final int tv_room_name_other_image;
    public static final int tv_room_name_other_template;
    public static final int tv_room_name_other_text_image;
    public static final int tv_room_num;
    public static final int tv_room_title;
    public static final int tv_rooms_title;
    public static final int tv_rule;
    public static final int tv_save;
    public static final int tv_save_exit;
    /**
     * tv_scene_title and tv_scene_titles are inline at 2131297528 and 2131297529; the shorter name
     * sorts first because it is a prefix of the longer.
     */
    public static final int tv_scene_title = 2131297528;
    public static final int tv_scene_titles = 2131297529;
    public static final int tv_search;
    public static final int tv_search_desc = 2131297531;
    public static final int tv_search_hint;
    public static final int tv_search_history = 2131297533;
    public static final int tv_search_hot = 2131297534;
    public static final int tv_search_word = 2131297535;
    public static final int tv_send;
    public static final int tv_send_image = 2131297537;
    public static final int tv_service;
    public static final int tv_service_id;
    public static final int tv_service_num;
    public static final int tv_service_status;
    public static final int tv_service_time;
    public static final int tv_service_title = 2131297543;
    public static final int tv_service_type;
    public static final int tv_service_type_desc;
    public static final int tv_setting;
    public static final int tv_share;
    public static final int tv_share_price;
    public static final int tv_show_contract;
    public static final int tv_start;
    public static final int tv_state;
    public static final int tv_status;
    public static final int tv_status_tips;
    public static final int tv_story;
    public static final int tv_sub_title;
    public static final int tv_sublet;
    public static final int tv_sublet_chat;
    public static final int tv_sublet_intro;
    public static final int tv_sublet_title;
    public static final int tv_subletnant;
    public static final int tv_subletnant_name;
    public static final int tv_submit;
    public static final int tv_submit_applications;
    public static final int tv_submit_image_code;
    /**
     * tv_surplus_electricity is inline at 2131297565 while tv_surplus_electricity_count after it
     * is a blank final at 2131297566.
     */
    public static final int tv_surplus_electricity = 2131297565;
    public static final int tv_surplus_electricity_count;
    public static final int tv_switch;
    public static final int tv_tag;
    public static final int tv_tenancy;
    public static final int tv_text_count;
    public static final int tv_text_tag;
    public static final int tv_time;
    public static final int tv_time_apply_service;
    public static final int tv_time_notify;
    public static final int tv_time_title;
    public static final int tv_tips;
    /**
     * tv_title is a blank final at 2131297577, which is 2131296256 plus its position, 1321.
     */
    public static final int tv_title;
    public static final int tv_title_camera;
    public static final int tv_title_left_template;
    /**
     * tv_title_msg is inline at 2131297580, between blank finals tv_title_left_template
     * (2131297579) and tv_title_right_template (2131297581).
     */
    public static final int tv_title_msg = 2131297580;
    public static final int tv_title_right_template;
    public static final int tv_to;
    public static final int tv_to_bind;
    public static final int tv_to_details;
    public static final int tv_top_title;
    public static final int tv_total_balance;
    public static final int tv_total_price;
    public static final int tv_total_title;
    public static final int tv_trans;
    public static final int tv_transfer;
    public static final int tv_transfer_to;
    public static final int tv_type;
    public static final int tv_unit;
    public static final int tv_unread_count;
    public static final int tv_uoko;
    public static final int tv_use_day;
    public static final int tv_use_days;
    public static final int tv_user_desc;
    public static final int tv_user_describe = 2131297599;
    public static final int tv_user_fans;
    public static final int tv_user_focus;
    public static final int tv_user_name;
    public static final int tv_user_title;
    public static final int tv_val;
    public static final int tv_version;
    public static final int tv_visit_time;
    public static final int tv_wechat_login;
    /**
     * tv_wechat_state and tv_welcome_home are inline at 2131297608 and 2131297609, between blank
     * finals tv_wechat_login and tv_word_limit.
     */
    public static final int tv_wechat_state = 2131297608;
    public static final int tv_welcome_home = 2131297609;
    public static final int tv_word_limit;
    /**
     * tx_action and tx_action_time are blank finals at 2131297611 and 2131297612.
     */
    public static final int tx_action;
    public static final int tx_action_time;
    /**
     * ucrop, ucrop_frame and ucrop_photobox are inline constants, 2131297613 to 2131297615.
     */
    public static final int ucrop = 2131297613;
    public static final int ucrop_frame = 2131297614;
    public static final int ucrop_photobox = 2131297615;
    public static final int unchecked = 2131297616;
    /**
     * under_line is a blank final at 2131297617, between inline unchecked and uniform.
     */
    public static final int under_line;
    public static final int uniform = 2131297618;
    public static final int unlabeled = 2131297619;
    public static final int up = 2131297620;
    public static final int useLogo = 2131297621;
    /**
     * vfcv_code is a blank final at 2131297622, after inline useLogo.
     */
    public static final int vfcv_code;
    public static final int video_duration = 2131297623;
    public static final int video_play_button = 2131297624;
    /**
     * view_net_err and view_notify are blank finals at 2131297625 and 2131297626, while
     * view_offset_helper and view_overlay are inline.
     */
    public static final int view_net_err;
    public static final int view_notify;
    public static final int view_offset_helper = 2131297627;
    public static final int view_overlay = 2131297628;
    /**
     * viewpager is a blank final at 2131297629, before the inline viewpump_ names.
     */
    public static final int viewpager;
    public static final int viewpump_layout_res = 2131297630;
    public static final int viewpump_tag_id = 2131297631;
    public static final int visible = 2131297632;
    public static final int volume_progressbar = 2131297633;
    /**
     * vp_banner is a blank final at 2131297634, vp_banner_default is inline at 2131297635 and
     * vp_banner_detail is a blank final at 2131297636; neighbouring names can differ in kind.
     */
    public static final int vp_banner;
    public static final int vp_banner_default = 2131297635;
    public static final int vp_banner_detail;
    public static final int vp_emojis;
    public static final int vp_matting;
    public static final int vp_recommend;
    public static final int vp_recommend_title1;
    public static final int vp_recommend_title2;
    public static final int vp_rooms;
    public static final int wait_pay_relet_info = 2131297643;
    /**
     * wb_container is the last blank final, at 2131297644, and the last assignment in the static
     * block.
     */
    public static final int wb_container;
    public static final int web_parent_layout_id = 2131297645;
    public static final int when_playing = 2131297646;
    public static final int widget_container = 2131297647;
    public static final int withText = 2131297648;
    public static final int wrap = 2131297649;
    public static final int wrap_content = 2131297650;
    public static final int wrapper_controls = 2131297651;
    public static final int wrapper_reset_rotate = 2131297652;
    public static final int wrapper_rotate_by_angle = 2131297653;
    public static final int wrapper_states = 2131297654;
    public static final int wvPopwin = 2131297655;
    public static final int year = 2131297656;
    /**
     * Last entry and highest value: 2131297657 = 2131296256 + 1401, with 1402 declarations in all.
     */
    public static final int zoom = 2131297657;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Each blank final must be assigned exactly once in this block; a missing or duplicate
        // assignment is a compile error. The 661 assignments appear in declaration order and use
        // the same numbering as the inline values, so AppBar_Layout at position 1 gets 2131296257.
        AppBar_Layout = 2131296257;
        arrow_birthday = 2131296363;
        arrow_gender = 2131296364;
        bank_name_lay = 2131296369;
        bank_number_lay = 2131296370;
        bank_photo_lay = 2131296371;
        bank_user_name_lay = 2131296372;
        bg_container = 2131296375;
        bottom_action = 2131296378;
        bt_budget = 2131296381;
        bt_camera = 2131296382;
        bt_confirm = 2131296383;
        bt_filter = 2131296384;
        bt_left = 2131296385;
        bt_look_room = 2131296386;
        bt_order = 2131296387;
        bt_right = 2131296388;
        bt_search_by_budget = 2131296389;
        bt_search_by_filter = 2131296390;
        bt_switch = 2131296391;
        btn_action = 2131296394;
        btn_complete = 2131296395;
        btn_contact = 2131296396;
        btn_delete = 2131296397;
        btn_known = 2131296398;
        btn_login = 2131296399;
        btn_navigation = 2131296400;
        btn_next = 2131296401;
        btn_open = 2131296402;
        btn_submit = 2131296403;
        btn_success = 2131296404;
        btn_unlock_paper = 2131296405;
        btn_update_name = 2131296406;
        btn_view_detail = 2131296407;
        btn_with_draw = 2131296408;
        btn_withdraw = 2131296409;
        btn_write = 2131296410;
        // cardView gets 2131296420, one below card_bottom's inline 2131296421, so the numbers here
        // must stay in step with the inline values around the matching declaration.
        cardView = 2131296420;
        card_info = 2131296422;
        checkbox = 2131296429;
        cl_about = 2131296434;
        cl_anonymous_model = 2131296435;
        cl_bg = 2131296436;
        cl_bottom_item = 2131296439;
        cl_change_service = 2131296440;
        cl_charge = 2131296441;
        cl_chat = 2131296442;
        cl_choose_city = 2131296443;
        cl_choose_community = 2131296444;
        cl_choose_door_model = 2131296445;
        cl_choose_floor = 2131296446;
        cl_choose_location = 2131296447;
        cl_choose_tips = 2131296448;
        cl_choose_way_to_sublet = 2131296449;
        cl_content = 2131296451;
        cl_contentItem = 2131296452;
        cl_emojis = 2131296455;
        cl_feedback = 2131296456;
        cl_header = 2131296457;
        cl_left = 2131296458;
        cl_left_image = 2131296459;
        cl_left_template = 2131296460;
        cl_left_text_image = 2131296462;
        cl_notify = 2131296464;
        cl_prfile = 2131296465;
        cl_report_success = 2131296467;
        cl_right = 2131296468;
        cl_right_image = 2131296469;
        cl_right_template = 2131296470;
        cl_right_text_image = 2131296472;
        cl_send_more = 2131296474;
        cl_sublet = 2131296475;
        cl_success = 2131296476;
        cl_surrender = 2131296477;
        cl_tag = 2131296478;
        cl_web = 2131296479;
        collapse_layout = 2131296484;
        container_banner = 2131296490;
        container_bottom = 2131296491;
        container_distance = 2131296492;
        container_map_view = 2131296493;
        container_more = 2131296494;
        container_search_rent = 2131296495;
        content_view = 2131296500;
        // edit_area to edit_pwd run 2131296524 to 2131296533, then the sequence skips 2131296534,
        // which edit_query holds inline, and resumes with edit_rent at 2131296535.
        edit_area = 2131296524;
        edit_chat = 2131296525;
        edit_code = 2131296526;
        edit_content = 2131296527;
        edit_job = 2131296528;
        edit_new_name = 2131296529;
        edit_nickname = 2131296530;
        edit_phone = 2131296531;
        edit_phone_number = 2131296532;
        edit_pwd = 2131296533;
        edit_rent = 2131296535;
        edit_search_community = 2131296536;
        edit_search_pio = 2131296537;
        edit_story = 2131296538;
        edit_sublet_desc = 2131296539;
        edit_web_url = 2131296540;
        edit_withdraw = 2131296541;
        eidt_house_number = 2131296542;
        empty_view = 2131296543;
        equilibriumImageView = 2131296549;
        et_balance = 2131296550;
        et_bank_name = 2131296551;
        et_bank_number = 2131296552;
        et_bank_user_name = 2131296553;
        et_charge_money = 2131296554;
        et_comment = 2131296555;
        et_identity_card = 2131296556;
        et_msg = 2131296557;
        et_name = 2131296558;
        et_phone = 2131296559;
        et_room_electric = 2131296560;
        et_search = 2131296561;
        et_time = 2131296562;
        fl_tags = 2131296604;
        fl_upload = 2131296605;
        flowViewGroup = 2131296606;
        flow_group = 2131296607;
        flow_group_choices = 2131296608;
        flow_group_history = 2131296609;
        flow_group_recommend = 2131296610;
        fragment_host = 2131296613;
        gsyVideoPlayer = 2131296626;
        // image gets 2131296659, directly before imageView's inline 2131296660; a change to one
        // side without the other would break the one-apart spacing.
        image = 2131296659;
        include_service_online_warranty = 2131296698;
        include_service_tenants_service = 2131296699;
        indicator = 2131296700;
        indicator_banner = 2131296701;
        indicator_matting = 2131296703;
        iv_add_image = 2131296709;
        iv_add_images = 2131296710;
        iv_anonymous_model = 2131296711;
        iv_avatar = 2131296712;
        iv_avatar_content = 2131296713;
        iv_avatar_me = 2131296714;
        iv_avatar_me_image = 2131296715;
        iv_avatar_me_template = 2131296716;
        iv_avatar_me_text_image = 2131296717;
        iv_avatar_other = 2131296718;
        iv_avatar_other_image = 2131296719;
        iv_avatar_other_template = 2131296720;
        iv_avatar_other_text_image = 2131296721;
        iv_back = 2131296722;
        iv_back_result = 2131296723;
        iv_banner = 2131296724;
        iv_bill = 2131296725;
        iv_bluetooth = 2131296726;
        iv_bluetooth_door = 2131296727;
        iv_button_image = 2131296728;
        iv_chat = 2131296729;
        // iv_check gets 2131296730 and iv_close 2131296732; 2131296731 is absent here because
        // iv_checked carries it inline.
        iv_check = 2131296730;
        iv_close = 2131296732;
        iv_close_choose = 2131296733;
        iv_close_choose_location = 2131296734;
        iv_code = 2131296735;
        iv_content = 2131296738;
        iv_cover = 2131296739;
        iv_current = 2131296740;
        iv_delete = 2131296741;
        iv_delete_history = 2131296742;
        iv_delete_scene_photo = 2131296743;
        iv_delete_scene_photos = 2131296744;
        iv_dingding_share = 2131296746;
        iv_distance = 2131296747;
        iv_divider = 2131296748;
        iv_emoji_delete = 2131296750;
        iv_gender = 2131296752;
        iv_icon = 2131296754;
        iv_image = 2131296755;
        iv_image_add_photo = 2131296756;
        iv_image_image_left = 2131296757;
        iv_image_image_right = 2131296758;
        iv_image_left = 2131296759;
        iv_image_right = 2131296760;
        iv_is_admin = 2131296761;
        iv_keyboard_cover = 2131296762;
        iv_left_template = 2131296763;
        iv_like = 2131296764;
        iv_location_button = 2131296765;
        iv_look_near = 2131296766;
        iv_map_image = 2131296767;
        iv_mate_avatar = 2131296768;
        iv_more = 2131296769;
        iv_nav_back = 2131296770;
        iv_not_notice_tag = 2131296771;
        iv_progress = 2131296772;
        iv_qiye_share = 2131296773;
        iv_qq = 2131296774;
        iv_radar_eye = 2131296778;
        iv_report = 2131296779;
        iv_right = 2131296780;
        iv_right_template = 2131296781;
        iv_room = 2131296782;
        iv_room_cover = 2131296783;
        iv_search = 2131296784;
        iv_send = 2131296785;
        iv_send_face = 2131296786;
        iv_send_image_out = 2131296788;
        iv_send_more = 2131296789;
        iv_send_state = 2131296790;
        iv_send_state_image = 2131296791;
        iv_send_state_template = 2131296792;
        iv_service = 2131296793;
        iv_setting = 2131296794;
        iv_shadow = 2131296795;
        iv_share = 2131296796;
        iv_share_circle = 2131296797;
        iv_share_qq = 2131296798;
        iv_share_we_chat = 2131296799;
        iv_sort = 2131296801;
        iv_status = 2131296802;
        iv_sublet_entrance = 2131296803;
        iv_tag = 2131296805;
        iv_topic = 2131296806;
        iv_trans = 2131296807;
        iv_upload = 2131296809;
        iv_wx = 2131296812;
        iv_wx_circle = 2131296813;
        layout_net_err = 2131296820;
        line = 2131296825;
        line_matting = 2131296834;
        line_matting_bottom = 2131296835;
        ll_actions = 2131296849;
        ll_agreement = 2131296850;
        ll_anonymous_content = 2131296851;
        ll_at_choice = 2131296852;
        ll_auto_play_config = 2131296853;
        ll_avatars = 2131296854;
        ll_bluetooth_open = 2131296855;
        ll_bottom = 2131296856;
        ll_category = 2131296857;
        ll_charge_price = 2131296858;
        ll_choose_room = 2131296860;
        ll_choose_services = 2131296861;
        ll_choose_time = 2131296862;
        ll_condition = 2131296864;
        ll_container = 2131296865;
        ll_desc = 2131296866;
        ll_edit = 2131296867;
        ll_edit_bg = 2131296868;
        ll_electricity_calculator = 2131296869;
        ll_no_notice = 2131296872;
        ll_repair_area = 2131296874;
        ll_repair_where = 2131296875;
        ll_search = 2131296876;
        ll_send_image = 2131296878;
        ll_service = 2131296879;
        ll_surrender = 2131296880;
        ll_tags = 2131296881;
        ll_to_details = 2131296882;
        ll_top = 2131296883;
        ll_topics = 2131296884;
        ll_topics_anonymous = 2131296885;
        ll_transfer = 2131296886;
        magic_indicator = 2131296896;
        map_container = 2131296900;
        map_view = 2131296901;
        mate_content_view = 2131296903;
        nine_grid_view = 2131296933;
        notify_switch_button = 2131296940;
        // progress gets 2131296967, just below the inline progress_circular at 2131296968.
        progress = 2131296967;
        rangeBar = 2131296989;
        rcy_at_choice = 2131296993;
        rcy_billing_details = 2131296994;
        rcy_change_icon = 2131296995;
        rcy_chat = 2131296996;
        rcy_chat_list = 2131296997;
        rcy_dynamic = 2131296998;
        rcy_edit_item = 2131296999;
        rcy_emojis = 2131297000;
        rcy_history = 2131297001;
        rcy_images = 2131297002;
        rcy_my_buttons = 2131297003;
        rcy_my_rooms = 2131297004;
        rcy_near_member = 2131297005;
        rcy_paper_location_list = 2131297006;
        rcy_paper_search_community = 2131297007;
        rcy_paper_tag_list = 2131297008;
        rcy_reservation = 2131297009;
        rcy_room_attributes = 2131297010;
        rcy_room_buttons = 2131297011;
        rcy_room_configuration = 2131297012;
        rcy_room_info = 2131297013;
        rcy_service = 2131297014;
        rcy_story = 2131297015;
        rcy_story_tag = 2131297016;
        rcy_tenant_service = 2131297017;
        rcy_wallet_detail = 2131297018;
        refresh = 2131297020;
        refreshLayout = 2131297021;
        refresh_dynamic = 2131297022;
        refresh_layout = 2131297023;
        refresh_service = 2131297024;
        rg = 2131297032;
        rl_air_conditioning_costs = 2131297037;
        rl_bg = 2131297038;
        rl_bind_tag = 2131297039;
        rl_birthday = 2131297040;
        rl_choose_mate = 2131297041;
        rl_gender = 2131297042;
        rl_into_electricity = 2131297043;
        rl_other_costs = 2131297045;
        rl_roll_off_costs = 2131297046;
        rl_search_history = 2131297047;
        rl_search_rent_bg = 2131297048;
        rl_time = 2131297050;
        room_state = 2131297051;
        rootLayout = 2131297053;
        root_chat_view = 2131297054;
        root_view = 2131297055;
        rv_amenities = 2131297058;
        rv_amounts = 2131297059;
        rv_bed_room = 2131297060;
        rv_bluetooth = 2131297061;
        rv_check_in_time = 2131297062;
        rv_choices = 2131297063;
        rv_cities = 2131297064;
        rv_comments = 2131297065;
        rv_contacts = 2131297066;
        rv_electric = 2131297067;
        rv_follow = 2131297068;
        rv_list = 2131297069;
        rv_methods = 2131297070;
        rv_orders = 2131297071;
        rv_pictures = 2131297072;
        rv_prompt = 2131297073;
        rv_range = 2131297074;
        rv_result = 2131297075;
        rv_room_facilities = 2131297076;
        rv_rooms = 2131297077;
        rv_scrips = 2131297078;
        rv_scrips_anonymous = 2131297079;
        rv_scrips_follow = 2131297080;
        rv_sort = 2131297081;
        rv_tenancy = 2131297082;
        sb_privacy = 2131297086;
        // scrollView, scroll_scrip, scroll_view and scrollview receive 2131297093, 2131297094,
        // 2131297095 and 2131297097; 2131297096 belongs to inline scrollable.
        scrollView = 2131297093;
        scroll_scrip = 2131297094;
        scroll_view = 2131297095;
        scrollview = 2131297097;
        slide_rab = 2131297128;
        srfl_refresh = 2131297144;
        swipe_refresh = 2131297156;
        switch_bt = 2131297157;
        tab_layout = 2131297160;
        tags_container = 2131297170;
        tags_container_anonymous = 2131297171;
        tips_initialization = 2131297244;
        title_img = 2131297249;
        title_text = 2131297251;
        title_view = 2131297252;
        // toolbar gets 2131297253; toolbar_title at 2131297254 is inline and absent here.
        toolbar = 2131297253;
        transparent_view = 2131297267;
        // The tv_ assignments begin at 2131297271, directly after inline tvTitle at 2131297270.
        tv_acceptance_user_name = 2131297271;
        tv_acceptance_user_phone = 2131297272;
        tv_action = 2131297273;
        tv_action_name = 2131297274;
        tv_address = 2131297275;
        tv_agreement = 2131297278;
        tv_air_conditioning_costs_count = 2131297279;
        tv_air_num = 2131297280;
        tv_air_num_title = 2131297281;
        tv_all_use_electricity = 2131297283;
        tv_all_use_electricity_count = 2131297284;
        tv_all_withdraw = 2131297285;
        tv_amount = 2131297286;
        tv_anonymous = 2131297288;
        tv_anonymous_model = 2131297289;
        tv_anonymous_tag = 2131297290;
        tv_area = 2131297291;
        tv_auto_play_rule = 2131297292;
        tv_balance = 2131297293;
        tv_balance_title = 2131297294;
        tv_banner_title = 2131297298;
        tv_base = 2131297299;
        tv_base_info = 2131297300;
        tv_bind_desc = 2131297301;
        tv_birthday = 2131297302;
        tv_birthday_title = 2131297303;
        tv_bt1 = 2131297304;
        tv_bt2 = 2131297305;
        tv_button_name = 2131297306;
        tv_cache_count = 2131297307;
        tv_cancel = 2131297308;
        tv_change = 2131297309;
        tv_charge = 2131297310;
        tv_charge_money = 2131297312;
        tv_charge_time = 2131297313;
        tv_chat = 2131297315;
        tv_chat_name = 2131297316;
        tv_chat_not_notif = 2131297317;
        tv_check_in_time = 2131297318;
        tv_check_tips = 2131297319;
        tv_choose_city = 2131297320;
        tv_choose_community_name = 2131297321;
        tv_choose_date = 2131297322;
        tv_choose_door_model = 2131297323;
        tv_choose_floor = 2131297324;
        tv_choose_room = 2131297325;
        tv_choose_way_to_sublet = 2131297327;
        tv_city = 2131297328;
        tv_city_rent = 2131297329;
        tv_close_time = 2131297331;
        tv_close_time_title = 2131297332;
        tv_closed_content = 2131297333;
        tv_closed_content_title = 2131297334;
        tv_closed_time = 2131297335;
        tv_comment = 2131297336;
        tv_comment_content = 2131297337;
        tv_comment_time = 2131297338;
        tv_comment_title = 2131297339;
        tv_community = 2131297340;
        tv_complete = 2131297341;
        tv_conditioner_price = 2131297342;
        tv_content = 2131297343;
        tv_contract_num = 2131297344;
        tv_copy = 2131297345;
        tv_count = 2131297346;
        tv_current_status_time = 2131297348;
        tv_declaration = 2131297349;
        tv_desc = 2131297350;
        tv_desc_count = 2131297351;
        tv_desc_left_template = 2131297352;
        tv_desc_right_template = 2131297353;
        tv_describe = 2131297354;
        tv_detail = 2131297355;
        tv_direction = 2131297356;
        tv_distance = 2131297359;
        tv_during = 2131297363;
        tv_dynamic_text = 2131297364;
        tv_edit_profile = 2131297365;
        tv_edit_pwd = 2131297366;
        tv_empty = 2131297369;
        tv_empty_text = 2131297370;
        tv_end_time = 2131297371;
        tv_example_author = 2131297373;
        tv_example_story = 2131297374;
        tv_expand_card_info = 2131297375;
        tv_facilities = 2131297376;
        tv_fans_count = 2131297377;
        tv_find_tag = 2131297379;
        tv_finish_time = 2131297380;
        tv_floor = 2131297381;
        tv_flow_count = 2131297382;
        tv_focus = 2131297383;
        tv_follow = 2131297384;
        tv_follow_title = 2131297385;
        tv_footer_balance = 2131297386;
        tv_from = 2131297387;
        tv_gender = 2131297388;
        tv_gender_title = 2131297389;
        tv_go_charge = 2131297391;
        tv_go_location = 2131297392;
        tv_go_stamp = 2131297393;
        tv_go_write = 2131297394;
        tv_house_id = 2131297396;
        tv_identity_card = 2131297397;
        tv_image_count = 2131297398;
        tv_in_time = 2131297399;
        tv_input_count = 2131297400;
        tv_into_electricity = 2131297401;
        tv_into_electricity_count = 2131297402;
        tv_last_message = 2131297404;
        tv_last_time = 2131297405;
        tv_lease = 2131297407;
        tv_like = 2131297408;
        tv_line_price = 2131297410;
        tv_line_title = 2131297411;
        tv_live = 2131297412;
        tv_location = 2131297414;
        tv_login_out = 2131297415;
        tv_look = 2131297416;
        tv_mate_desc = 2131297417;
        tv_mate_name = 2131297418;
        tv_me_request_friend_content = 2131297419;
        tv_me_request_frient = 2131297420;
        tv_message = 2131297421;
        tv_message_desc_left = 2131297422;
        tv_message_desc_right = 2131297423;
        tv_method = 2131297424;
        tv_miao = 2131297426;
        tv_miao_anonymous = 2131297427;
        tv_miao_near = 2131297428;
        tv_money_count = 2131297429;
        tv_more = 2131297430;
        tv_my_content = 2131297431;
        tv_my_name = 2131297432;
        tv_my_name_image = 2131297433;
        tv_my_name_template = 2131297434;
        tv_my_name_text_image = 2131297435;
        tv_name = 2131297436;
        tv_nick_name_title = 2131297438;
        tv_nickname_repeat = 2131297439;
        tv_no_show_location = 2131297440;
        tv_notify = 2131297442;
        tv_notify_count = 2131297443;
        tv_notify_state = 2131297444;
        tv_number = 2131297445;
        tv_number_title = 2131297446;
        tv_old_pwd = 2131297447;
        tv_open_chat_setting = 2131297449;
        tv_order = 2131297450;
        tv_original_price = 2131297451;
        tv_original_unit = 2131297452;
        tv_other_content = 2131297453;
        tv_other_costs_count = 2131297454;
        tv_other_name = 2131297455;
        tv_other_name_image = 2131297456;
        tv_other_name_template = 2131297457;
        tv_other_name_text_image = 2131297458;
        tv_page = 2131297459;
        tv_paper_tips = 2131297460;
        tv_passport = 2131297461;
        tv_password = 2131297462;
        tv_password_title = 2131297463;
        tv_pay = 2131297464;
        tv_pay_method = 2131297465;
        tv_payment_method = 2131297467;
        tv_personal_err = 2131297468;
        tv_phone = 2131297469;
        tv_phone_state = 2131297470;
        tv_pics_title = 2131297471;
        tv_plan_end_time = 2131297472;
        tv_plan_start_time = 2131297473;
        tv_post = 2131297475;
        tv_price = 2131297476;
        tv_price_tips = 2131297477;
        tv_problem = 2131297478;
        tv_problem_oline = 2131297479;
        tv_promote1 = 2131297481;
        tv_promote2 = 2131297482;
        tv_publish_room = 2131297484;
        tv_publish_scrips = 2131297485;
        tv_question = 2131297486;
        tv_range = 2131297487;
        tv_re_send = 2131297488;
        tv_re_send_code = 2131297489;
        tv_recall = 2131297492;
        tv_remain = 2131297493;
        tv_remaining_electricity = 2131297494;
        tv_remaining_electricity_count = 2131297495;
        tv_remark = 2131297496;
        tv_remark_title = 2131297497;
        tv_rented = 2131297498;
        tv_renter = 2131297499;
        tv_repair_area = 2131297500;
        tv_repair_where = 2131297502;
        tv_replay = 2131297503;
        tv_result = 2131297504;
        tv_right = 2131297505;
        tv_roll_off_costs = 2131297506;
        tv_roll_off_costs_count = 2131297507;
        tv_room_be_served = 2131297508;
        tv_room_desc = 2131297509;
        tv_room_id = 2131297510;
        tv_room_info = 2131297511;
        tv_room_live = 2131297512;
        tv_room_name = 2131297513;
        tv_room_name_me = 2131297514;
        tv_room_name_me_image = 2131297515;
        tv_room_name_me_template = 2131297516;
        tv_room_name_me_text_image = 2131297517;
        tv_room_name_other = 2131297518;
        tv_room_name_other_image = 2131297519;
        tv_room_name_other_template = 2131297520;
        tv_room_name_other_text_image = 2131297521;
        tv_room_num = 2131297522;
        tv_room_title = 2131297523;
        tv_rooms_title = 2131297524;
        tv_rule = 2131297525;
        tv_save = 2131297526;
        tv_save_exit = 2131297527;
        tv_search = 2131297530;
        tv_search_hint = 2131297532;
        tv_send = 2131297536;
        tv_service = 2131297538;
        tv_service_id = 2131297539;
        tv_service_num = 2131297540;
        tv_service_status = 2131297541;
        tv_service_time = 2131297542;
        tv_service_type = 2131297544;
        tv_service_type_desc = 2131297545;
        tv_setting = 2131297546;
        tv_share = 2131297547;
        tv_share_price = 2131297548;
        tv_show_contract = 2131297549;
        tv_start = 2131297550;
        tv_state = 2131297551;
        tv_status = 2131297552;
        tv_status_tips = 2131297553;
        tv_story = 2131297554;
        tv_sub_title = 2131297555;
        tv_sublet = 2131297556;
        tv_sublet_chat = 2131297557;
        tv_sublet_intro = 2131297558;
        tv_sublet_title = 2131297559;
        tv_subletnant = 2131297560;
        tv_subletnant_name = 2131297561;
        tv_submit = 2131297562;
        tv_submit_applications = 2131297563;
        tv_submit_image_code = 2131297564;
        // Only the _count partner of tv_surplus_electricity is assigned here, at 2131297566,
        // because tv_surplus_electricity itself is inline at 2131297565.
        tv_surplus_electricity_count = 2131297566;
        tv_switch = 2131297567;
        tv_tag = 2131297568;
        tv_tenancy = 2131297569;
        tv_text_count = 2131297570;
        tv_text_tag = 2131297571;
        tv_time = 2131297572;
        tv_time_apply_service = 2131297573;
        tv_time_notify = 2131297574;
        tv_time_title = 2131297575;
        tv_tips = 2131297576;
        // tv_title receives 2131297577; until this block has run, the field holds its default 0,
        // so its number is valid only once IdRes is initialized.
        tv_title = 2131297577;
        tv_title_camera = 2131297578;
        tv_title_left_template = 2131297579;
        tv_title_right_template = 2131297581;
        tv_to = 2131297582;
        tv_to_bind = 2131297583;
        tv_to_details = 2131297584;
        tv_top_title = 2131297585;
        tv_total_balance = 2131297586;
        tv_total_price = 2131297587;
        tv_total_title = 2131297588;
        tv_trans = 2131297589;
        tv_transfer = 2131297590;
        tv_transfer_to = 2131297591;
        tv_type = 2131297592;
        tv_unit = 2131297593;
        tv_unread_count = 2131297594;
        tv_uoko = 2131297595;
        tv_use_day = 2131297596;
        tv_use_days = 2131297597;
        tv_user_desc = 2131297598;
        tv_user_fans = 2131297600;
        tv_user_focus = 2131297601;
        tv_user_name = 2131297602;
        tv_user_title = 2131297603;
        tv_val = 2131297604;
        tv_version = 2131297605;
        tv_visit_time = 2131297606;
        tv_wechat_login = 2131297607;
        tv_word_limit = 2131297610;
        tx_action = 2131297611;
        tx_action_time = 2131297612;
        under_line = 2131297617;
        vfcv_code = 2131297622;
        view_net_err = 2131297625;
        view_notify = 2131297626;
        viewpager = 2131297629;
        vp_banner = 2131297634;
        // vp_banner_detail gets 2131297636, skipping 2131297635, which vp_banner_default holds
        // inline.
        vp_banner_detail = 2131297636;
        vp_emojis = 2131297637;
        vp_matting = 2131297638;
        vp_recommend = 2131297639;
        vp_recommend_title1 = 2131297640;
        vp_recommend_title2 = 2131297641;
        vp_rooms = 2131297642;
        // Final assignment; once the block completes, every blank final holds a value between
        // 2131296257 and 2131297644.
        wb_container = 2131297644;
    }
}
