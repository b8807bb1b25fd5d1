/*
 * Holds 188 named int identifiers for drawables as public static fields of a class that cannot be
 * instantiated or subclassed. There are no methods, so callers read values directly as
 * DrawableIds.name. The only shared state is these fields. The values rise strictly in declaration
 * order, so every field holds a distinct number. Distinctness lasts only while no code assigns to
 * any of them.
 */
package app.drawables;

/**
 * Utility class providing access to resource IDs of drawables
 */
public final class DrawableIds {

    /**
     * The private constructor stops instances from being created. Together with the final class,
     * this leaves the static fields as the whole interface.
     */
    private DrawableIds() { }

    /**
     * None of these fields is final, so any code can reassign one at runtime, and every later
     * reader then sees the new value. Because they are not compile-time constants, javac does not
     * inline them into callers, and they cannot appear as switch case labels. Callers need if/else
     * comparisons instead. The block from here through abc_vector_test runs without holes, one per
     * field, from 2131165224 to 2131165302.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131165224;

    public static int abc_action_bar_item_background_material = 2131165225;

    public static int abc_btn_borderless_material = 2131165226;

    public static int abc_btn_check_material = 2131165227;

    public static int abc_btn_check_material_anim = 2131165228;

    public static int abc_btn_check_to_on_mtrl_000 = 2131165229;

    public static int abc_btn_check_to_on_mtrl_015 = 2131165230;

    public static int abc_btn_colored_material = 2131165231;

    public static int abc_btn_default_mtrl_shape = 2131165232;

    public static int abc_btn_radio_material = 2131165233;

    public static int abc_btn_radio_material_anim = 2131165234;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131165235;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131165236;

    public static int abc_btn_switch_to_on_mtrl_00001 = 2131165237;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131165238;

    public static int abc_cab_background_internal_bg = 2131165239;

    public static int abc_cab_background_top_material = 2131165240;

    public static int abc_cab_background_top_mtrl_alpha = 2131165241;

    public static int abc_control_background_material = 2131165242;

    public static int abc_dialog_material_background = 2131165243;

    public static int abc_edit_text_material = 2131165244;

    public static int abc_ic_ab_back_material = 2131165245;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131165246;

    public static int abc_ic_clear_material = 2131165247;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131165248;

    public static int abc_ic_go_search_api_material = 2131165249;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131165251;

    public static int abc_ic_menu_overflow_material = 2131165252;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131165254;

    public static int abc_ic_menu_share_mtrl_alpha = 2131165255;

    public static int abc_ic_search_api_material = 2131165256;

    public static int abc_ic_voice_search_api_material = 2131165257;

    public static int abc_item_background_holo_dark = 2131165258;

    public static int abc_item_background_holo_light = 2131165259;

    public static int abc_list_divider_material = 2131165260;

    public static int abc_list_divider_mtrl_alpha = 2131165261;

    public static int abc_list_focused_holo = 2131165262;

    public static int abc_list_longpressed_holo = 2131165263;

    public static int abc_list_pressed_holo_dark = 2131165264;

    public static int abc_list_pressed_holo_light = 2131165265;

    public static int abc_list_selector_background_transition_holo_dark = 2131165266;

    public static int abc_list_selector_background_transition_holo_light = 2131165267;

    public static int abc_list_selector_disabled_holo_dark = 2131165268;

    public static int abc_list_selector_disabled_holo_light = 2131165269;

    public static int abc_list_selector_holo_dark = 2131165270;

    public static int abc_list_selector_holo_light = 2131165271;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131165272;

    public static int abc_popup_background_mtrl_mult = 2131165273;

    public static int abc_ratingbar_indicator_material = 2131165274;

    public static int abc_ratingbar_material = 2131165275;

    public static int abc_ratingbar_small_material = 2131165276;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131165277;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;

    public static int abc_scrubber_primary_mtrl_alpha = 2131165280;

    public static int abc_scrubber_track_mtrl_alpha = 2131165281;

    public static int abc_seekbar_thumb_material = 2131165282;

    public static int abc_seekbar_tick_mark_material = 2131165283;

    public static int abc_seekbar_track_material = 2131165284;

    public static int abc_spinner_mtrl_am_alpha = 2131165285;

    public static int abc_spinner_textfield_background_material = 2131165286;

    public static int abc_star_black_48dp = 2131165287;

    public static int abc_star_half_black_48dp = 2131165288;

    public static int abc_switch_thumb_material = 2131165289;

    public static int abc_switch_track_mtrl_alpha = 2131165290;

    public static int abc_tab_indicator_material = 2131165291;

    public static int abc_tab_indicator_mtrl_alpha = 2131165292;

    public static int abc_text_cursor_material = 2131165293;

    public static int abc_text_select_handle_left_mtrl = 2131165294;

    public static int abc_text_select_handle_middle_mtrl = 2131165295;

    public static int abc_text_select_handle_right_mtrl = 2131165296;

    public static int abc_textfield_activated_mtrl_alpha = 2131165297;

    public static int abc_textfield_default_mtrl_alpha = 2131165298;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131165299;

    public static int abc_textfield_search_default_mtrl_alpha = 2131165300;

    public static int abc_textfield_search_material = 2131165301;

    public static int abc_vector_test = 2131165302;

    /**
     * The numbering jumps here from 2131165302 on abc_vector_test to 2131165312, a gap of ten. IDs
     * are not contiguous across the class, so one ID cannot be found by adding an offset to
     * another field.
     */
    public static int avd_hide_password = 2131165312;

    public static int avd_show_password = 2131165313;

    /**
     * The eight btn_ fields form one unbroken run, 2131165320 through 2131165327. The run starts
     * seven values above avd_show_password's 2131165313.
     */
    public static int btn_checkbox_checked_mtrl = 2131165320;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165321;

    public static int btn_checkbox_unchecked_mtrl = 2131165322;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165323;

    public static int btn_radio_off_mtrl = 2131165324;

    public static int btn_radio_off_to_on_mtrl_animation = 2131165325;

    public static int btn_radio_on_mtrl = 2131165326;

    public static int btn_radio_on_to_off_mtrl_animation = 2131165327;

    /**
     * The design_ fields continue from 2131165366 to 2131165370, one per field. This follows a gap
     * of 39 after btn_radio_on_to_off_mtrl_animation's 2131165327.
     */
    public static int design_fab_background = 2131165366;

    public static int design_ic_visibility = 2131165367;

    public static int design_ic_visibility_off = 2131165368;

    public static int design_password_eye = 2131165369;

    public static int design_snackbar_background = 2131165370;

    /**
     * The ic_ fields and indeterminate_static form an unbroken run from 2131165394 to 2131165412.
     * Nineteen fields take nineteen consecutive values.
     */
    public static int ic_arrow_back_black_24 = 2131165394;

    public static int ic_call_answer = 2131165395;

    public static int ic_call_answer_low = 2131165396;

    public static int ic_call_answer_video = 2131165397;

    public static int ic_call_answer_video_low = 2131165398;

    public static int ic_call_decline = 2131165399;

    public static int ic_call_decline_low = 2131165400;

    public static int ic_clear_black_24 = 2131165401;

    public static int ic_clock_black_24dp = 2131165402;

    public static int ic_keyboard_black_24dp = 2131165403;

    public static int ic_m3_chip_check = 2131165404;

    public static int ic_m3_chip_checked_circle = 2131165405;

    public static int ic_m3_chip_close = 2131165406;

    public static int ic_mtrl_checked_circle = 2131165407;

    public static int ic_mtrl_chip_checked_black = 2131165408;

    public static int ic_mtrl_chip_checked_circle = 2131165409;

    public static int ic_mtrl_chip_close_circle = 2131165410;

    public static int ic_search_black_24 = 2131165411;

    public static int indeterminate_static = 2131165412;

    /**
     * The m3_ fields run from 2131165430 to 2131165440 without holes. The next field,
     * material_cursor_drawable, skips 2131165441 and takes 2131165442.
     */
    public static int m3_avd_hide_password = 2131165430;

    public static int m3_avd_show_password = 2131165431;

    public static int m3_bottom_sheet_drag_handle = 2131165432;

    public static int m3_password_eye = 2131165433;

    public static int m3_popupmenu_background_overlay = 2131165434;

    public static int m3_radiobutton_ripple = 2131165435;

    public static int m3_selection_control_ripple = 2131165436;

    public static int m3_tabs_background = 2131165437;

    public static int m3_tabs_line_indicator = 2131165438;

    public static int m3_tabs_rounded_line_indicator = 2131165439;

    public static int m3_tabs_transparent_background = 2131165440;

    public static int material_cursor_drawable = 2131165442;

    /**
     * From here to material_ic_menu_arrow_up_black_24dp the values continue one per field, ending
     * at 2131165451.
     */
    public static int material_ic_calendar_black_24dp = 2131165443;

    public static int material_ic_clear_black_24dp = 2131165444;

    public static int material_ic_edit_black_24dp = 2131165445;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131165446;

    public static int material_ic_keyboard_arrow_next_black_24dp = 2131165447;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131165448;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131165449;

    public static int material_ic_menu_arrow_down_black_24dp = 2131165450;

    public static int material_ic_menu_arrow_up_black_24dp = 2131165451;

    /**
     * The mtrl_ block is the longest unbroken run in the class. It has 37 fields from 2131165457
     * to 2131165493, and 2131165493 minus 2131165457 plus one gives 37.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131165457;

    public static int mtrl_checkbox_button = 2131165458;

    public static int mtrl_checkbox_button_checked_unchecked = 2131165459;

    public static int mtrl_checkbox_button_icon = 2131165460;

    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131165461;

    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131165462;

    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131165463;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165464;

    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131165465;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165466;

    public static int mtrl_checkbox_button_unchecked_checked = 2131165467;

    public static int mtrl_dialog_background = 2131165468;

    public static int mtrl_dropdown_arrow = 2131165469;

    public static int mtrl_ic_arrow_drop_down = 2131165470;

    public static int mtrl_ic_arrow_drop_up = 2131165471;

    public static int mtrl_ic_cancel = 2131165472;

    public static int mtrl_ic_check_mark = 2131165473;

    public static int mtrl_ic_checkbox_checked = 2131165474;

    public static int mtrl_ic_checkbox_unchecked = 2131165475;

    public static int mtrl_ic_error = 2131165476;

    public static int mtrl_ic_indeterminate = 2131165477;

    public static int mtrl_navigation_bar_item_background = 2131165478;

    public static int mtrl_popupmenu_background = 2131165479;

    public static int mtrl_popupmenu_background_overlay = 2131165480;

    /**
     * The ten mtrl_switch_thumb fields take 2131165481 through 2131165490. Their order follows the
     * names, not any state sequence, so no meaning can be read from one thumb ID being above
     * another.
     */
    public static int mtrl_switch_thumb = 2131165481;

    public static int mtrl_switch_thumb_checked = 2131165482;

    public static int mtrl_switch_thumb_checked_pressed = 2131165483;

    public static int mtrl_switch_thumb_checked_unchecked = 2131165484;

    public static int mtrl_switch_thumb_pressed = 2131165485;

    public static int mtrl_switch_thumb_pressed_checked = 2131165486;

    public static int mtrl_switch_thumb_pressed_unchecked = 2131165487;

    public static int mtrl_switch_thumb_unchecked = 2131165488;

    public static int mtrl_switch_thumb_unchecked_checked = 2131165489;

    public static int mtrl_switch_thumb_unchecked_pressed = 2131165490;

    public static int mtrl_switch_track = 2131165491;

    public static int mtrl_switch_track_decoration = 2131165492;

    public static int mtrl_tabs_default_indicator = 2131165493;

    /**
     * navigation_empty_icon sits alone at 2131165501, after a gap of eight from
     * mtrl_tabs_default_indicator's 2131165493. The next field skips 2131165502.
     */
    public static int navigation_empty_icon = 2131165501;

    /**
     * The notification_ fields up to notification_bg_normal_pressed run 2131165503 to 2131165509.
     * notification_icon_background then skips 2131165510.
     */
    public static int notification_action_background = 2131165503;

    public static int notification_bg = 2131165504;

    public static int notification_bg_low = 2131165505;

    public static int notification_bg_low_normal = 2131165506;

    public static int notification_bg_low_pressed = 2131165507;

    public static int notification_bg_normal = 2131165508;

    public static int notification_bg_normal_pressed = 2131165509;

    /**
     * The values resume at 2131165511 and run without holes to 2131165515 on notification_tile_bg.
     */
    public static int notification_icon_background = 2131165511;

    public static int notification_oversize_large_icon_bg = 2131165512;

    public static int notification_template_icon_bg = 2131165513;

    public static int notification_template_icon_low_bg = 2131165514;

    public static int notification_tile_bg = 2131165515;

    /**
     * notify_panel_notification_icon_bg takes 2131165517, skipping 2131165516. Skips like this one
     * occur throughout, so nearness of two values says nothing on its own.
     */
    public static int notify_panel_notification_icon_bg = 2131165517;

    /**
     * test_level_drawable is at 2131165549, the widest gap in the class: 32 above the previous
     * field's 2131165517.
     */
    public static int test_level_drawable = 2131165549;

    public static int tooltip_frame_dark = 2131165551;

    /**
     * This is the last and largest value, 2131165552. The class therefore spans 2131165552 minus
     * 2131165224 plus one, which is 329 possible numbers. Only 188 of them are held by fields, so
     * a value between the smallest and largest may match no field at all.
     */
    public static int tooltip_frame_light = 2131165552;

}
