/*
 * Decides which feature announcements a user has not yet seen and shows them in a dialog. A fixed
 * list of WhatsNew entries, each tagged with the version that introduced it, is filtered against
 * the last used version the caller passes in. Any entries newer than that version go to
 * WhatsNewDialogFragment as one list. The manager keeps no state between calls, so the caller must
 * keep track of the last used version and pass it to show each time.
 */
package com.zalmetix.slopes.messaging

import androidx.fragment.app.FragmentManager
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.messaging.WhatsNewDialogFragment
import com.zalmetix.slopes.util.Version

/**
 * Has no constructor parameters and no mutable fields; each instance builds its own copy of the
 * announcement list, and show gives the same result for the same input every time.
 */
class WhatsNewManager {

    /**
     * Announcement entries in ascending version order, reading each part of a version as a number,
     * with several entries sharing a version when one release brought more than one feature. The
     * filter in show does not need this order to pick entries, but it keeps list order, so the
     * order here is the order handed to the dialog. To announce a feature, add an entry whose
     * version is the release it ships in; an entry is shown only when its version is strictly
     * above the user's last used version. iconTintColor holds a color resource id, not a resolved
     * color.
     */
    private val whatsNews = listOf(
        WhatsNew(
            version = Version("2021.7"),
            titleRes = R.string.whats_new_timeline_editor_title,
            descriptionRes = R.string.whats_new_timeline_editor_description,
            iconRes = R.drawable.ic_edit_black_48dp,
            iconTintColor = R.color.black
        ),
        WhatsNew(
            version = Version("2021.8"),
            titleRes = R.string.whats_new_summaries_title,
            descriptionRes = R.string.whats_new_summaries_description,
            iconRes = R.drawable.ic_insights_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2021.8"),
            titleRes = R.string.whats_new_localization_title,
            descriptionRes = R.string.whats_new_localization_description,
            iconRes = R.drawable.ic_language_green_48dp,
            iconTintColor = R.color.whats_new_green
        ),
        WhatsNew(
            version = Version("2022.1"),
            titleRes = R.string.whats_new_recording_screen_maps_title,
            descriptionRes = R.string.whats_new_recording_screen_maps_description,
            iconRes = R.drawable.ic_round_map_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2022.1"),
            titleRes = R.string.whats_new_digital_maps_title,
            descriptionRes = R.string.whats_new_digital_maps_description,
            iconRes = R.drawable.ic_round_public_green_48dp,
            iconTintColor = R.color.whats_new_green
        ),
        WhatsNew(
            version = Version("2022.2"),
            titleRes = R.string.whats_new_find_my_friends_title,
            descriptionRes = R.string.whats_new_find_my_friends_description,
            iconRes = R.drawable.ic_location_on_black_48dp,
            iconTintColor = R.color.black
        ),
        WhatsNew(
            version = Version("2022.4"),
            titleRes = R.string.whats_new_timeline_playback_title,
            descriptionRes = R.string.whats_new_timeline_playback_description,
            iconRes = R.drawable.ic_round_play_arrow_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2022.4"),
            titleRes = R.string.whats_new_gpx_kmz_export_title,
            descriptionRes = R.string.whats_new_gpx_kmz_export_description,
            iconRes = R.drawable.ic_round_upload_file_green_48dp,
            iconTintColor = R.color.whats_new_green
        ),
        WhatsNew(
            version = Version("2022.4"),
            titleRes = R.string.whats_new_manual_activity_title,
            descriptionRes = R.string.whats_new_manual_activity_description,
            iconRes = R.drawable.ic_round_build_black_48dp,
            iconTintColor = R.color.black
        ),
        WhatsNew(
            version = Version("2022.7"),
            titleRes = R.string.whats_new_compare_title,
            descriptionRes = R.string.whats_new_compare_description,
            iconRes = R.drawable.ic_compare_arrows_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2022.7"),
            titleRes = R.string.whats_new_heart_rate_title,
            descriptionRes = R.string.whats_new_heart_rate_description,
            iconRes = R.drawable.ic_favorite_red_48dp,
            iconTintColor = R.color.bpm_90
        ),
        WhatsNew(
            version = Version("2022.7"),
            titleRes = R.string.whats_new_garmin_title,
            descriptionRes = R.string.whats_new_garmin_description,
            iconRes = R.drawable.ic_round_sync_48dp,
            iconTintColor = R.color.black
        ),
        WhatsNew(
            version = Version("2022.7"),
            titleRes = R.string.whats_new_merch_title,
            descriptionRes = R.string.whats_new_merch_description,
            iconRes = R.drawable.ic_shopping_cart_silver_48dp,
            iconTintColor = R.color.silver
        ),
        WhatsNew(
            version = Version("2022.8"),
            titleRes = R.string.whats_new_200_maps_title,
            descriptionRes = R.string.whats_new_200_maps_description,
            iconRes = R.drawable.ic_round_public_green_48dp,
            iconTintColor = R.color.whats_new_green
        ),
        WhatsNew(
            version = Version("2023.4"),
            titleRes = R.string.whats_new_digital_maps_on_resorts_tab_title,
            descriptionRes = R.string.whats_new_digital_maps_on_resorts_tab_description,
            iconRes = R.drawable.ic_round_map_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2023.5"),
            titleRes = R.string.whats_new_open_snow_title,
            descriptionRes = R.string.whats_new_open_snow_description,
            iconRes = R.drawable.ic_snow_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2023.8"),
            titleRes = R.string.whats_new_quick_start_title,
            descriptionRes = R.string.whats_new_quick_start_description,
            iconRes = R.drawable.ic_ski_activity_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2023.8"),
            titleRes = R.string.whats_new_google_photos_title,
            descriptionRes = R.string.whats_new_google_photos_description,
            iconRes = R.drawable.ic_photo_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2023.9"),
            titleRes = R.string.whats_new_trips_title,
            descriptionRes = R.string.whats_new_trips_description,
            iconRes = R.drawable.ic_travel_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2023.9"),
            titleRes = R.string.whats_new_material_three_title,
            descriptionRes = R.string.whats_new_material_three_description,
            iconRes = R.drawable.ic_design_services_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2024.1"),
            titleRes = R.string.whats_new_run_and_lift_status_title,
            descriptionRes = R.string.whats_new_run_and_lift_status_description,
            iconRes = R.drawable.ic_live_status_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2024.5"),
            titleRes = R.string.whats_new_resort_map_search_title,
            descriptionRes = R.string.whats_new_resort_map_search_description,
            iconRes = R.drawable.ic_search_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2024.5"),
            titleRes = R.string.whats_new_osm_title,
            descriptionRes = R.string.whats_new_osm_description,
            iconRes = R.drawable.ic_round_map_white_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2024.5"),
            titleRes = R.string.whats_new_3d_maps_title,
            descriptionRes = R.string.whats_new_3d_maps_description,
            iconRes = R.drawable.ic_deployed_code_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2025.10"),
            titleRes = R.string.whats_new_offline_maps_title,
            descriptionRes = R.string.whats_new_offline_maps_description,
            iconRes = R.drawable.ic_download_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2025.10"),
            titleRes = R.string.whats_new_share_cards_title,
            descriptionRes = R.string.whats_new_share_cards_description,
            iconRes = R.drawable.ic_share_24dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2026.8"),
            titleRes = R.string.whats_new_ikon_integration_title,
            descriptionRes = R.string.whats_new_ikon_integration_description,
            iconRes = R.drawable.ic_round_sync_48dp,
            iconTintColor = R.color.white
        ),
        WhatsNew(
            version = Version("2026.13"),
            titleRes = R.string.whats_new_pass_value_calculator_title,
            descriptionRes = R.string.whats_new_pass_value_calculator_description,
            iconRes = R.drawable.ic_credit_card_24dp,
            iconTintColor = R.color.white
        )
    )

    /**
     * Shows at most one dialog per call, listing every entry newer than lastUsedVersion, and does
     * nothing when no entry is newer. DialogFragment.show commits a fragment transaction, so
     * calling this after fragmentManager has saved its state makes that commit throw.
     */
    fun show(lastUsedVersion: String?, fragmentManager: FragmentManager) {
        // A null lastUsedVersion falls back to 2021.6, just below the earliest entry at 2021.7, so
        // all 28 entries count as newer and all are shown.
        val version = Version(lastUsedVersion ?: "2021.6")
        // Keeps only entries strictly newer, so entries at exactly lastUsedVersion count as seen.
        // For example, with Version ordering by year first, 2023.9 drops both 2023.9 entries and
        // keeps the 2024.1 entry, the three 2024.5 entries, the two 2025.10 entries, 2026.8 and
        // 2026.13, eight in all, in list order.
        val unseenWhatsNews = whatsNews.filter { it.version > version }
        // An empty result creates no dialog at all, so a user who is already up to date sees
        // nothing.
        if (unseenWhatsNews.isNotEmpty()) {
            // All unseen entries go into a single dialog rather than one dialog per entry. The
            // null tag means this dialog cannot later be looked up by tag through fragmentManager.
            WhatsNewDialogFragment.newInstance(unseenWhatsNews)
                .show(fragmentManager, null)
        }
    }
}
