/*
 * Maps names to distinct int constants in one static table that other code reads by field name.
 * Each field is static final with a literal initializer, so the Java compiler copies its value
 * into every class that refers to it. Editing a value here therefore has no effect on callers that
 * are already compiled until they are rebuilt. The class is final with a private constructor, so
 * it has no instances and no state beyond these constants.
 */
package com.zalmetix.slopes.data;

/**
 * Final so the table cannot be extended; every member is static, so code reads values as
 * R$string.name without an object.
 */
public final class R$string {
    /**
     * Values rise by one per field in this first run, from 0x7f140000 through 0x7f14001b at
     * abc_toolbar_collapse_description, which makes 28 consecutive values.
     */
    public static final int CronetProviderClassName = 0x7f140000;
    /**
     * Because callers keep only the number after compilation, renaming a field here breaks their
     * source but leaves their compiled copies unchanged.
     */
    public static final int abc_action_bar_home_description = 0x7f140001;
    public static final int abc_action_bar_up_description = 0x7f140002;
    public static final int abc_action_menu_overflow_description = 0x7f140003;
    public static final int abc_action_mode_done = 0x7f140004;
    public static final int abc_activity_chooser_view_see_all = 0x7f140005;
    public static final int abc_activitychooserview_choose_application = 0x7f140006;
    public static final int abc_capital_off = 0x7f140007;
    public static final int abc_capital_on = 0x7f140008;
    public static final int abc_menu_alt_shortcut_label = 0x7f140009;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f14000a;
    public static final int abc_menu_delete_shortcut_label = 0x7f14000b;
    public static final int abc_menu_enter_shortcut_label = 0x7f14000c;
    public static final int abc_menu_function_shortcut_label = 0x7f14000d;
    public static final int abc_menu_meta_shortcut_label = 0x7f14000e;
    public static final int abc_menu_shift_shortcut_label = 0x7f14000f;
    public static final int abc_menu_space_shortcut_label = 0x7f140010;
    public static final int abc_menu_sym_shortcut_label = 0x7f140011;
    public static final int abc_prepend_shortcut_label = 0x7f140012;
    public static final int abc_search_hint = 0x7f140013;
    public static final int abc_searchview_description_clear = 0x7f140014;
    public static final int abc_searchview_description_query = 0x7f140015;
    public static final int abc_searchview_description_search = 0x7f140016;
    public static final int abc_searchview_description_submit = 0x7f140017;
    public static final int abc_searchview_description_voice = 0x7f140018;
    public static final int abc_shareactionprovider_share_with = 0x7f140019;
    public static final int abc_shareactionprovider_share_with_application = 0x7f14001a;
    public static final int abc_toolbar_collapse_description = 0x7f14001b;
    /**
     * The sequence jumps here from 0x7f14001b to 0x7f14009b, a difference of 0x80 (128), so 127
     * values go unused in this class. Consecutive fields need not have consecutive values, and
     * nothing here depends on them being contiguous.
     */
    public static final int androidx_startup = 0x7f14009b;
    /**
     * The api_error_ fields run from 0x7f14009c to 0x7f1400a3, eight consecutive values. Each is a
     * distinct compile-time constant, so all eight can serve as case labels in one switch.
     */
    public static final int api_error_bad_request = 0x7f14009c;
    public static final int api_error_default = 0x7f14009d;
    public static final int api_error_network = 0x7f14009e;
    public static final int api_error_rate_limit = 0x7f14009f;
    public static final int api_error_resource_not_found = 0x7f1400a0;
    public static final int api_error_server = 0x7f1400a1;
    public static final int api_error_server_offline = 0x7f1400a2;
    public static final int api_error_unauthorized = 0x7f1400a3;
    /**
     * Another jump, from 0x7f1400a3 to 0x7f1400da, which is 55 apart; the call_notification_
     * fields then take seven consecutive values ending at 0x7f1400e0.
     */
    public static final int call_notification_answer_action = 0x7f1400da;
    public static final int call_notification_answer_video_action = 0x7f1400db;
    public static final int call_notification_decline_action = 0x7f1400dc;
    public static final int call_notification_hang_up_action = 0x7f1400dd;
    public static final int call_notification_incoming_text = 0x7f1400de;
    public static final int call_notification_ongoing_text = 0x7f1400df;
    public static final int call_notification_screening_text = 0x7f1400e0;
    /**
     * The common_ fields span 0x7f1400f0 to 0x7f140101, eighteen consecutive values with no gap.
     */
    public static final int common_google_play_services_enable_button = 0x7f1400f0;
    public static final int common_google_play_services_enable_text = 0x7f1400f1;
    public static final int common_google_play_services_enable_title = 0x7f1400f2;
    public static final int common_google_play_services_install_button = 0x7f1400f3;
    public static final int common_google_play_services_install_text = 0x7f1400f4;
    public static final int common_google_play_services_install_title = 0x7f1400f5;
    public static final int common_google_play_services_notification_channel_name = 0x7f1400f6;
    public static final int common_google_play_services_notification_ticker = 0x7f1400f7;
    public static final int common_google_play_services_unknown_issue = 0x7f1400f8;
    public static final int common_google_play_services_unsupported_text = 0x7f1400f9;
    public static final int common_google_play_services_update_button = 0x7f1400fa;
    public static final int common_google_play_services_update_text = 0x7f1400fb;
    public static final int common_google_play_services_update_title = 0x7f1400fc;
    public static final int common_google_play_services_updating_text = 0x7f1400fd;
    public static final int common_google_play_services_wear_update_text = 0x7f1400fe;
    public static final int common_open_on_phone = 0x7f1400ff;
    public static final int common_signin_button_text = 0x7f140100;
    public static final int common_signin_button_text_long = 0x7f140101;
    /**
     * From here on, most neighbouring values are far apart: 0x7f140101 to 0x7f14012a is 41. No
     * value can be derived from its neighbour by arithmetic.
     */
    public static final int copy_toast_msg = 0x7f14012a;
    public static final int fallback_menu_item_copy_link = 0x7f1401ad;
    public static final int fallback_menu_item_open_in_browser = 0x7f1401ae;
    public static final int fallback_menu_item_share_link = 0x7f1401af;
    public static final int imported_generic = 0x7f1402b8;
    public static final int imported_ski_tracks = 0x7f1402b9;
    /**
     * The mapbox_ fields form the longest run after the first: 21 consecutive values from
     * 0x7f14037c to 0x7f140390.
     */
    public static final int mapbox_attributionErrorNoBrowser = 0x7f14037c;
    public static final int mapbox_attributionGeofencingConsentedNegative = 0x7f14037d;
    public static final int mapbox_attributionGeofencingConsentedPositive = 0x7f14037e;
    public static final int mapbox_attributionGeofencingMessage = 0x7f14037f;
    public static final int mapbox_attributionGeofencingRevokedNegative = 0x7f140380;
    public static final int mapbox_attributionGeofencingRevokedPositive = 0x7f140381;
    public static final int mapbox_attributionGeofencingTitle = 0x7f140382;
    public static final int mapbox_attributionTelemetryMessage = 0x7f140383;
    public static final int mapbox_attributionTelemetryNegative = 0x7f140384;
    public static final int mapbox_attributionTelemetryNeutral = 0x7f140385;
    public static final int mapbox_attributionTelemetryPositive = 0x7f140386;
    public static final int mapbox_attributionTelemetryTitle = 0x7f140387;
    public static final int mapbox_attributionsDialogTitle = 0x7f140388;
    public static final int mapbox_compassContentDescription = 0x7f140389;
    public static final int mapbox_geofencing_consent = 0x7f14038a;
    public static final int mapbox_privacy_policy = 0x7f14038b;
    public static final int mapbox_telemetryImproveMap = 0x7f14038c;
    public static final int mapbox_telemetryLink = 0x7f14038d;
    public static final int mapbox_telemetrySettings = 0x7f14038e;
    public static final int mapbox_warning_attribution_disabled = 0x7f14038f;
    public static final int mapbox_warning_logo_disabled = 0x7f140390;
    /**
     * resort_off_piste and resort_unlisted are 0x45 (69) apart, so names sharing a prefix need not
     * sit together in value.
     */
    public static final int resort_off_piste = 0x7f140650;
    public static final int resort_unlisted = 0x7f140695;
    public static final int search_menu_title = 0x7f1406be;
    public static final int status_bar_notification_info_overflow = 0x7f1407ad;
    public static final int title_manual_activity = 0x7f140864;
    public static final int title_sample_activity = 0x7f14087d;
    /**
     * The tracked_with_ fields take six consecutive values, 0x7f140893 to 0x7f140898, the largest
     * in the class.
     */
    public static final int tracked_with_android = 0x7f140893;
    public static final int tracked_with_apple_watch = 0x7f140894;
    public static final int tracked_with_garmin = 0x7f140895;
    public static final int tracked_with_garmin_device_format = 0x7f140896;
    public static final int tracked_with_ikon = 0x7f140897;
    public static final int tracked_with_iphone = 0x7f140898;
    /**
     * The constructor is private and no code here calls it, so no instance is created.
     */
    private R$string() {}
}
