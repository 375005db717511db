/*
 * Holds the int identifiers for the app's string entries, in the layout of Android's R.string
 * table. Code elsewhere passes these ints to APIs that look up text, so an identifier must keep
 * the exact value the packaged resources expect. Fields come in two kinds. Those with an
 * initializer are compile-time constants. Blank finals get their value from the static block at
 * the end of the class. Across both kinds, each value shares the same upper half, 0x7f14. Values
 * rise strictly in declaration order, so no two fields hold the same value.
 */
package com.zalmetix.slopes.ui;

/**
 * The class is final and has only a private constructor, so it is never instantiated or subclassed
 * and serves purely as a namespace of static ints. Because the two field kinds share one numbering
 * sequence, code must treat every field as an opaque identifier and never assume which kind a
 * given name belongs to.
 */
public final class R$string {
  /**
   * A final field with a constant initializer is a compile-time constant, so javac copies its
   * value into each class that reads it. If this value changes, every class that reads it must be
   * recompiled or it keeps the old number. Such fields may also appear in switch case labels and
   * annotation values.
   */
  public static final int abc_action_bar_home_description=0x7f140001;
  
  public static final int abc_action_bar_up_description=0x7f140002;
  
  public static final int abc_action_menu_overflow_description=0x7f140003;
  
  public static final int abc_action_mode_done=0x7f140004;
  
  public static final int abc_activity_chooser_view_see_all=0x7f140005;
  
  public static final int abc_activitychooserview_choose_application=0x7f140006;
  
  public static final int abc_capital_off=0x7f140007;
  
  public static final int abc_capital_on=0x7f140008;
  
  public static final int abc_menu_alt_shortcut_label=0x7f140009;
  
  public static final int abc_menu_ctrl_shortcut_label=0x7f14000a;
  
  public static final int abc_menu_delete_shortcut_label=0x7f14000b;
  
  /**
   * The last of the first run of consecutive values, ending at 0x7f14001b. The next field,
   * amenity_bar, gets 0x7f140095, a jump of 0x7a. Values are not contiguous, so no identifier can
   * be found by adding an offset to another.
   */
  public static final int abc_menu_enter_shortcut_label=0x7f14000c;
  
  public static final int abc_menu_function_shortcut_label=0x7f14000d;
  
  public static final int abc_menu_meta_shortcut_label=0x7f14000e;
  
  public static final int abc_menu_shift_shortcut_label=0x7f14000f;
  
  public static final int abc_menu_space_shortcut_label=0x7f140010;
  
  public static final int abc_menu_sym_shortcut_label=0x7f140011;
  
  public static final int abc_prepend_shortcut_label=0x7f140012;
  
  public static final int abc_search_hint=0x7f140013;
  
  public static final int abc_searchview_description_clear=0x7f140014;
  
  public static final int abc_searchview_description_query=0x7f140015;
  
  public static final int abc_searchview_description_search=0x7f140016;
  
  public static final int abc_searchview_description_submit=0x7f140017;
  
  public static final int abc_searchview_description_voice=0x7f140018;
  
  public static final int abc_shareactionprovider_share_with=0x7f140019;
  
  public static final int abc_shareactionprovider_share_with_application=0x7f14001a;
  
  public static final int abc_toolbar_collapse_description=0x7f14001b;
  
  /**
   * First of the blank finals. It has no initializer here and gets its value from the static
   * block, so it is not a compile-time constant. It cannot be a switch case label or an annotation
   * value, and callers read the field at run time instead of having the number inlined.
   */
  public static final int amenity_bar;
  
  public static final int amenity_cafe;
  
  public static final int amenity_fast_food;
  
  public static final int amenity_food_court;
  
  public static final int amenity_information;
  
  public static final int amenity_lockers;
  
  public static final int amenity_lost_and_found;
  
  public static final int amenity_medical;
  
  public static final int amenity_restaurant;
  
  public static final int amenity_restrooms;
  
  public static final int amenity_ski_patrol;
  
  public static final int amenity_ski_school;
  
  /**
   * Last of the thirteen amenity identifiers, which the static block sets to the consecutive run
   * 0x7f140095 through 0x7f1400a1. Code that maps a list of amenities to text must name each
   * field, since the run is followed by a gap.
   */
  public static final int amenity_ticket_office;
  
  /**
   * Constant value 0x7f1400a4 follows amenity_ticket_office at 0x7f1400a1, a gap of 3. Even
   * alphabetically adjacent fields therefore need not differ by one.
   */
  public static final int androidx_startup=0x7f1400a4;
  
  public static final int api_error_bad_request=0x7f1400a5;
  
  public static final int api_error_default=0x7f1400a6;
  
  public static final int api_error_network=0x7f1400a7;
  
  public static final int api_error_rate_limit=0x7f1400a8;
  
  public static final int api_error_resource_not_found=0x7f1400a9;
  
  public static final int api_error_server=0x7f1400aa;
  
  public static final int api_error_server_offline=0x7f1400ab;
  
  public static final int api_error_unauthorized=0x7f1400ac;
  
  /**
   * Constant 0x7f1400ad. The next field, appbar_scrolling_view_behavior, is 0x7f1400c0, a jump of
   * 0x13 (19). It shows again that neighbouring names can sit far apart in value.
   */
  public static final int app_name=0x7f1400ad;
  
  public static final int appbar_scrolling_view_behavior=0x7f1400c0;
  
  /**
   * Blank final, set in the static block to 0x7f1400c6. That lands between its neighbours
   * 0x7f1400c0 and 0x7f1400d5, so both field kinds fill one shared ascending sequence.
   */
  public static final int beats_per_minute;
  
  public static final int bottom_sheet_behavior=0x7f1400d5;
  
  public static final int bottomsheet_action_collapse=0x7f1400d6;
  
  public static final int bottomsheet_action_collapse_description=0x7f1400d7;
  
  public static final int bottomsheet_action_expand=0x7f1400d8;
  
  public static final int bottomsheet_action_expand_description=0x7f1400d9;
  
  public static final int bottomsheet_action_expand_halfway=0x7f1400da;
  
  public static final int bottomsheet_action_half_expand_description=0x7f1400db;
  
  public static final int bottomsheet_drag_handle_content_description=0x7f1400dc;
  
  public static final int bottomsheet_state_collapsed=0x7f1400dd;
  
  public static final int bottomsheet_state_expanded=0x7f1400de;
  
  public static final int bottomsheet_state_half_expanded=0x7f1400df;
  
  public static final int call_notification_answer_action=0x7f1400e7;
  
  public static final int call_notification_answer_video_action=0x7f1400e8;
  
  public static final int call_notification_decline_action=0x7f1400e9;
  
  public static final int call_notification_hang_up_action=0x7f1400ea;
  
  public static final int call_notification_incoming_text=0x7f1400eb;
  
  public static final int call_notification_ongoing_text=0x7f1400ec;
  
  public static final int call_notification_screening_text=0x7f1400ed;
  
  public static final int character_counter_content_description=0x7f1400f3;
  
  public static final int character_counter_overflowed_content_description=0x7f1400f4;
  
  public static final int character_counter_pattern=0x7f1400f5;
  
  public static final int clear_text_end_icon_content_description=0x7f1400f9;
  
  public static final int common_google_play_services_unknown_issue=0x7f140105;
  
  public static final int copy_toast_msg=0x7f140137;
  
  public static final int dot_spacer=0x7f14016e;
  
  public static final int east_abbreviation=0x7f140174;
  
  public static final int ellipses;
  
  public static final int empty_message_error_text=0x7f140183;
  
  /**
   * Nine of the eleven equipment_type fields are blank finals. Any switch that branches on
   * equipment identifiers cannot use them as case labels and would need if/else comparisons
   * instead.
   */
  public static final int equipment_type_bike;
  
  public static final int equipment_type_monoski;
  
  public static final int equipment_type_other;
  
  public static final int equipment_type_sitski;
  
  /**
   * One of only two constant equipment identifiers, at 0x7f14018f. The static block puts
   * equipment_type_skiing_short at 0x7f140190, directly after it, and equipment_type_snowbike at
   * 0x7f140191. Its sibling constant equipment_type_snowboarding follows at 0x7f140192.
   */
  public static final int equipment_type_skiing=0x7f14018f;
  
  public static final int equipment_type_skiing_short;
  
  public static final int equipment_type_snowbike;
  
  /**
   * Constant 0x7f140192 sits between the blank finals equipment_type_snowbike (0x7f140191) and
   * equipment_type_snowboarding_short (0x7f140193). Renumbering either kind shifts the other, so
   * the two sets of values must stay in step.
   */
  public static final int equipment_type_snowboarding=0x7f140192;
  
  public static final int equipment_type_snowboarding_short;
  
  public static final int equipment_type_splitboard;
  
  public static final int equipment_type_telemark;
  
  public static final int error_a11y_label=0x7f140196;
  
  public static final int error_icon_content_description=0x7f140197;
  
  public static final int exporting_loading_title=0x7f1401b5;
  
  public static final int exposed_dropdown_menu_content_description=0x7f1401b6;
  
  public static final int fab_transformation_scrim_behavior=0x7f1401b7;
  
  public static final int fab_transformation_sheet_behavior=0x7f1401b8;
  
  public static final int fallback_menu_item_copy_link=0x7f1401ba;
  
  public static final int fallback_menu_item_open_in_browser=0x7f1401bb;
  
  public static final int fallback_menu_item_share_link=0x7f1401bc;
  
  /**
   * The feature_status group mixes both kinds. open_at, open_until and scheduled_open have
   * constant initializers, and the other nine are blank finals. Only those three can be case
   * labels, so code choosing a status label by identifier has to compare against the rest at run
   * time.
   */
  public static final int feature_status_closed;
  
  public static final int feature_status_for_format;
  
  public static final int feature_status_generic;
  
  public static final int feature_status_groomed;
  
  public static final int feature_status_hold;
  
  public static final int feature_status_open;
  
  /**
   * Constant 0x7f1401ce, directly after feature_status_open, which the static block sets to
   * 0x7f1401cd. feature_status_open_until takes 0x7f1401cf, so the open, open_at and open_until
   * identifiers form a consecutive run split across the two field kinds.
   */
  public static final int feature_status_open_at=0x7f1401ce;
  
  public static final int feature_status_open_until=0x7f1401cf;
  
  public static final int feature_status_partial;
  
  public static final int feature_status_scheduled;
  
  /**
   * Constant 0x7f1401d2, wedged between feature_status_scheduled (0x7f1401d1) and
   * feature_status_until_format (0x7f1401d3), both of which are set in the static block.
   */
  public static final int feature_status_scheduled_open=0x7f1401d2;
  
  public static final int feature_status_until_format;
  
  /**
   * Each of the eighteen friend_stat fields is a blank final. The static block gives them the
   * consecutive values 0x7f1401e6 through 0x7f1401f7 in declaration order, so the full name always
   * sorts just before its short variants.
   */
  public static final int friend_stat_days;
  
  public static final int friend_stat_days_short;
  
  public static final int friend_stat_max_daily_distance;
  
  public static final int friend_stat_max_daily_distance_extra_short;
  
  public static final int friend_stat_max_daily_distance_short;
  
  public static final int friend_stat_max_daily_vertical;
  
  public static final int friend_stat_max_daily_vertical_extra_short;
  
  public static final int friend_stat_max_daily_vertical_short;
  
  public static final int friend_stat_runs;
  
  public static final int friend_stat_runs_short;
  
  public static final int friend_stat_time_on_runs;
  
  public static final int friend_stat_time_on_runs_short;
  
  public static final int friend_stat_top_speed;
  
  public static final int friend_stat_top_speed_short;
  
  public static final int friend_stat_total_distance;
  
  public static final int friend_stat_total_distance_short;
  
  public static final int friend_stat_total_vertical;
  
  public static final int friend_stat_total_vertical_short;
  
  /**
   * Constant 0x7f14020e. It is separated from friend_stat_total_vertical_short at 0x7f1401f7 by
   * 0x17, another gap that rules out offset arithmetic.
   */
  public static final int generic_error_dialog_message=0x7f14020e;
  
  public static final int generic_error_dialog_title=0x7f14020f;
  
  public static final int global_positioning_system_abbreviation=0x7f140216;
  
  public static final int hide_bottom_view_on_scroll_behavior=0x7f14025a;
  
  /**
   * The four highlights_date_label fields are blank finals, set to 0x7f14025d through 0x7f140260
   * in the static block.
   */
  public static final int highlights_date_label_highest_peak;
  
  public static final int highlights_date_label_longest_run;
  
  public static final int highlights_date_label_top_speed;
  
  public static final int highlights_date_label_unknown;
  
  public static final int highlights_duration_label_season;
  
  /**
   * The only constant among the highlights_duration labels. It is 0x7f140262, between
   * highlights_duration_label_season at 0x7f140261 and highlights_duration_label_year at
   * 0x7f140263, both assigned in the static block.
   */
  public static final int highlights_duration_label_unknown=0x7f140262;
  
  public static final int highlights_duration_label_year;
  
  /**
   * Constant 0x7f14026f. Together with highlights_share_button_title at 0x7f140270, these are the
   * only constants in the highlights group, which otherwise consists of blank finals.
   */
  public static final int highlights_select_photo_button_title=0x7f14026f;
  
  public static final int highlights_share_button_title=0x7f140270;
  
  /**
   * The thirteen highlights_stat_label fields are blank finals, set to 0x7f140272 through
   * 0x7f14027e. highlights_stat_label_unknown sits at 0x7f14027c, between top_speed and vertical,
   * not at either end of the run.
   */
  public static final int highlights_stat_label_countries;
  
  public static final int highlights_stat_label_days;
  
  public static final int highlights_stat_label_distance;
  
  public static final int highlights_stat_label_most_visited;
  
  public static final int highlights_stat_label_often_rode_with;
  
  public static final int highlights_stat_label_resorts;
  
  public static final int highlights_stat_label_runs;
  
  public static final int highlights_stat_label_solo_days;
  
  public static final int highlights_stat_label_time;
  
  public static final int highlights_stat_label_top_speed;
  
  public static final int highlights_stat_label_unknown;
  
  public static final int highlights_stat_label_vertical;
  
  public static final int highlights_stat_label_your_crew;
  
  public static final int icon_content_description=0x7f1402b9;
  
  public static final int imported_generic=0x7f1402c1;
  
  public static final int imported_ski_tracks=0x7f1402c2;
  
  public static final int item_view_role_description=0x7f1402d9;
  
  /**
   * Constant 0x7f14036b. The following m3 group starts at 0x7f140396, a jump of 0x2b.
   */
  public static final int limited_data=0x7f14036b;
  
  public static final int m3_exceed_max_badge_text_suffix=0x7f140396;
  
  public static final int m3_loading_indicator_content_description=0x7f140397;
  
  public static final int m3_overflow_linear_layout_button_content_description=0x7f140398;
  
  public static final int m3_overflow_linear_layout_button_tooltip_text=0x7f140399;
  
  public static final int m3_ref_typeface_brand_medium=0x7f14039a;
  
  public static final int m3_ref_typeface_brand_regular=0x7f14039b;
  
  public static final int m3_ref_typeface_plain_medium=0x7f14039c;
  
  public static final int m3_ref_typeface_plain_regular=0x7f14039d;
  
  public static final int m3_sys_motion_easing_emphasized=0x7f14039e;
  
  public static final int m3_sys_motion_easing_emphasized_accelerate=0x7f14039f;
  
  public static final int m3_sys_motion_easing_emphasized_decelerate=0x7f1403a0;
  
  public static final int m3_sys_motion_easing_emphasized_path_data=0x7f1403a1;
  
  public static final int m3_sys_motion_easing_legacy=0x7f1403a2;
  
  public static final int m3_sys_motion_easing_legacy_accelerate=0x7f1403a3;
  
  public static final int m3_sys_motion_easing_legacy_decelerate=0x7f1403a4;
  
  public static final int m3_sys_motion_easing_linear=0x7f1403a5;
  
  public static final int m3_sys_motion_easing_standard=0x7f1403a6;
  
  public static final int m3_sys_motion_easing_standard_accelerate=0x7f1403a7;
  
  public static final int m3_sys_motion_easing_standard_decelerate=0x7f1403a8;
  
  /**
   * Constant 0x7f1403d2. The next attribution group begins at 0x7f1403f3.
   */
  public static final int map_option_photos=0x7f1403d2;
  
  /**
   * Declaration order follows character codes, not case-insensitive order. Uppercase letters sort
   * before the underscore, so the camel-case attribution names here (0x7f1403f3 to 0x7f1403fe)
   * come before attribution_close_button_description at 0x7f1403ff.
   */
  public static final int mapbox_attributionErrorNoBrowser=0x7f1403f3;
  
  public static final int mapbox_attributionGeofencingConsentedNegative=0x7f1403f4;
  
  public static final int mapbox_attributionGeofencingConsentedPositive=0x7f1403f5;
  
  public static final int mapbox_attributionGeofencingMessage=0x7f1403f6;
  
  public static final int mapbox_attributionGeofencingRevokedNegative=0x7f1403f7;
  
  public static final int mapbox_attributionGeofencingRevokedPositive=0x7f1403f8;
  
  public static final int mapbox_attributionGeofencingTitle=0x7f1403f9;
  
  public static final int mapbox_attributionTelemetryMessage=0x7f1403fa;
  
  public static final int mapbox_attributionTelemetryNegative=0x7f1403fb;
  
  public static final int mapbox_attributionTelemetryNeutral=0x7f1403fc;
  
  public static final int mapbox_attributionTelemetryPositive=0x7f1403fd;
  
  public static final int mapbox_attributionTelemetryTitle=0x7f1403fe;
  
  public static final int mapbox_attribution_close_button_description=0x7f1403ff;
  
  public static final int mapbox_attribution_geofencing_switch_label=0x7f140400;
  
  public static final int mapbox_attribution_telemetry_learn_more=0x7f140401;
  
  public static final int mapbox_attribution_telemetry_message_disabled=0x7f140402;
  
  public static final int mapbox_attribution_telemetry_message_enabled=0x7f140403;
  
  public static final int mapbox_attribution_telemetry_switch_label=0x7f140404;
  
  /**
   * Value 0x7f140405 comes after attribution_telemetry_switch_label at 0x7f140404. In character
   * order the underscore precedes a lowercase s, so this plural name follows every attribution_
   * name.
   */
  public static final int mapbox_attributionsDialogTitle=0x7f140405;
  
  public static final int mapbox_compassContentDescription=0x7f140406;
  
  public static final int mapbox_consolidated_attr_icon_a11y_hint=0x7f140407;
  
  public static final int mapbox_consolidated_attr_icon_a11y_label=0x7f140408;
  
  public static final int mapbox_geofencing_consent=0x7f140409;
  
  public static final int mapbox_indoorselector_building=0x7f14040a;
  
  public static final int mapbox_indoorselector_scroll_down=0x7f14040b;
  
  public static final int mapbox_indoorselector_scroll_up=0x7f14040c;
  
  public static final int mapbox_privacy_policy=0x7f14040d;
  
  public static final int mapbox_telemetryImproveMap=0x7f14040e;
  
  public static final int mapbox_telemetryLink=0x7f14040f;
  
  public static final int mapbox_telemetrySettings=0x7f140410;
  
  public static final int mapbox_warning_attribution_disabled=0x7f140411;
  
  public static final int mapbox_warning_logo_disabled=0x7f140412;
  
  /**
   * Constant 0x7f140413 follows the previous group's last value 0x7f140412 with no gap, so
   * unrelated groups can also be adjacent.
   */
  public static final int material_clock_display_divider=0x7f140413;
  
  public static final int material_clock_toggle_content_description=0x7f140414;
  
  public static final int material_hour_24h_suffix=0x7f140415;
  
  public static final int material_hour_selection=0x7f140416;
  
  public static final int material_hour_suffix=0x7f140417;
  
  public static final int material_minute_selection=0x7f140418;
  
  public static final int material_minute_suffix=0x7f140419;
  
  public static final int material_motion_easing_accelerated=0x7f14041a;
  
  public static final int material_motion_easing_decelerated=0x7f14041b;
  
  public static final int material_motion_easing_emphasized=0x7f14041c;
  
  public static final int material_motion_easing_linear=0x7f14041d;
  
  public static final int material_motion_easing_standard=0x7f14041e;
  
  public static final int material_slider_range_end=0x7f14041f;
  
  public static final int material_slider_range_start=0x7f140420;
  
  public static final int material_slider_value=0x7f140421;
  
  public static final int material_timepicker_am=0x7f140422;
  
  public static final int material_timepicker_clock_mode_description=0x7f140423;
  
  public static final int material_timepicker_clock_mode_tooltip=0x7f140424;
  
  public static final int material_timepicker_hour=0x7f140425;
  
  public static final int material_timepicker_hour_error=0x7f140426;
  
  public static final int material_timepicker_hour_error_24h=0x7f140427;
  
  public static final int material_timepicker_minute=0x7f140428;
  
  public static final int material_timepicker_minute_error=0x7f140429;
  
  public static final int material_timepicker_pm=0x7f14042a;
  
  public static final int material_timepicker_select_time=0x7f14042b;
  
  public static final int material_timepicker_text_input_mode_description=0x7f14042c;
  
  public static final int material_timepicker_text_input_mode_tooltip=0x7f14042d;
  
  /**
   * Constant 0x7f140468, a jump of 0x3b from material_timepicker_text_input_mode_tooltip at
   * 0x7f14042d.
   */
  public static final int more_activities=0x7f140468;
  
  public static final int mtrl_badge_numberless_content_description=0x7f140469;
  
  public static final int mtrl_button_collapsed_content_description=0x7f14046a;
  
  public static final int mtrl_button_expanded_content_description=0x7f14046b;
  
  public static final int mtrl_button_overflow_icon_content_description=0x7f14046c;
  
  public static final int mtrl_button_snackbar_close_content_description=0x7f14046d;
  
  public static final int mtrl_checkbox_button_icon_path_checked=0x7f14046e;
  
  public static final int mtrl_checkbox_button_icon_path_group_name=0x7f14046f;
  
  public static final int mtrl_checkbox_button_icon_path_indeterminate=0x7f140470;
  
  public static final int mtrl_checkbox_button_icon_path_name=0x7f140471;
  
  public static final int mtrl_checkbox_button_path_checked=0x7f140472;
  
  public static final int mtrl_checkbox_button_path_group_name=0x7f140473;
  
  public static final int mtrl_checkbox_button_path_name=0x7f140474;
  
  public static final int mtrl_checkbox_button_path_unchecked=0x7f140475;
  
  public static final int mtrl_checkbox_state_description_checked=0x7f140476;
  
  public static final int mtrl_checkbox_state_description_indeterminate=0x7f140477;
  
  public static final int mtrl_checkbox_state_description_unchecked=0x7f140478;
  
  public static final int mtrl_chip_close_icon_content_description=0x7f140479;
  
  public static final int mtrl_exceed_max_badge_number_content_description=0x7f14047a;
  
  public static final int mtrl_exceed_max_badge_number_suffix=0x7f14047b;
  
  public static final int mtrl_picker_a11y_next_month=0x7f14047c;
  
  public static final int mtrl_picker_a11y_prev_month=0x7f14047d;
  
  public static final int mtrl_picker_announce_current_range_selection=0x7f14047e;
  
  public static final int mtrl_picker_announce_current_selection=0x7f14047f;
  
  public static final int mtrl_picker_announce_current_selection_none=0x7f140480;
  
  public static final int mtrl_picker_cancel=0x7f140481;
  
  public static final int mtrl_picker_confirm=0x7f140482;
  
  public static final int mtrl_picker_date_header_selected=0x7f140483;
  
  public static final int mtrl_picker_date_header_title=0x7f140484;
  
  public static final int mtrl_picker_date_header_unselected=0x7f140485;
  
  public static final int mtrl_picker_day_of_week_column_header=0x7f140486;
  
  public static final int mtrl_picker_end_date_description=0x7f140487;
  
  public static final int mtrl_picker_invalid_format=0x7f140488;
  
  public static final int mtrl_picker_invalid_format_example=0x7f140489;
  
  public static final int mtrl_picker_invalid_format_use=0x7f14048a;
  
  public static final int mtrl_picker_invalid_range=0x7f14048b;
  
  public static final int mtrl_picker_navigate_to_current_year_description=0x7f14048c;
  
  public static final int mtrl_picker_navigate_to_year_description=0x7f14048d;
  
  public static final int mtrl_picker_next_month_tooltip=0x7f14048e;
  
  public static final int mtrl_picker_out_of_range=0x7f14048f;
  
  public static final int mtrl_picker_pane_title_calendar_view=0x7f140490;
  
  public static final int mtrl_picker_pane_title_year_view=0x7f140491;
  
  public static final int mtrl_picker_prev_month_tooltip=0x7f140492;
  
  public static final int mtrl_picker_range_header_only_end_selected=0x7f140493;
  
  public static final int mtrl_picker_range_header_only_start_selected=0x7f140494;
  
  public static final int mtrl_picker_range_header_selected=0x7f140495;
  
  public static final int mtrl_picker_range_header_title=0x7f140496;
  
  public static final int mtrl_picker_range_header_unselected=0x7f140497;
  
  public static final int mtrl_picker_save=0x7f140498;
  
  public static final int mtrl_picker_start_date_description=0x7f140499;
  
  public static final int mtrl_picker_text_input_date_hint=0x7f14049a;
  
  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f14049b;
  
  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f14049c;
  
  public static final int mtrl_picker_text_input_day_abbr=0x7f14049d;
  
  public static final int mtrl_picker_text_input_month_abbr=0x7f14049e;
  
  public static final int mtrl_picker_text_input_year_abbr=0x7f14049f;
  
  public static final int mtrl_picker_today_description=0x7f1404a0;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f1404a1;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode_tooltip=0x7f1404a2;
  
  public static final int mtrl_picker_toggle_to_day_selection=0x7f1404a3;
  
  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f1404a4;
  
  public static final int mtrl_picker_toggle_to_text_input_mode_tooltip=0x7f1404a5;
  
  public static final int mtrl_picker_toggle_to_year_selection=0x7f1404a6;
  
  public static final int mtrl_switch_thumb_group_name=0x7f1404a7;
  
  public static final int mtrl_switch_thumb_path_checked=0x7f1404a8;
  
  public static final int mtrl_switch_thumb_path_morphing=0x7f1404a9;
  
  public static final int mtrl_switch_thumb_path_name=0x7f1404aa;
  
  public static final int mtrl_switch_thumb_path_pressed=0x7f1404ab;
  
  public static final int mtrl_switch_thumb_path_unchecked=0x7f1404ac;
  
  public static final int mtrl_switch_track_decoration_path=0x7f1404ad;
  
  public static final int mtrl_switch_track_path=0x7f1404ae;
  
  public static final int mtrl_timepicker_cancel=0x7f1404af;
  
  public static final int mtrl_timepicker_confirm=0x7f1404b0;
  
  public static final int nav_rail_collapsed_a11y_label=0x7f1404b3;
  
  public static final int nav_rail_expanded_a11y_label=0x7f1404b4;
  
  /**
   * The four direction abbreviations are spread out: east 0x7f140174, north 0x7f1404c5, south
   * 0x7f140824 and west 0x7f140980. Code that picks one by compass direction must map each field
   * explicitly.
   */
  public static final int north_abbreviation=0x7f1404c5;
  
  public static final int not_applicable_abbreviation=0x7f1404c6;
  
  public static final int password_toggle_content_description=0x7f140538;
  
  public static final int path_password_eye=0x7f140539;
  
  public static final int path_password_eye_mask_strike_through=0x7f14053a;
  
  public static final int path_password_eye_mask_visible=0x7f14053b;
  
  public static final int path_password_strike_through=0x7f14053c;
  
  /**
   * Constant 0x7f14054a. The following resort_feature_generic_gate_title is 0x7f1406c8, the widest
   * jump in the file, at 0x17e.
   */
  public static final int premium=0x7f14054a;
  
  public static final int resort_feature_generic_gate_title=0x7f1406c8;
  
  public static final int resort_off_piste=0x7f1406cd;
  
  public static final int resort_unlisted=0x7f140714;
  
  /**
   * Blank final, set to 0x7f14072a. That lies between resort_unlisted at 0x7f140714 and
   * search_menu_title at 0x7f140752.
   */
  public static final int rode_with_more;
  
  public static final int search_menu_title=0x7f140752;
  
  public static final int searchbar_scrolling_view_behavior=0x7f14077b;
  
  public static final int searchview_clear_text_content_description=0x7f14077c;
  
  public static final int searchview_navigation_content_description=0x7f14077d;
  
  public static final int share_card_made_with=0x7f14079b;
  
  public static final int share_card_transparent_background_add_image_title=0x7f14079c;
  
  public static final int share_card_transparent_background_label=0x7f14079d;
  
  public static final int share_card_transparent_background_remove_image_title=0x7f14079e;
  
  /**
   * shop_rental and shop_sport are blank finals, set to 0x7f1407af and 0x7f1407b0. The constant
   * side_sheet_accessibility_pane_title continues at 0x7f1407b1.
   */
  public static final int shop_rental;
  
  public static final int shop_sport;
  
  public static final int side_sheet_accessibility_pane_title=0x7f1407b1;
  
  public static final int side_sheet_behavior=0x7f1407b2;
  
  public static final int south_abbreviation=0x7f140824;
  
  public static final int sport_other=0x7f140826;
  
  public static final int sport_skiing=0x7f140827;
  
  public static final int sport_snowboarding=0x7f140828;
  
  /**
   * In the sport_type group, only other_winter and the two secondary titles (backcountry and
   * downhill) carry constant initializers. The rest are blank finals. Together they run without
   * gaps from 0x7f140829 to 0x7f140837.
   */
  public static final int sport_type_cycle_downhill_title;
  
  public static final int sport_type_cycle_title;
  
  public static final int sport_type_other;
  
  /**
   * Constant 0x7f14082c, immediately after sport_type_other at 0x7f14082b, which is set in the
   * static block.
   */
  public static final int sport_type_other_winter=0x7f14082c;
  
  public static final int sport_type_snow_backcountry_secondary_title=0x7f14082d;
  
  public static final int sport_type_snow_backcountry_short_title;
  
  public static final int sport_type_snow_backcountry_title;
  
  public static final int sport_type_snow_cat_short_title;
  
  public static final int sport_type_snow_cat_title;
  
  public static final int sport_type_snow_dogsled_title;
  
  /**
   * Constant 0x7f140833, between sport_type_snow_dogsled_title at 0x7f140832 and
   * sport_type_snow_downhill_short_title at 0x7f140834.
   */
  public static final int sport_type_snow_downhill_secondary_title=0x7f140833;
  
  public static final int sport_type_snow_downhill_short_title;
  
  public static final int sport_type_snow_downhill_title;
  
  public static final int sport_type_snow_shoe_title;
  
  public static final int sport_type_snow_xc_title;
  
  /**
   * The first six stat_label fields run from 0x7f140838 to 0x7f14083d. stat_label_days_recorded
   * then jumps to 0x7f140855, a gap of 0x18 (24), even though the names are adjacent.
   */
  public static final int stat_label_altitude;
  
  public static final int stat_label_area;
  
  public static final int stat_label_avg_bpm;
  
  public static final int stat_label_avg_speed;
  
  public static final int stat_label_bpm;
  
  public static final int stat_label_calories;
  
  public static final int stat_label_days_recorded;
  
  public static final int stat_label_distance;
  
  public static final int stat_label_duration;
  
  /**
   * The only constant stat label, 0x7f140858. It is flanked by stat_label_duration at 0x7f140857
   * and stat_label_facing at 0x7f140859, both set in the static block.
   */
  public static final int stat_label_enable_button_title=0x7f140858;
  
  public static final int stat_label_facing;
  
  public static final int stat_label_kilojoules;
  
  public static final int stat_label_latitude;
  
  public static final int stat_label_lift_capacity;
  
  public static final int stat_label_longitude;
  
  public static final int stat_label_max_bpm;
  
  public static final int stat_label_open_percentage;
  
  public static final int stat_label_participants;
  
  public static final int stat_label_perimeter;
  
  public static final int stat_label_slope;
  
  public static final int stat_label_speed;
  
  public static final int stat_label_top_speed;
  
  public static final int stat_label_trail_count;
  
  /**
   * stat_label_unknown is 0x7f140866, between trail_count and vertical. Like
   * highlights_stat_label_unknown, its position in the sequence comes from its name, not from
   * being a fallback entry.
   */
  public static final int stat_label_unknown;
  
  public static final int stat_label_vertical;
  
  /**
   * Constant 0x7f140869 follows stat_label_vertical at 0x7f140867, skipping one value.
   */
  public static final int status_bar_notification_info_overflow=0x7f140869;
  
  /**
   * The title group alternates between kinds. activity, add, devices, garmin, two_dash, unknown,
   * untitled and walkway are blank finals, and the remaining titles are constants. For example,
   * title_dash at 0x7f1408fc falls between title_add (0x7f1408ed) and title_devices (0x7f140900).
   */
  public static final int title_activity;
  
  public static final int title_add;
  
  public static final int title_dash=0x7f1408fc;
  
  public static final int title_devices;
  
  public static final int title_garmin;
  
  public static final int title_ikon_pass=0x7f140915;
  
  public static final int title_insta360=0x7f140917;
  
  public static final int title_loading=0x7f14091f;
  
  public static final int title_manual_activity=0x7f140922;
  
  public static final int title_sample_activity=0x7f14093a;
  
  public static final int title_track_with=0x7f140946;
  
  /**
   * Blank final, set to 0x7f140947, right after the constant title_track_with at 0x7f140946.
   * title_unknown and title_untitled continue at 0x7f140948 and 0x7f140949.
   */
  public static final int title_two_dash;
  
  public static final int title_unknown;
  
  public static final int title_untitled;
  
  public static final int title_walkway;
  
  /**
   * All six tracked_with fields are constants, at 0x7f14094f through 0x7f140954, so these are the
   * only group here usable in full as switch case labels.
   */
  public static final int tracked_with_android=0x7f14094f;
  
  public static final int tracked_with_apple_watch=0x7f140950;
  
  public static final int tracked_with_garmin=0x7f140951;
  
  public static final int tracked_with_garmin_device_format=0x7f140952;
  
  public static final int tracked_with_ikon=0x7f140953;
  
  public static final int tracked_with_iphone=0x7f140954;
  
  public static final int website_headline=0x7f14097c;
  
  public static final int website_not_provided_description=0x7f14097d;
  
  /**
   * The highest value in the class, 0x7f140980, and the last field declared, consistent with the
   * strictly ascending order.
   */
  public static final int west_abbreviation=0x7f140980;
  
  static {
    // Runs once, during class initialization. Any read of a blank final from another class first
    // triggers that initialization, so callers always see the assigned value, never the default 0.
    // Reading only a constant field does not trigger it, because that value is already inlined.
    // Java requires every blank final above to be assigned exactly once here.
    amenity_bar=0x7f140095;
    amenity_cafe=0x7f140096;
    amenity_fast_food=0x7f140097;
    amenity_food_court=0x7f140098;
    amenity_information=0x7f140099;
    amenity_lockers=0x7f14009a;
    amenity_lost_and_found=0x7f14009b;
    amenity_medical=0x7f14009c;
    amenity_restaurant=0x7f14009d;
    amenity_restrooms=0x7f14009e;
    amenity_ski_patrol=0x7f14009f;
    amenity_ski_school=0x7f1400a0;
    amenity_ticket_office=0x7f1400a1;
    // Value 0x7f1400c6. It must stay inside the gap between appbar_scrolling_view_behavior
    // (0x7f1400c0) and bottom_sheet_behavior (0x7f1400d5) to keep the ascending order.
    beats_per_minute=0x7f1400c6;
    // Value 0x7f140180, between east_abbreviation at 0x7f140174 and empty_message_error_text at
    // 0x7f140183.
    ellipses=0x7f140180;
    equipment_type_bike=0x7f14018b;
    equipment_type_monoski=0x7f14018c;
    equipment_type_other=0x7f14018d;
    equipment_type_sitski=0x7f14018e;
    // Value 0x7f140190, one above the constant equipment_type_skiing at 0x7f14018f.
    equipment_type_skiing_short=0x7f140190;
    equipment_type_snowbike=0x7f140191;
    equipment_type_snowboarding_short=0x7f140193;
    equipment_type_splitboard=0x7f140194;
    equipment_type_telemark=0x7f140195;
    // The feature_status assignments skip 0x7f1401ca through 0x7f1401cc after feature_status_hold.
    // No field in this class takes those three values.
    feature_status_closed=0x7f1401c5;
    feature_status_for_format=0x7f1401c6;
    feature_status_generic=0x7f1401c7;
    feature_status_groomed=0x7f1401c8;
    feature_status_hold=0x7f1401c9;
    feature_status_open=0x7f1401cd;
    feature_status_partial=0x7f1401d0;
    feature_status_scheduled=0x7f1401d1;
    feature_status_until_format=0x7f1401d3;
    // The eighteen friend_stat assignments run without gaps, each one above the last.
    friend_stat_days=0x7f1401e6;
    friend_stat_days_short=0x7f1401e7;
    friend_stat_max_daily_distance=0x7f1401e8;
    friend_stat_max_daily_distance_extra_short=0x7f1401e9;
    friend_stat_max_daily_distance_short=0x7f1401ea;
    friend_stat_max_daily_vertical=0x7f1401eb;
    friend_stat_max_daily_vertical_extra_short=0x7f1401ec;
    friend_stat_max_daily_vertical_short=0x7f1401ed;
    friend_stat_runs=0x7f1401ee;
    friend_stat_runs_short=0x7f1401ef;
    friend_stat_time_on_runs=0x7f1401f0;
    friend_stat_time_on_runs_short=0x7f1401f1;
    friend_stat_top_speed=0x7f1401f2;
    friend_stat_top_speed_short=0x7f1401f3;
    friend_stat_total_distance=0x7f1401f4;
    friend_stat_total_distance_short=0x7f1401f5;
    friend_stat_total_vertical=0x7f1401f6;
    friend_stat_total_vertical_short=0x7f1401f7;
    // The highlights_date_label and highlights_duration_label assignments run from 0x7f14025d to
    // 0x7f140263, skipping 0x7f140262, which belongs to the constant
    // highlights_duration_label_unknown.
    highlights_date_label_highest_peak=0x7f14025d;
    highlights_date_label_longest_run=0x7f14025e;
    highlights_date_label_top_speed=0x7f14025f;
    highlights_date_label_unknown=0x7f140260;
    highlights_duration_label_season=0x7f140261;
    highlights_duration_label_year=0x7f140263;
    // Starts at 0x7f140272, one above the constant highlights_share_button_title at 0x7f140270,
    // with 0x7f140271 unused in this class.
    highlights_stat_label_countries=0x7f140272;
    highlights_stat_label_days=0x7f140273;
    highlights_stat_label_distance=0x7f140274;
    highlights_stat_label_most_visited=0x7f140275;
    highlights_stat_label_often_rode_with=0x7f140276;
    highlights_stat_label_resorts=0x7f140277;
    highlights_stat_label_runs=0x7f140278;
    highlights_stat_label_solo_days=0x7f140279;
    highlights_stat_label_time=0x7f14027a;
    highlights_stat_label_top_speed=0x7f14027b;
    highlights_stat_label_unknown=0x7f14027c;
    highlights_stat_label_vertical=0x7f14027d;
    highlights_stat_label_your_crew=0x7f14027e;
    // Value 0x7f14072a, inside the gap between resort_unlisted (0x7f140714) and search_menu_title
    // (0x7f140752).
    rode_with_more=0x7f14072a;
    shop_rental=0x7f1407af;
    shop_sport=0x7f1407b0;
    // The sport_type assignments skip 0x7f14082c, 0x7f14082d and 0x7f140833, which belong to the
    // constant fields declared among them.
    sport_type_cycle_downhill_title=0x7f140829;
    sport_type_cycle_title=0x7f14082a;
    sport_type_other=0x7f14082b;
    sport_type_snow_backcountry_short_title=0x7f14082e;
    sport_type_snow_backcountry_title=0x7f14082f;
    sport_type_snow_cat_short_title=0x7f140830;
    sport_type_snow_cat_title=0x7f140831;
    sport_type_snow_dogsled_title=0x7f140832;
    sport_type_snow_downhill_short_title=0x7f140834;
    sport_type_snow_downhill_title=0x7f140835;
    sport_type_snow_shoe_title=0x7f140836;
    sport_type_snow_xc_title=0x7f140837;
    // These stat_label assignments run from 0x7f140838 to 0x7f14083d, jump to 0x7f140855 for
    // stat_label_days_recorded, and skip 0x7f140858, which belongs to the constant enable-button
    // label.
    stat_label_altitude=0x7f140838;
    stat_label_area=0x7f140839;
    stat_label_avg_bpm=0x7f14083a;
    stat_label_avg_speed=0x7f14083b;
    stat_label_bpm=0x7f14083c;
    stat_label_calories=0x7f14083d;
    stat_label_days_recorded=0x7f140855;
    stat_label_distance=0x7f140856;
    stat_label_duration=0x7f140857;
    stat_label_facing=0x7f140859;
    stat_label_kilojoules=0x7f14085a;
    stat_label_latitude=0x7f14085b;
    stat_label_lift_capacity=0x7f14085c;
    stat_label_longitude=0x7f14085d;
    stat_label_max_bpm=0x7f14085e;
    stat_label_open_percentage=0x7f14085f;
    stat_label_participants=0x7f140860;
    stat_label_perimeter=0x7f140861;
    stat_label_slope=0x7f140862;
    stat_label_speed=0x7f140863;
    stat_label_top_speed=0x7f140864;
    stat_label_trail_count=0x7f140865;
    stat_label_unknown=0x7f140866;
    stat_label_vertical=0x7f140867;
    // The title assignments are spread over 0x7f1408eb to 0x7f14094b. The constant titles declared
    // between these names take values in the gaps, such as title_dash at 0x7f1408fc.
    title_activity=0x7f1408eb;
    title_add=0x7f1408ed;
    title_devices=0x7f140900;
    title_garmin=0x7f14090f;
    title_two_dash=0x7f140947;
    title_unknown=0x7f140948;
    title_untitled=0x7f140949;
    // Last assignment, 0x7f14094b. After this line every blank final holds its value, and
    // initialization completes before any other class can read them.
    title_walkway=0x7f14094b;
  }
  
  /**
   * Private and empty, so no instance can be created and the class works only through its static
   * fields.
   */
  private R$string() {}
}
