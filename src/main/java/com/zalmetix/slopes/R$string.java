/*
 * Declares integer identifiers for string entries, one public static final int per entry, with no
 * methods, no mutable state and no calls between members. Callers read a constant by name and pass
 * the number on wherever a string identifier is wanted; the text itself is not held in this class.
 * The 333 values run without gaps from 0x7f140424 to 0x7f140570, and each is exactly one greater
 * than the constant declared above it, so declaration order and numeric order agree. Each field is
 * a compile-time constant, so the Java compiler copies its value into every class that reads it,
 * and a changed value reaches those classes only when they are compiled again.
 */
package com.zalmetix.slopes;

/**
 * Resource identifiers for string entries.
 */
public final class R$string {
  /**
   * First and lowest identifier. Every later constant adds one to the value of the constant just
   * before it, so the constant k places below this one holds 0x7f140424 + k; for example,
   * menu_clear_title sits ten places down and holds 0x7f14042e.
   */
  public static final int material_timepicker_clock_mode_tooltip = 0x7f140424;

  public static final int material_timepicker_hour = 0x7f140425;

  /**
   * The plain hour error and the 24h hour error are two separate identifiers, 0x7f140426 and
   * 0x7f140427. Nothing in this class picks between them; whoever reads them must choose one.
   */
  public static final int material_timepicker_hour_error = 0x7f140426;

  public static final int material_timepicker_hour_error_24h = 0x7f140427;

  public static final int material_timepicker_minute = 0x7f140428;

  public static final int material_timepicker_minute_error = 0x7f140429;

  public static final int material_timepicker_pm = 0x7f14042a;

  public static final int material_timepicker_select_time = 0x7f14042b;

  public static final int material_timepicker_text_input_mode_description = 0x7f14042c;

  public static final int material_timepicker_text_input_mode_tooltip = 0x7f14042d;

  /**
   * Eight menu title entries follow back to back, from 0x7f14042e to 0x7f140435. Their values come
   * only from their position in the sequence, not from the text they name.
   */
  public static final int menu_clear_title = 0x7f14042e;

  public static final int menu_done_title = 0x7f14042f;

  public static final int menu_save_title = 0x7f140430;

  public static final int menu_share_title = 0x7f140431;

  /**
   * Takes 0x7f140432 like any other entry and is used by its name as it stands. Moving it would
   * shift no other value, because each value is written out as a literal.
   */
  public static final int menu_norvavex = 0x7f140432;

  public static final int menu_submit_title = 0x7f140433;

  public static final int menu_suggest_edit = 0x7f140434;

  public static final int menu_undo_title = 0x7f140435;

  /**
   * The merch entries start here at 0x7f140436, followed by the header at 0x7f140437. The per-item
   * groups begin directly after them.
   */
  public static final int merch_guy_button_title = 0x7f140436;

  public static final int merch_header = 0x7f140437;

  /**
   * Each merch item uses one shared prefix followed by the suffixes description,
   * locked_description, name, product_id and store_id, in that order, on five consecutive values.
   * This item spans 0x7f140438 to 0x7f14043c, so the next item starts at 0x7f140438 + 5 =
   * 0x7f14043d.
   */
  public static final int merch_item_diamonds_tee_description = 0x7f140438;

  public static final int merch_item_diamonds_tee_locked_description = 0x7f140439;

  public static final int merch_item_diamonds_tee_name = 0x7f14043a;

  /**
   * The product_id and store_id constants are plain int identifiers of the same kind as the rest.
   * 0x7f14043b names an entry and is not itself the product or store identifier text.
   */
  public static final int merch_item_diamonds_tee_product_id = 0x7f14043b;

  public static final int merch_item_diamonds_tee_store_id = 0x7f14043c;

  /**
   * The second five-entry item spans 0x7f14043d to 0x7f140441, so it starts exactly five above the
   * first item.
   */
  public static final int merch_item_hoodie_description = 0x7f14043d;

  public static final int merch_item_hoodie_locked_description = 0x7f14043e;

  public static final int merch_item_hoodie_name = 0x7f14043f;

  public static final int merch_item_hoodie_product_id = 0x7f140440;

  public static final int merch_item_hoodie_store_id = 0x7f140441;

  /**
   * This five-entry item keeps the same suffix order and spans 0x7f140442 to 0x7f140446.
   */
  public static final int merch_item_jpow_description = 0x7f140442;

  public static final int merch_item_jpow_locked_description = 0x7f140443;

  public static final int merch_item_jpow_name = 0x7f140444;

  public static final int merch_item_jpow_product_id = 0x7f140445;

  public static final int merch_item_jpow_store_id = 0x7f140446;

  /**
   * This five-entry item spans 0x7f140447 to 0x7f14044b and is followed by a shorter group.
   */
  public static final int merch_item_pin_description = 0x7f140447;

  public static final int merch_item_pin_locked_description = 0x7f140448;

  public static final int merch_item_pin_name = 0x7f140449;

  public static final int merch_item_pin_product_id = 0x7f14044a;

  public static final int merch_item_pin_store_id = 0x7f14044b;

  /**
   * This item has only description, locked_description and name, three values from 0x7f14044c to
   * 0x7f14044e. No product_id or store_id constant exists for it here, so a lookup that expects
   * five suffixes for every item finds no match for this one.
   */
  public static final int merch_item_stealth_pin_description = 0x7f14044c;

  public static final int merch_item_stealth_pin_locked_description = 0x7f14044d;

  public static final int merch_item_stealth_pin_name = 0x7f14044e;

  /**
   * Because the group above has three entries, this five-entry item starts at 0x7f14044f and ends
   * at 0x7f140453, two lower than it would after another five-entry group.
   */
  public static final int merch_item_stealth_tee_description = 0x7f14044f;

  public static final int merch_item_stealth_tee_locked_description = 0x7f140450;

  public static final int merch_item_stealth_tee_name = 0x7f140451;

  public static final int merch_item_stealth_tee_product_id = 0x7f140452;

  public static final int merch_item_stealth_tee_store_id = 0x7f140453;

  /**
   * This five-entry item spans 0x7f140454 to 0x7f140458.
   */
  public static final int merch_item_stickers_description = 0x7f140454;

  public static final int merch_item_stickers_locked_description = 0x7f140455;

  public static final int merch_item_stickers_name = 0x7f140456;

  public static final int merch_item_stickers_product_id = 0x7f140457;

  public static final int merch_item_stickers_store_id = 0x7f140458;

  /**
   * This five-entry item spans 0x7f140459 to 0x7f14045d.
   */
  public static final int merch_item_vert_club_tee_description = 0x7f140459;

  public static final int merch_item_vert_club_tee_locked_description = 0x7f14045a;

  public static final int merch_item_vert_club_tee_name = 0x7f14045b;

  public static final int merch_item_vert_club_tee_product_id = 0x7f14045c;

  public static final int merch_item_vert_club_tee_store_id = 0x7f14045d;

  /**
   * The last merch item spans 0x7f14045e to 0x7f140462. Across nine items, eight groups of five
   * plus one group of three give 43 entries, which matches 0x7f140462 − 0x7f140438 + 1 = 43.
   */
  public static final int merch_item_vintage_patch_description = 0x7f14045e;

  public static final int merch_item_vintage_patch_locked_description = 0x7f14045f;

  public static final int merch_item_vintage_patch_name = 0x7f140460;

  public static final int merch_item_vintage_patch_product_id = 0x7f140461;

  public static final int merch_item_vintage_patch_store_id = 0x7f140462;

  /**
   * The subtitle takes 0x7f140463, directly after the last per-item entry, so it sits outside the
   * five-suffix pattern.
   */
  public static final int merch_subtitle = 0x7f140463;

  public static final int message_health_connect_update_required = 0x7f140464;

  public static final int message_new_merch_message = 0x7f140465;

  /**
   * The full and short forms are two separate identifiers, 0x7f140466 and 0x7f140467. Each must be
   * read by its own name.
   */
  public static final int month_pass = 0x7f140466;

  public static final int month_pass_short = 0x7f140467;

  public static final int more_activities = 0x7f140468;

  /**
   * A run of 72 entries sharing the mtrl_ prefix starts here at 0x7f140469 and ends with the time
   * picker confirm entry at 0x7f1404b0. This prefix is different from the material_ prefix at the
   * top of the class.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f140469;

  public static final int mtrl_button_collapsed_content_description = 0x7f14046a;

  public static final int mtrl_button_expanded_content_description = 0x7f14046b;

  public static final int mtrl_button_overflow_icon_content_description = 0x7f14046c;

  public static final int mtrl_button_snackbar_close_content_description = 0x7f14046d;

  /**
   * The checkbox and switch path entries are ordinary string identifiers like their neighbours.
   * Their values say nothing about the contents they name.
   */
  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f14046e;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f14046f;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f140470;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f140471;

  public static final int mtrl_checkbox_button_path_checked = 0x7f140472;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f140473;

  public static final int mtrl_checkbox_button_path_name = 0x7f140474;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f140475;

  public static final int mtrl_checkbox_state_description_checked = 0x7f140476;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f140477;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f140478;

  public static final int mtrl_chip_close_icon_content_description = 0x7f140479;

  /**
   * The content description and the suffix for exceeding the maximum badge number are two adjacent
   * identifiers, 0x7f14047a and 0x7f14047b.
   */
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f14047a;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f14047b;

  /**
   * The picker entries form the largest block, with 43 values from 0x7f14047c to 0x7f1404a6,
   * covering navigation, headers, input hints, validation messages and mode toggles.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f14047c;

  public static final int mtrl_picker_a11y_prev_month = 0x7f14047d;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f14047e;

  public static final int mtrl_picker_announce_current_selection = 0x7f14047f;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f140480;

  public static final int mtrl_picker_cancel = 0x7f140481;

  public static final int mtrl_picker_confirm = 0x7f140482;

  public static final int mtrl_picker_date_header_selected = 0x7f140483;

  public static final int mtrl_picker_date_header_title = 0x7f140484;

  public static final int mtrl_picker_date_header_unselected = 0x7f140485;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f140486;

  public static final int mtrl_picker_end_date_description = 0x7f140487;

  /**
   * Three invalid-format entries sit side by side at 0x7f140488 to 0x7f14048a, with the invalid
   * range entry following at 0x7f14048b.
   */
  public static final int mtrl_picker_invalid_format = 0x7f140488;

  public static final int mtrl_picker_invalid_format_example = 0x7f140489;

  public static final int mtrl_picker_invalid_format_use = 0x7f14048a;

  public static final int mtrl_picker_invalid_range = 0x7f14048b;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f14048c;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f14048d;

  public static final int mtrl_picker_next_month_tooltip = 0x7f14048e;

  public static final int mtrl_picker_out_of_range = 0x7f14048f;

  public static final int mtrl_picker_pane_title_calendar_view = 0x7f140490;

  public static final int mtrl_picker_pane_title_year_view = 0x7f140491;

  public static final int mtrl_picker_prev_month_tooltip = 0x7f140492;

  /**
   * The range header has five states: only end selected, only start selected, selected, title and
   * unselected. They run from 0x7f140493 to 0x7f140497, with one identifier for each state.
   */
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f140493;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f140494;

  public static final int mtrl_picker_range_header_selected = 0x7f140495;

  public static final int mtrl_picker_range_header_title = 0x7f140496;

  public static final int mtrl_picker_range_header_unselected = 0x7f140497;

  public static final int mtrl_picker_save = 0x7f140498;

  public static final int mtrl_picker_start_date_description = 0x7f140499;

  public static final int mtrl_picker_text_input_date_hint = 0x7f14049a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f14049b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f14049c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f14049d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f14049e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f14049f;

  public static final int mtrl_picker_today_description = 0x7f1404a0;

  /**
   * Each toggle to calendar or text input mode has a plain entry and a tooltip entry next to it,
   * for example 0x7f1404a1 and 0x7f1404a2.
   */
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1404a1;

  public static final int mtrl_picker_toggle_to_calendar_input_mode_tooltip = 0x7f1404a2;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1404a3;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1404a4;

  public static final int mtrl_picker_toggle_to_text_input_mode_tooltip = 0x7f1404a5;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1404a6;

  /**
   * Eight switch entries run from 0x7f1404a7 to 0x7f1404ae. The thumb entries cover the checked,
   * morphing, pressed and unchecked states, and two track entries follow them.
   */
  public static final int mtrl_switch_thumb_group_name = 0x7f1404a7;

  public static final int mtrl_switch_thumb_path_checked = 0x7f1404a8;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f1404a9;

  public static final int mtrl_switch_thumb_path_name = 0x7f1404aa;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f1404ab;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f1404ac;

  public static final int mtrl_switch_track_decoration_path = 0x7f1404ad;

  public static final int mtrl_switch_track_path = 0x7f1404ae;

  public static final int mtrl_timepicker_cancel = 0x7f1404af;

  public static final int mtrl_timepicker_confirm = 0x7f1404b0;

  /**
   * The four nav entries cover the navigate-up and open-drawer descriptions and the collapsed and
   * expanded rail labels, from 0x7f1404b1 to 0x7f1404b4.
   */
  public static final int nav_app_bar_navigate_up_description = 0x7f1404b1;

  public static final int nav_app_bar_open_drawer_description = 0x7f1404b2;

  public static final int nav_rail_collapsed_a11y_label = 0x7f1404b3;

  public static final int nav_rail_expanded_a11y_label = 0x7f1404b4;

  /**
   * The failed case has only a message entry. The loading and out-of-bounds cases each have both a
   * message and a title, so code that asks for a title per case has none for the failed case.
   */
  public static final int navigation_data_failed_error_message = 0x7f1404b5;

  public static final int navigation_data_loading_error_message = 0x7f1404b6;

  public static final int navigation_data_loading_error_title = 0x7f1404b7;

  public static final int navigation_data_out_of_bounds_error_message = 0x7f1404b8;

  public static final int navigation_data_out_of_bounds_error_title = 0x7f1404b9;

  public static final int nearby_resorts_generic_error = 0x7f1404ba;

  public static final int network_error_message = 0x7f1404bb;

  public static final int never_mind = 0x7f1404bc;

  /**
   * The dialog uses three entries: message, neutral button title and title, at 0x7f1404bd to
   * 0x7f1404bf.
   */
  public static final int no_gps_data_dialog_message = 0x7f1404bd;

  public static final int no_gps_data_dialog_neutral_button_title = 0x7f1404be;

  public static final int no_gps_data_dialog_title = 0x7f1404bf;

  /**
   * The full value and its initials form are separate identifiers, 0x7f1404c0 and 0x7f1404c1.
   */
  public static final int no_one = 0x7f1404c0;

  public static final int no_one_initials = 0x7f1404c1;

  public static final int no_runs_tip_button_title = 0x7f1404c2;

  public static final int no_runs_tip_message = 0x7f1404c3;

  public static final int no_runs_tip_title = 0x7f1404c4;

  public static final int north_abbreviation = 0x7f1404c5;

  public static final int not_applicable_abbreviation = 0x7f1404c6;

  /**
   * Ten notification settings entries run from 0x7f1404c7 to 0x7f1404d0. The two numbered stat
   * titles at the end are distinct constants, not one entry chosen by index.
   */
  public static final int notifications_settings_friends_recording_footer = 0x7f1404c7;

  public static final int notifications_settings_friends_recording_title = 0x7f1404c8;

  public static final int notifications_settings_not_granted_message = 0x7f1404c9;

  public static final int notifications_settings_open_app_settings_title = 0x7f1404ca;

  public static final int notifications_settings_recording_footer = 0x7f1404cb;

  public static final int notifications_settings_recording_header = 0x7f1404cc;

  public static final int notifications_settings_recording_live_update_footer = 0x7f1404cd;

  public static final int notifications_settings_recording_live_update_title = 0x7f1404ce;

  public static final int notifications_settings_recording_stat_1_title = 0x7f1404cf;

  public static final int notifications_settings_recording_stat_2_title = 0x7f1404d0;

  /**
   * The auto-update choices any, never and unmetered each have their own title entry, next to the
   * shared footer and title. The settings block spans 22 values, from 0x7f1404d1 to 0x7f1404e6.
   */
  public static final int offline_maps_settings_auto_updates_any_title = 0x7f1404d1;

  public static final int offline_maps_settings_auto_updates_footer = 0x7f1404d2;

  public static final int offline_maps_settings_auto_updates_never_title = 0x7f1404d3;

  public static final int offline_maps_settings_auto_updates_title = 0x7f1404d4;

  public static final int offline_maps_settings_auto_updates_unmetered_title = 0x7f1404d5;

  public static final int offline_maps_settings_download_another_title = 0x7f1404d6;

  public static final int offline_maps_settings_downloaded_resort_delete_title = 0x7f1404d7;

  public static final int offline_maps_settings_downloaded_resort_open_title = 0x7f1404d8;

  public static final int offline_maps_settings_empty_maps_button_title = 0x7f1404d9;

  public static final int offline_maps_settings_empty_maps_header = 0x7f1404da;

  public static final int offline_maps_settings_empty_maps_message = 0x7f1404db;

  public static final int offline_maps_settings_error_text_format = 0x7f1404dc;

  /**
   * The failure dialog uses four entries: message, remove button, retry button and title, at
   * 0x7f1404dd to 0x7f1404e0.
   */
  public static final int offline_maps_settings_failure_dialog_message = 0x7f1404dd;

  public static final int offline_maps_settings_failure_dialog_remove_button_title = 0x7f1404de;

  public static final int offline_maps_settings_failure_dialog_retry_button_title = 0x7f1404df;

  public static final int offline_maps_settings_failure_dialog_title = 0x7f1404e0;

  public static final int offline_maps_settings_network_settings_header = 0x7f1404e1;

  public static final int offline_maps_settings_pending_title = 0x7f1404e2;

  public static final int offline_maps_settings_suggested_resorts_header = 0x7f1404e3;

  public static final int offline_maps_settings_unknown_error_title = 0x7f1404e4;

  public static final int offline_maps_settings_update_title = 0x7f1404e5;

  public static final int offline_maps_settings_waiting_title = 0x7f1404e6;

  /**
   * The onboarding block is the longest run sharing one prefix, 53 values from 0x7f1404e7 to
   * 0x7f14051b.
   */
  public static final int onboarding_auth_description = 0x7f1404e7;

  public static final int onboarding_auth_email_reset_dialog_message = 0x7f1404e8;

  public static final int onboarding_auth_email_reset_dialog_title = 0x7f1404e9;

  /**
   * The three sign-in dialog entries, message, positive button title and title, run from
   * 0x7f1404ea to 0x7f1404ec. Two more dialog entries follow after the auth title.
   */
  public static final int onboarding_auth_sign_in_with_apple_dialog_message = 0x7f1404ea;

  public static final int onboarding_auth_sign_in_with_apple_dialog_positive_button_title = 0x7f1404eb;

  public static final int onboarding_auth_sign_in_with_apple_dialog_title = 0x7f1404ec;

  public static final int onboarding_auth_title = 0x7f1404ed;

  public static final int onboarding_auth_use_google_dialog_message = 0x7f1404ee;

  public static final int onboarding_auth_use_google_dialog_title = 0x7f1404ef;

  public static final int onboarding_back_press_to_exit = 0x7f1404f0;

  public static final int onboarding_continue = 0x7f1404f1;

  public static final int onboarding_finish = 0x7f1404f2;

  public static final int onboarding_location_description = 0x7f1404f3;

  public static final int onboarding_location_enable_button = 0x7f1404f4;

  /**
   * Each of the four location descriptions (friends, maps, record and stats) is directly followed
   * by an emphasized entry, so every pair takes two adjacent values, for example 0x7f1404f5 and
   * 0x7f1404f6.
   */
  public static final int onboarding_location_friends_description = 0x7f1404f5;

  public static final int onboarding_location_friends_description_emphasized = 0x7f1404f6;

  public static final int onboarding_location_maps_description = 0x7f1404f7;

  public static final int onboarding_location_maps_description_emphasized = 0x7f1404f8;

  public static final int onboarding_location_record_description = 0x7f1404f9;

  public static final int onboarding_location_record_description_emphasized = 0x7f1404fa;

  public static final int onboarding_location_stats_description = 0x7f1404fb;

  public static final int onboarding_location_stats_description_emphasized = 0x7f1404fc;

  public static final int onboarding_location_title = 0x7f1404fd;

  public static final int onboarding_nearby_friends_avatar_account_required_message = 0x7f1404fe;

  public static final int onboarding_nearby_friends_avatar_image_error = 0x7f1404ff;

  public static final int onboarding_nearby_friends_customize_avatar_button_title = 0x7f140500;

  public static final int onboarding_nearby_friends_description = 0x7f140501;

  public static final int onboarding_nearby_friends_location_sharing_account_required_message = 0x7f140502;

  public static final int onboarding_nearby_friends_skip_button_title = 0x7f140503;

  public static final int onboarding_nearby_friends_title = 0x7f140504;

  public static final int onboarding_skip = 0x7f140505;

  public static final int onboarding_start_trial_account_required_message = 0x7f140506;

  /**
   * There are nine trial benefit entries, from 0x7f140507 to 0x7f14050f. Only the live status
   * benefit has a subtitle entry, at 0x7f14050a.
   */
  public static final int onboarding_start_trial_benefit_3d_maps = 0x7f140507;

  public static final int onboarding_start_trial_benefit_compare = 0x7f140508;

  public static final int onboarding_start_trial_benefit_live_status = 0x7f140509;

  public static final int onboarding_start_trial_benefit_live_status_subtitle = 0x7f14050a;

  public static final int onboarding_start_trial_benefit_offline = 0x7f14050b;

  public static final int onboarding_start_trial_benefit_replay = 0x7f14050c;

  public static final int onboarding_start_trial_benefit_search = 0x7f14050d;

  public static final int onboarding_start_trial_benefit_stats = 0x7f14050e;

  public static final int onboarding_start_trial_benefit_trail_maps = 0x7f14050f;

  public static final int onboarding_start_trial_button_title = 0x7f140510;

  public static final int onboarding_start_trial_description = 0x7f140511;

  public static final int onboarding_start_trial_skip_button_title = 0x7f140512;

  public static final int onboarding_start_trial_title = 0x7f140513;

  public static final int onboarding_start_trial_whats_included = 0x7f140514;

  public static final int onboarding_welcome_continue_button_title = 0x7f140515;

  public static final int onboarding_welcome_signature = 0x7f140516;

  public static final int onboarding_welcome_terms = 0x7f140517;

  /**
   * The welcome text is followed by two emphasized entries, 0x7f140519 and 0x7f14051a. These are
   * separate identifiers, not parts of 0x7f140518.
   */
  public static final int onboarding_welcome_text = 0x7f140518;

  public static final int onboarding_welcome_text_big_passion_emphasized = 0x7f140519;

  public static final int onboarding_welcome_text_small_team_emphasized = 0x7f14051a;

  public static final int onboarding_welcome_title_label = 0x7f14051b;

  public static final int or = 0x7f14051c;

  /**
   * The pass entries begin here at 0x7f14051d and run through the value calculator block to
   * 0x7f140537.
   */
  public static final int pass_auto_activate_success_message = 0x7f14051d;

  /**
   * The five expiration entries run from 0x7f14051e to 0x7f140522, one identifier for each case.
   * This class does not decide which case applies.
   */
  public static final int pass_expiration_end_of_today = 0x7f14051e;

  public static final int pass_expiration_format = 0x7f14051f;

  public static final int pass_expiration_today_format = 0x7f140520;

  public static final int pass_expiration_tomorrow_format = 0x7f140521;

  public static final int pass_expiration_unknown = 0x7f140522;

  /**
   * The five status entries (active, detail expired, detail never activated, expiring and
   * inactive) run from 0x7f140523 to 0x7f140527.
   */
  public static final int pass_status_active = 0x7f140523;

  public static final int pass_status_detail_expired = 0x7f140524;

  public static final int pass_status_detail_never_activated = 0x7f140525;

  public static final int pass_status_expiring = 0x7f140526;

  public static final int pass_status_inactive = 0x7f140527;

  public static final int pass_value_calculator_title = 0x7f140528;

  public static final int pass_value_collective_filters_empty_text = 0x7f140529;

  public static final int pass_value_collective_filters_title = 0x7f14052a;

  /**
   * The per-day, per-hour and per-run cost entries sit side by side at 0x7f14052b to 0x7f14052d.
   */
  public static final int pass_value_cost_per_day = 0x7f14052b;

  public static final int pass_value_cost_per_hour = 0x7f14052c;

  public static final int pass_value_cost_per_run = 0x7f14052d;

  public static final int pass_value_enter_cost_message = 0x7f14052e;

  public static final int pass_value_enter_cost_title = 0x7f14052f;

  public static final int pass_value_filters_dialog_passes_explanation = 0x7f140530;

  public static final int pass_value_resort_filter_by_collective_title = 0x7f140531;

  public static final int pass_value_resort_filters_title = 0x7f140532;

  public static final int pass_value_savings_hint_format = 0x7f140533;

  public static final int pass_value_time_is_money = 0x7f140534;

  public static final int pass_value_title = 0x7f140535;

  public static final int pass_value_total_spent = 0x7f140536;

  public static final int pass_value_which_days_count = 0x7f140537;

  public static final int password_toggle_content_description = 0x7f140538;

  /**
   * The four path entries run from 0x7f140539 to 0x7f14053c, directly after the password toggle
   * description.
   */
  public static final int path_password_eye = 0x7f140539;

  public static final int path_password_eye_mask_strike_through = 0x7f14053a;

  public static final int path_password_eye_mask_visible = 0x7f14053b;

  public static final int path_password_strike_through = 0x7f14053c;

  /**
   * The three person menu entries take 0x7f14053d to 0x7f14053f. Four photo settings entries
   * follow, and then six places entries.
   */
  public static final int person_menu_compare_runs = 0x7f14053d;

  public static final int person_menu_compare_totals = 0x7f14053e;

  public static final int person_menu_send_friend_request = 0x7f14053f;

  public static final int photo_settings_explanation_text = 0x7f140540;

  public static final int photo_settings_include_screenshots_title = 0x7f140541;

  public static final int photo_settings_only_during_recording_title = 0x7f140542;

  public static final int photo_settings_same_day_as_recording_title = 0x7f140543;

  public static final int places_caption_backcountry = 0x7f140544;

  public static final int places_caption_top_resort = 0x7f140545;

  public static final int places_headline = 0x7f140546;

  public static final int places_subtitle_backcountry = 0x7f140547;

  public static final int places_subtitle_countries = 0x7f140548;

  public static final int places_subtitle_resort_count = 0x7f140549;

  /**
   * The bare premium entry at 0x7f14054a comes before the feature entries that share its prefix.
   */
  public static final int premium = 0x7f14054a;

  /**
   * Nine features each have a description followed by a title, which makes 18 values from
   * 0x7f14054b to 0x7f14055c. A feature's title is always one above its description.
   */
  public static final int premium_feature_compare_description = 0x7f14054b;

  public static final int premium_feature_compare_title = 0x7f14054c;

  public static final int premium_feature_digital_maps_description = 0x7f14054d;

  public static final int premium_feature_digital_maps_title = 0x7f14054e;

  public static final int premium_feature_maps_description = 0x7f14054f;

  public static final int premium_feature_maps_title = 0x7f140550;

  public static final int premium_feature_offline_description = 0x7f140551;

  public static final int premium_feature_offline_title = 0x7f140552;

  public static final int premium_feature_pow_description = 0x7f140553;

  public static final int premium_feature_pow_title = 0x7f140554;

  public static final int premium_feature_search_description = 0x7f140555;

  public static final int premium_feature_search_title = 0x7f140556;

  public static final int premium_feature_stats_description = 0x7f140557;

  public static final int premium_feature_stats_title = 0x7f140558;

  public static final int premium_feature_support_description = 0x7f140559;

  public static final int premium_feature_support_title = 0x7f14055a;

  public static final int premium_feature_vitals_description = 0x7f14055b;

  public static final int premium_feature_vitals_title = 0x7f14055c;

  /**
   * The four footer button titles run from 0x7f14055d to 0x7f140560.
   */
  public static final int premium_footer_faq_button_title = 0x7f14055d;

  public static final int premium_footer_privacy_button_title = 0x7f14055e;

  public static final int premium_footer_restore_purchases_button_title = 0x7f14055f;

  public static final int premium_footer_terms_button_title = 0x7f140560;

  public static final int premium_map_upsell_no_trial_title = 0x7f140561;

  public static final int premium_map_upsell_trial_title = 0x7f140562;

  /**
   * The bundle, day and household products each have a price explain text entry and a title entry.
   * The household product also has a callout format entry at 0x7f140569.
   */
  public static final int premium_product_bundle_7_price_explain_text = 0x7f140563;

  public static final int premium_product_bundle_7_title = 0x7f140564;

  public static final int premium_product_day_price_explain_text = 0x7f140565;

  public static final int premium_product_day_title = 0x7f140566;

  public static final int premium_product_default_callout_title = 0x7f140567;

  public static final int premium_product_family_buy_button_title = 0x7f140568;

  public static final int premium_product_household_callout_title_format = 0x7f140569;

  public static final int premium_product_household_price_explain_text = 0x7f14056a;

  public static final int premium_product_household_title = 0x7f14056b;

  /**
   * The three manage-subscription dialog messages (family member, none and other) share one title
   * entry at 0x7f14056f.
   */
  public static final int premium_product_manage_family_member_subscription_dialog_message = 0x7f14056c;

  public static final int premium_product_manage_none_subscription_dialog_message = 0x7f14056d;

  public static final int premium_product_manage_other_subscription_dialog_message = 0x7f14056e;

  public static final int premium_product_manage_subscription_dialog_title = 0x7f14056f;

  /**
   * The last and highest identifier. 0x7f140570 − 0x7f140424 = 0x14C = 332 steps, so the class
   * holds 333 constants.
   */
  public static final int premium_product_pass_buy_button_title = 0x7f140570;
}
