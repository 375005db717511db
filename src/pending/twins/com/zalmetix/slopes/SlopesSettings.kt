/*
 * Exposes a private SharedPreferences file as typed properties. Each getter reads its key and
 * substitutes a default when the key is missing, and each setter writes through the androidx edit
 * extension. Every key change reported by SharedPreferences is republished by name on the changes
 * subject, so observers can react to settings changed anywhere in the app. Construction registers
 * that listener first and then rewrites a few legacy stored values into their current encodings.
 * Initializers and the init block run in textual order, so the preferences handle and the listener
 * must stay declared above init.
 */
package com.zalmetix.slopes

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import com.zalmetix.slopes.health.HealthConnectManager
import com.zalmetix.slopes.marketing.ScreenshotsHelper
import app.recording.ui.TrackingMode as LocationTrackingMode
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.MapStyle
import com.zalmetix.slopes.vo.OfflineMapsAutoUpdates
import io.reactivex.subjects.PublishSubject
import java.time.Instant
import java.util.Locale
import timber.log.Timber

class SlopesSettings(application: Application) {

    /**
     * These strings are the keys already stored on devices, so renaming a string orphans existing
     * values even if the constant name stays. Public constants let observers compare them against
     * names emitted on changes.
     */
    companion object {
        const val PREF_LAST_MAP_STYLE = "pref_last_map_style"
        private const val LEGACY_PREF_DEFAULT_EQUIPMENT_TYPE = "pref_default_equipment_type"
        const val PREF_LAST_RECORDING_MAP_STYLE = "pref_last_recording_map_style"
        const val PREF_HEALTH_SOURCE = "pref_health_source"
        private const val PREF_DEVELOPER_OPTIONS = "pref_developer_options"
        private const val PREF_SHOW_MY_TRACK_ON_MAPS = "pref_show_my_track_on_maps"
        const val PREF_SHOW_FRIENDS_ON_MAPS = "pref_show_friends_on_maps"
        const val PREF_USE_SIMULATED_FRIEND_LOCATIONS = "pref_use_simulated_friend_locations"
        const val PREF_SHOW_LIVE_STATUS_ON_MAPS = "pref_show_live_status_on_maps"
        const val PREF_USE_SIMULATED_LOCATIONS = "pref_use_simulated_locations"
        /**
         * The stored key says buildings while the constant says amenities; keep the string as it
         * is or existing choices are lost.
         */
        const val PREF_SHOW_AMENITIES_ON_MAPS = "pref_show_buildings_on_maps"
        const val PREF_HIDE_CLOSED_RUNS_ON_MAPS = "pref_hide_closed_runs_on_maps"
        private const val PREF_SEND_ANONYMOUS_FEEDBACK = "pref_send_anonymous_feedback"
        private const val PREF_METRIC_TYPE = "pref_metric_type"
        private const val PREF_HAS_SHOWN_LIFT_TIP = "pref_has_shown_lift_tip"
        private const val PREF_HAS_SHOWN_CALORIE_OPTION = "pref_has_shown_calorie_option"
        const val PREF_VERBOSE_LOGGING_ENABLED = "pref_verbose_logging_enabled"
        private const val PREF_NIGHT_MODE_THEME = "pref_night_mode_theme"
        private const val PREF_HAS_SHOWN_WELCOME = "pref_has_shown_welcome"
        private const val PREF_HAS_SHOWN_MAP_DOWNLOAD_PASS_WARNING = "pref_has_shown_map_download_pass_warning"
        const val PREF_SHARE_LOCATION_DURING_RECORDING = "pref_share_location_during_recording"
        private const val PREF_LAST_USED_VERSION = "pref_last_used_version"
        private const val PREF_LAST_USED_VERSION_CODE = "pref_last_used_version_code"
        private const val PREF_MIGRATION_VERSION = "pref_migration_version"
        private const val PREF_LAST_LOCATION_TRACKING_MODE = "pref_location_tracking_mode"
        private const val PREF_SHOW_MAPS_IN_3D = "pref_show_maps_in_3d"
        const val PREF_MAP_FOLLOWS_DARK_MODE = "pref_map_follows_dark_mode"
        /**
         * The key string uses the singular lift, unlike the constant name.
         */
        private const val PREF_SKIP_LIFTS_DURING_PLAYBACK = "pref_skip_lift_during_playback"
        private const val PREF_LAST_RECORDING_START_TRIAL_PROMPT_INSTANT = "pref_last_recording_start_trial_prompt_instant"
        private const val PREF_NUMBER_RECORDING_START_TRIAL_PROMPTS = "pref_number_recording_start_trial_prompts"
        private const val PREF_LAST_RECORDING_START_REACTIVATE_PROMPT_INSTANT = "pref_last_recording_start_reactivate_prompt_instant"
        const val PREF_DATE_OF_BIRTH = "pref_date_of_birth"
        const val PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE = "pref_can_show_google_fit_migration_logbook_message"
        const val PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE = "pref_can_show_health_connect_update_message"
        private const val PREF_LAST_MERCH_UNLOCKED = "pref_last_merch_unlocked"
        const val PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK = "pref_sent_add_friend_from_empty_logbook"
        private const val PREF_DID_HIDE_TIMELINE_EDITOR_TIP = "pref_did_hide_timeline_editor_tip"
        private const val PREF_NOTIFY_NEARBY = "pref_notify_nearby"
        const val PREF_CAN_SHOW_ONBOARDING_TIPS = "pref_can_show_onboarding_tips"
        private const val PREF_HAS_PROMPTED_FOR_TRIP_NOTIFICATIONS = "pref_has_prompted_for_trip_notifications"
        const val PREF_OFFLINE_MAPS_AUTO_UPDATES = "pref_offline_maps_auto_updates"
    }

    /**
     * Emits the bare key name for each reported change. A PublishSubject does not replay, so a
     * subscriber only sees changes made after it subscribes, including the migration writes from
     * init.
     */
    val changes: PublishSubject<String> = PublishSubject.create()

    /**
     * On Android 10 (API 29) and later the app follows the system dark setting unless the user
     * chose otherwise; earlier versions default to light mode.
     */
    private val defaultNightThemeMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }

    /**
     * Stored in a file named after the package plus the suffix .SETTINGS, readable only by this
     * app.
     */
    private val sharedPreferences: SharedPreferences =
            application.getSharedPreferences("${application.packageName}.SETTINGS", Context.MODE_PRIVATE)
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * unreferenced lambda could be collected and stop firing. A null key is skipped, so
     * subscribers only ever receive real key names.
     */
    private val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        key?.let {
            Timber.i("Pref change for $it")
            changes.onNext(it)
        }
    }

    init {
        // Registered before the migrations, so any value rewritten below is also reported on
        // changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener)

        // Migrate old map styles
        sharedPreferences.getString(PREF_LAST_MAP_STYLE, null)?.let {
            val newStyle = when (it) {
                "DARK", "WINTER" -> MapStyle.Winter
                "SATELLITE" -> MapStyle.Satellite
                else -> null
            }
            if (newStyle != null) {
                Timber.i("Migrated last map style to ${newStyle::class.java.simpleName}")
                lastMapStyle = newStyle
            }
        }
        // The recording style had its own legacy names, such as DARK_RECORDING, which map onto the
        // same two styles.
        sharedPreferences.getString(PREF_LAST_RECORDING_MAP_STYLE, null)?.let {
            val newStyle = when (it) {
                "DARK_RECORDING", "WINTER_RECORDING" -> MapStyle.Winter
                "SATELLITE" -> MapStyle.Satellite
                else -> null
            }
            if (newStyle != null) {
                Timber.i("Migrated last recording map style to ${newStyle::class.java.simpleName}")
                lastRecordingMapStyle = newStyle
            }
        }
        // A stored GOOGLE_FIT becomes NEEDS_MIGRATION, written by enum name. Because that name no
        // longer equals GOOGLE_FIT, this branch runs only on the first launch after the legacy
        // value is found.
        sharedPreferences.getString(PREF_HEALTH_SOURCE, null)?.let {
            if (it == "GOOGLE_FIT") {
                Timber.i("Health source is Google Fit - setting needs migration to Health Connect")
                healthSource = HealthConnectManager.Source.NEEDS_MIGRATION
            }
        }
    }

    /**
     * Persisted as the style's uri string; a missing key, or one fromUri cannot resolve, yields
     * Winter.
     */
    var lastMapStyle: MapStyle
        get() {
            return MapStyle.fromUri(sharedPreferences.getString(PREF_LAST_MAP_STYLE, null)) ?: MapStyle.Winter
        }
        set(value) = sharedPreferences.edit {
            putString(PREF_LAST_MAP_STYLE, value.uri)
        }

    /**
     * Falls back to the general map style rather than a fixed default. Until a recording style is
     * saved, it tracks whatever lastMapStyle currently is.
     */
    var lastRecordingMapStyle: MapStyle
        get() {
            return MapStyle.fromUri(sharedPreferences.getString(PREF_LAST_RECORDING_MAP_STYLE, null)) ?: lastMapStyle
        }
        set(value) = sharedPreferences.edit {
            putString(PREF_LAST_RECORDING_MAP_STYLE, value.uri)
        }

    /**
     * The default is off here, unlike most map overlay flags below, which default to on.
     */
    var showMapsIn3d: Boolean
        get() {
            return sharedPreferences.getBoolean(PREF_SHOW_MAPS_IN_3D, false)
        }
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_MAPS_IN_3D, value)
        }

    var mapFollowsDarkMode: Boolean
        get() = sharedPreferences.getBoolean(PREF_MAP_FOLLOWS_DARK_MODE, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_MAP_FOLLOWS_DARK_MODE, value)
        }

    var showFriendsOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_FRIENDS_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_FRIENDS_ON_MAPS, value)
        }

    var showMyTrackOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_MY_TRACK_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_MY_TRACK_ON_MAPS, value)
        }

    var showAmenitiesOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_AMENITIES_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_AMENITIES_ON_MAPS, value)
        }

    var showLiveStatusOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_LIVE_STATUS_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_LIVE_STATUS_ON_MAPS, value)
        }

    var hideClosedRunOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_HIDE_CLOSED_RUNS_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HIDE_CLOSED_RUNS_ON_MAPS, value)
        }

    var sendAnonymousFeedback: Boolean
        get() = sharedPreferences.getBoolean(PREF_SEND_ANONYMOUS_FEEDBACK, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SEND_ANONYMOUS_FEEDBACK, value)
        }

    /**
     * In screenshot mode the stored choice is ignored and the locale default is used, so captures
     * depend only on device locale. Otherwise the stored value must be an exact DistanceMetricType
     * name as written by the setter, because valueOf accepts nothing else.
     */
    var metricType: DistanceMetricType
        get() {
            if (ScreenshotsHelper.isActive()) {
                // Screenshot mode
                return defaultMetricType()
            }

            return sharedPreferences.getString(PREF_METRIC_TYPE, null)?.let {
                DistanceMetricType.valueOf(it)
            } ?: defaultMetricType()
        }
        set(value) = sharedPreferences.edit {
            putString(PREF_METRIC_TYPE, value.name)
        }

    var hasShownLiftTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_SHOWN_LIFT_TIP, false)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_SHOWN_LIFT_TIP, value)
        }

    var hasShownCalorieOption: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_SHOWN_CALORIE_OPTION, false)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_SHOWN_CALORIE_OPTION, value)
        }

    var verboseLoggingEnabled: Boolean
        get() = sharedPreferences.getBoolean(PREF_VERBOSE_LOGGING_ENABLED, false)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_VERBOSE_LOGGING_ENABLED, value)
        }

    /**
     * Holds an AppCompatDelegate night-mode constant. The setter persists the value and then
     * applies it process-wide at once; the getter only reads and applies nothing.
     */
    var nightModeTheme: Int
        get() {
            return sharedPreferences.getInt(PREF_NIGHT_MODE_THEME, defaultNightThemeMode)
        }
        set(value) {
            sharedPreferences.edit {
                putInt(PREF_NIGHT_MODE_THEME, value)
            }
            // Runs after the write, so the value is persisted even if applying the mode recreates
            // activities.
            AppCompatDelegate.setDefaultNightMode(value)
        }

    var hasShownWelcome: Boolean
        get() {
            return sharedPreferences.getBoolean(PREF_HAS_SHOWN_WELCOME, false)
        }
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_SHOWN_WELCOME, value)
        }

    var hasShownMapDownloadPassWarning: Boolean
        get() {
            return sharedPreferences.getBoolean(PREF_HAS_SHOWN_MAP_DOWNLOAD_PASS_WARNING, false)
        }
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_SHOWN_MAP_DOWNLOAD_PASS_WARNING, value)
        }

    /**
     * Null means no version name has been recorded yet.
     */
    var lastUsedVersionName: String?
        get() {
            return sharedPreferences.getString(PREF_LAST_USED_VERSION, null)
        }
        set(value) = sharedPreferences.edit {
            putString(PREF_LAST_USED_VERSION, value)
        }

    /**
     * A value of -1 means no migration has ever been recorded, which sits below any real migration
     * number.
     */
    var migrationVersion: Int
        get() {
            return sharedPreferences.getInt(PREF_MIGRATION_VERSION, -1)
        }
        set(value) = sharedPreferences.edit {
            putInt(PREF_MIGRATION_VERSION, value)
        }

    /**
     * Stored by enum name. Writing null passes a null string, which SharedPreferences treats as
     * removing the key, so the getter then hands null to from.
     */
    var lastLocationTrackingMode: LocationTrackingMode?
        get() {
            return LocationTrackingMode.from(sharedPreferences.getString(PREF_LAST_LOCATION_TRACKING_MODE, null))
        }
        set(value) = sharedPreferences.edit {
            putString(PREF_LAST_LOCATION_TRACKING_MODE, value?.name)
        }

    var shareLocationDuringRecording: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHARE_LOCATION_DURING_RECORDING, false)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHARE_LOCATION_DURING_RECORDING, value)
        }

    var skipLiftsDuringPlayback: Boolean
        get() = sharedPreferences.getBoolean(PREF_SKIP_LIFTS_DURING_PLAYBACK, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SKIP_LIFTS_DURING_PLAYBACK, value)
        }

    /**
     * Stored as whole epoch seconds, with Long.MIN_VALUE as the absent marker. Null writes the
     * marker and the getter maps it back to null. Sub-second parts are dropped: an Instant of
     * 100.5 seconds after the epoch reads back as exactly 100 seconds.
     */
    var lastRecordingStartTrialPromptTime: Instant?
        get() = sharedPreferences.getLong(PREF_LAST_RECORDING_START_TRIAL_PROMPT_INSTANT, Long.MIN_VALUE)
            .takeIf { it > Long.MIN_VALUE }
            ?.let { Instant.ofEpochSecond(it) }
        set(value) = sharedPreferences.edit {
            putLong(PREF_LAST_RECORDING_START_TRIAL_PROMPT_INSTANT, value?.epochSecond ?: Long.MIN_VALUE)
        }

    /**
     * Starts at 0 when never written; callers increment it by reading and then writing.
     */
    var numberRecordingStartTrialPrompts: Int
        get() = sharedPreferences.getInt(PREF_NUMBER_RECORDING_START_TRIAL_PROMPTS, 0)
        set(value) = sharedPreferences.edit {
            putInt(PREF_NUMBER_RECORDING_START_TRIAL_PROMPTS, value)
        }

    /**
     * Uses the same epoch-second encoding and absent marker as the trial prompt time.
     */
    var lastRecordingStartReactivatePromptTime: Instant?
        get() = sharedPreferences.getLong(PREF_LAST_RECORDING_START_REACTIVATE_PROMPT_INSTANT, Long.MIN_VALUE)
            .takeIf { it > Long.MIN_VALUE }
            ?.let { Instant.ofEpochSecond(it) }
        set(value) = sharedPreferences.edit {
            putLong(PREF_LAST_RECORDING_START_REACTIVATE_PROMPT_INSTANT, value?.epochSecond ?: Long.MIN_VALUE)
        }

    /**
     * Only seconds since the epoch are kept, with the same Long.MIN_VALUE marker meaning no date
     * has been set.
     */
    var dateOfBirth: Instant?
        get() = sharedPreferences.getLong(PREF_DATE_OF_BIRTH, Long.MIN_VALUE)
            .takeIf { it > Long.MIN_VALUE }
            ?.let { Instant.ofEpochSecond(it) }
        set(value) = sharedPreferences.edit {
            putLong(PREF_DATE_OF_BIRTH, value?.epochSecond ?: Long.MIN_VALUE)
        }

    /**
     * A missing key or a name that from cannot resolve yields NONE. After the init migration, this
     * can also return NEEDS_MIGRATION.
     */
    var healthSource: HealthConnectManager.Source
        get() = HealthConnectManager.Source.from(sharedPreferences.getString(PREF_HEALTH_SOURCE, null))
                ?: HealthConnectManager.Source.NONE
        set(value) = sharedPreferences.edit {
            putString(PREF_HEALTH_SOURCE, value.name)
        }

    /**
     * Defaults to true, so the message is allowed until something explicitly turns it off.
     */
    var canShowGoogleFitMigrationLogbookMessage: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE, value)
        }

    /**
     * Null means nothing has been recorded; writing null removes the key.
     */
    var lastMerchUnlocked: String?
        get() = sharedPreferences.getString(PREF_LAST_MERCH_UNLOCKED, null)
        set(value) = sharedPreferences.edit {
            putString(PREF_LAST_MERCH_UNLOCKED, value)
        }

    var sentAddFriendFromEmptyLogbook: Boolean
        get() = sharedPreferences.getBoolean(PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK, value) }

    var didHideTimelineEditorTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_DID_HIDE_TIMELINE_EDITOR_TIP, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_DID_HIDE_TIMELINE_EDITOR_TIP, value)}

    /**
     * Defaults to off, so nearby notifications require the user to opt in.
     */
    var notifyNearby: Boolean
        get() = sharedPreferences.getBoolean(PREF_NOTIFY_NEARBY, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_NOTIFY_NEARBY, value) }

    /**
     * Defaults to true until tips are dismissed.
     */
    var canShowOnboardingTips: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_ONBOARDING_TIPS, true)
        set(value) = sharedPreferences.edit { putBoolean(PREF_CAN_SHOW_ONBOARDING_TIPS, value) }

    var hasPromptedForTripNotifications: Boolean
        get() {
            return sharedPreferences.getBoolean(PREF_HAS_PROMPTED_FOR_TRIP_NOTIFICATIONS, false)
        }
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_PROMPTED_FOR_TRIP_NOTIFICATIONS, value)
        }

    /**
     * Read-only: nothing here writes this key, so it only reflects values stored by older builds,
     * and a missing or unknown value gives UNKNOWN.
     */
    val legacyDefaultEquipmentType: EquipmentType
        get() {
            return EquipmentType.from(sharedPreferences.getString(LEGACY_PREF_DEFAULT_EQUIPMENT_TYPE, null))
                    ?: EquipmentType.UNKNOWN
        }

    /**
     * Defaults to false; the developer-only flags below are separate keys and are not tied to this
     * one.
     */
    var developerOptions: Boolean
        get() = sharedPreferences.getBoolean(PREF_DEVELOPER_OPTIONS, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_DEVELOPER_OPTIONS, value) }

    var useSimulatedLocations: Boolean
        get() = sharedPreferences.getBoolean(PREF_USE_SIMULATED_LOCATIONS, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_USE_SIMULATED_LOCATIONS, value) }
        
    /**
     * Public key constants for this and the simulated location flag let observers of changes
     * switch location sources when either flag flips.
     */
    var useSimulatedFriendLocations: Boolean
        get() = sharedPreferences.getBoolean(PREF_USE_SIMULATED_FRIEND_LOCATIONS, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_USE_SIMULATED_FRIEND_LOCATIONS, value) }

    /**
     * Stored as the enum's raw int. UNMETERED is both the default for a missing key and the
     * fallback when from cannot map a stored number.
     */
    var offlineMapsAutoUpdates: OfflineMapsAutoUpdates
        get() {
            return OfflineMapsAutoUpdates.from(sharedPreferences.getInt(PREF_OFFLINE_MAPS_AUTO_UPDATES, OfflineMapsAutoUpdates.UNMETERED.rawValue))
                ?: OfflineMapsAutoUpdates.UNMETERED
        }
        set(value) = sharedPreferences.edit {
            putInt(PREF_OFFLINE_MAPS_AUTO_UPDATES, value.rawValue)
        }

    /**
     * Defaults to true, allowing the Health Connect update message until something turns it off.
     */
    var canShowHealthConnectUpdateMessage: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE, value)
        }

    /**
     * Chooses units from the default locale's country code: US gives IMPERIAL; GB, LR and MM give
     * BRITISH; anything else, including DE or an empty country code, gives METRIC. The locale is
     * read on every call, so the result follows locale changes until a value is stored.
     */
    private fun defaultMetricType(): DistanceMetricType {
        return when (Locale.getDefault().country) {
            "US" -> DistanceMetricType.IMPERIAL
            "GB", "LR", "MM" -> DistanceMetricType.BRITISH
            else -> DistanceMetricType.METRIC
        }
    }
}
