package app.deeplink

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import app.health.HealthSource
import app.location.SimulationSource
import app.logging.AppLog
import app.map.util.styleFromUrl
import app.recording.ui.TrackingMode
import app.records.DownloadOverCellular
import app.records.MapStyle
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import app.model.SubscriptionStatus
import app.stats2.MetricType
import app.streams.EventStream
import java.time.Instant
import java.util.Locale

/**
 * SharedPreferences keeps listeners only weakly, so this object must stay reachable for
 * preferenceChanges to keep firing.
 */
open class SlopesSettings(application: Application) : OnSharedPreferenceChangeListener {

    /**
     * The file name comes from the package name, e.g. "a.b" gives "a.b.SETTINGS".
     */
    val preferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".SETTINGS", MODE_PRIVATE)
    var lastRecordingMapStyle: MapStyle
        get() {
            return styleFromUrl(preferences.getString(PREF_LAST_RECORDING_MAP_STYLE, null))
                ?: MapStyleWinter.WINTER
        }
        set(style) {
            preferences.edit {
                // Only nightStyleUrl is stored, and the getter parses it back with styleFromUrl.
                putString(PREF_LAST_RECORDING_MAP_STYLE, style.nightStyleUrl)
            }
        }
    /** The style the maps last showed; a missing or unknown value is Winter. */
    var lastMapStyle: com.zalmetix.slopes.ui.map.mapper.MapStyle
        get() = when (styleFromUrl(preferences.getString(PREF_LAST_MAP_STYLE, null))) {
            is MapStyleSatellite -> com.zalmetix.slopes.ui.map.mapper.MapStyle.Satellite
            is app.records.MapStyleFree -> com.zalmetix.slopes.ui.map.mapper.MapStyle.Free
            else -> com.zalmetix.slopes.ui.map.mapper.MapStyle.Winter
        }
        set(style) = preferences.edit {
            val stored = when (style) {
                com.zalmetix.slopes.ui.map.mapper.MapStyle.Satellite -> MapStyleSatellite.SATELLITE
                com.zalmetix.slopes.ui.map.mapper.MapStyle.Free -> app.records.MapStyleFree.FREE
                else -> MapStyleWinter.WINTER
            }
            putString(PREF_LAST_MAP_STYLE, stored.nightStyleUrl)
        }

    /** Whether the map turns dark with the system's dark mode (on unless turned off). */
    var mapFollowsDarkMode: Boolean
        get() = preferences.getBoolean(PREF_MAP_FOLLOWS_DARK_MODE, true)
        set(value) = preferences.edit { putBoolean(PREF_MAP_FOLLOWS_DARK_MODE, value) }

    /** Whether the maps show friends' locations (on unless turned off). */
    var showFriendsOnMaps: Boolean
        get() = preferences.getBoolean(PREF_SHOW_FRIENDS_ON_MAPS, true)
        set(value) = preferences.edit { putBoolean(PREF_SHOW_FRIENDS_ON_MAPS, value) }

    /** Whether the maps hide runs that are closed (on unless turned off). */
    var hideClosedRunOnMaps: Boolean
        get() = preferences.getBoolean(PREF_HIDE_CLOSED_RUNS_ON_MAPS, true)
        set(value) = preferences.edit { putBoolean(PREF_HIDE_CLOSED_RUNS_ON_MAPS, value) }

    /** Whether the maps show buildings and amenities (on unless turned off). */
    var showAmenitiesOnMaps: Boolean
        get() = preferences.getBoolean(PREF_SHOW_AMENITIES_ON_MAPS, true)
        set(value) = preferences.edit { putBoolean(PREF_SHOW_AMENITIES_ON_MAPS, value) }

    /** Whether the maps show the lifts' and runs' live status (on unless turned off). */
    var showLiveStatusOnMaps: Boolean
        get() = preferences.getBoolean(PREF_SHOW_LIVE_STATUS_ON_MAPS, true)
        set(value) = preferences.edit { putBoolean(PREF_SHOW_LIVE_STATUS_ON_MAPS, value) }

    /** Whether the maps are drawn in 3D (off unless turned on). */
    var showMapsIn3d: Boolean
        get() = preferences.getBoolean(PREF_SHOW_MAPS_IN_3D, false)
        set(value) = preferences.edit { putBoolean(PREF_SHOW_MAPS_IN_3D, value) }

    /** Whether the calorie option has been offered once. */
    var hasShownCalorieOption: Boolean
        get() = preferences.getBoolean(PREF_HAS_SHOWN_CALORIE_OPTION, false)
        set(value) = preferences.edit { putBoolean(PREF_HAS_SHOWN_CALORIE_OPTION, value) }

    /**
     * This must stay above the init block, because initializers run in textual order and the init
     * block's writes are published here.
     */
    val preferenceChanges = EventStream<String>()

    /** The preferences themselves, under the name the start code reads. */
    val sharedPreferences: SharedPreferences get() = preferences

    /** [sharedPreferences] under the name the SOS share dialog reads. */
    val prefs: SharedPreferences get() = preferences

    /** Every changed key, as [preferenceChanges]. */
    val stream: EventStream<String> get() = preferenceChanges

    /** The values of single keys as they change. */
    val changes = PreferenceChanges()

    /** The night mode used when none is stored: follow the system from Android 10, light before. */
    val defaultNightMode: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM else AppCompatDelegate.MODE_NIGHT_NO

    /** Streams of one key's values: the current one first, then each change. */
    inner class PreferenceChanges {
        /**
         * The value stored under [key] now and after every change of it; a key with no value
         * reads as [Unit].
         */
        fun observe(key: String): io.reactivex.Observable<Any> =
            preferenceChanges.filter { it == key }.startWith(key).map { preferences.all[key] ?: Unit }

        /** Calls [onChange] with the key of every later change of any setting (the logbook refreshes its settings on each). */
        fun subscribe(onChange: (String) -> Unit): io.reactivex.disposables.Disposable = preferenceChanges.subscribe(onChange)

        /** Hands the key of every later change to [observer] (subscribe, as the logbook calls it). */
        fun g(observer: io.reactivex.Observer<in String>) = preferenceChanges.subscribe(observer)
    }
    val dateOfBirth: Instant?
        get() {
            // Long.MIN_VALUE marks "unset"; setDateOfBirth(null) writes it, so null round-trips.
            val epochSecond = preferences.getLong(PREF_DATE_OF_BIRTH, Long.MIN_VALUE)
            return if (epochSecond > Long.MIN_VALUE)
                Instant.ofEpochSecond(epochSecond)
            else
                null
        }

    fun setDateOfBirth(value: Instant?) {
        preferences.edit {
            putLong(PREF_DATE_OF_BIRTH, value?.epochSecond ?: Long.MIN_VALUE)
        }
    }

    /** Keeps when the user's first season began (from the years they have skied). */
    fun setFirstSeasonStart(value: Instant) {
        preferences.edit {
            putLong(PREF_FIRST_SEASON_START, value.epochSecond)
        }
    }

    val metricType: MetricType
        get() {
            val metricName = preferences.getString(PREF_METRIC_TYPE, null)
            if (metricName != null) {
                // valueOf throws if the stored name no longer matches a MetricType constant.
                return MetricType.valueOf(metricName)
            }
            // With no saved choice, the unit follows the device locale country: GB, LR or MM give
            // BRITISH, US gives IMPERIAL, and anything else gives METRIC.
            val country = Locale.getDefault().country
            return when (country) {
                "GB",
                "LR",
                "MM" -> MetricType.BRITISH
                "US" -> MetricType.IMPERIAL
            else -> MetricType.METRIC
            }
        }

    val offlineMapsAutoUpdates: DownloadOverCellular
        get() {
            val unmetered = DownloadOverCellular.UNMETERED.rawValue
            // A stored rawValue that matches no entry falls back to UNMETERED.
            val saved = preferences.getInt(PREF_OFFLINE_MAPS_AUTO_UPDATES, unmetered)
            return DownloadOverCellular.entries.firstOrNull { it.rawValue == saved }
                ?: DownloadOverCellular.UNMETERED
        }

    var useSimulatedLocations: Boolean
        get() = preferences.getBoolean(PREF_USE_SIMULATED_LOCATIONS, false)
        set(value) = preferences.edit { putBoolean(PREF_USE_SIMULATED_LOCATIONS, value) }

    /** [useSimulatedLocations] under the names its other callers read and write it by. */
    val isUseSimulatedLocations: Boolean get() = useSimulatedLocations

    @JvmName("readUseSimulatedLocations")
    fun isUseSimulatedLocations(): Boolean = useSimulatedLocations

    @JvmName("writeUseSimulatedLocations")
    fun setUseSimulatedLocations(value: Boolean) {
        useSimulatedLocations = value
    }

    /** Whether locations come from a simulation, as [useSimulatedLocations]. */
    val isLocationSimulated: Boolean get() = useSimulatedLocations

    /** Verbose logging for tracking (the deep link /app/enableVerboseLogging turns it on). */
    var trackingIsVerbose: Boolean
        get() = preferences.getBoolean(PREF_VERBOSE_LOGGING_ENABLED, false)
        set(value) = setVerboseLoggingEnabled(value)

    val simulatedGpsSource: SimulationSource
        get() {
            val value = preferences.getString(PREF_SIMULATED_GPS_SOURCE, null)
            return when {
                // The value is a prefixed string, e.g. "asset:run.gpx" gives
                // AssetSource("run.gpx"). Unknown prefixes give NONE.
                value.isNullOrEmpty() -> SimulationSource.NONE
                value.startsWith("asset:") -> SimulationSource.AssetSource(value.removePrefix("asset:"))
                value.startsWith("uri:") -> SimulationSource.UriSource(value.removePrefix("uri:"))
                else -> SimulationSource.NONE
            }
        }

    val locationTrackingMode: TrackingMode?
        get() {
            val value = preferences.getString(PREF_LOCATION_TRACKING_MODE, null)
            // Null when the key is unset or names no current mode.
            return TrackingMode.entries.firstOrNull { it.name == value }
        }

    /** The tracking mode the record screen starts in, as [locationTrackingMode]. */
    val recordingTrackingMode: TrackingMode? get() = locationTrackingMode

    /** Remembers that the user asked to update the email address support answers to. */
    fun setEmailUpdateRequested(requested: Boolean) {
        preferences.edit { putBoolean(PREF_EMAIL_UPDATE_REQUESTED, requested) }
    }

    /** Shows or hides the developer options. */
    fun setSecretFeaturesEnabled(enabled: Boolean) {
        preferences.edit { putBoolean(PREF_DEVELOPER_OPTIONS, enabled) }
    }

    fun setVerboseLoggingEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(PREF_VERBOSE_LOGGING_ENABLED, enabled)
        }
    }

    fun setUseSimulatedFriendLocations(use: Boolean) {
        preferences.edit {
            putBoolean(PREF_USE_SIMULATED_FRIEND_LOCATIONS, use)
        }
    }

    fun setShowUserContentOnMaps(show: Boolean) {
        preferences.edit {
            putBoolean(PREF_SHOW_USER_CONTENT_ON_MAPS, show)
        }
    }

    val sortOrder = when {
        // Evaluated once at construction: -1 on Android 10 and later, 1 before.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> -1
        else -> 1
    }

    var healthSource: HealthSource
        get() {
            val value = preferences.getString(PREF_HEALTH_SOURCE, null)
            return HealthSource.entries.firstOrNull { it.name == value } ?: HealthSource.NONE
        }
        set(value) {
            preferences.edit { putString(PREF_HEALTH_SOURCE, value.name) }
        }

    fun setPendingIntegrationSlug(value: String?) {
        // Passing null removes the key.
        preferences.edit { putString(PREF_PENDING_INTEGRATION_SLUG, value) }
    }

    fun setPremiumStatusOverrideMode(value: SubscriptionStatus?) = preferences.edit {
        // -1 stands for no override.
        putInt(PREF_PREMIUM_STATUS_OVERRIDE_MODE, value?.rawValue ?: -1)
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // Android reports a null key when preferences are cleared; those events are dropped.
        key?.let {
            AppLog.log.info("Pref change for $key")
            preferenceChanges.onNext(it)
        }
    }

    init {
        // Registration comes before the migrations below, so their writes also reach
        // preferenceChanges.
        preferences.registerOnSharedPreferenceChangeListener(this)

        // Map legacy style names to the current styles.
        val mapStyle: MapStyle? = when (preferences.getString(PREF_LAST_MAP_STYLE, null)) {
            "WINTER",
            "DARK" -> MapStyleWinter.WINTER
            "SATELLITE" -> MapStyleSatellite.SATELLITE
            else -> null
        }
        if (mapStyle != null) {
            AppLog.log.info("Migrated last map style to ${mapStyle.javaClass.simpleName}")
            // Legacy names are rewritten as URLs, so they match only once and later launches skip
            // this.
            preferences.edit { putString(PREF_LAST_MAP_STYLE, mapStyle.nightStyleUrl) }
        }
        val recordingMapStyle: MapStyle? =
            when (preferences.getString(PREF_LAST_RECORDING_MAP_STYLE, null)) {
                "WINTER_RECORDING",
                "DARK_RECORDING" -> MapStyleWinter.WINTER
                "SATELLITE" -> MapStyleSatellite.SATELLITE
                else -> null
            }
        if (recordingMapStyle != null) {
            AppLog.log.info("Migrated last recording map style to ${recordingMapStyle.javaClass.simpleName}")
            // The setter stores the URL form, as the getter expects.
            lastRecordingMapStyle = recordingMapStyle
        }

        // Seed the recording style from the last map style when none is stored.
        if (styleFromUrl(preferences.getString(PREF_LAST_RECORDING_MAP_STYLE, null)) == null) {
            // This runs after the migrations, so a migrated style seeds the recording style rather
            // than the default.
            val style = styleFromUrl(preferences.getString(PREF_LAST_MAP_STYLE, null))
                ?: MapStyleWinter.WINTER
            AppLog.log.info("Seeded map style with ${style.javaClass.simpleName}")
            lastRecordingMapStyle = style
        }
        if(preferences.getString(PREF_HEALTH_SOURCE, null) == "GOOGLE_FIT") {
            // migrate to Health Connect
            AppLog.log.info("Health source is Google Fit - setting needs migration to Health Connect")
            // This repeats on each launch until the stored value stops being the old name.
            healthSource = HealthSource.NEEDS_MIGRATION
        }
    }

    // Settings read through com.zalmetix.slopes.SlopesSettings, an alias of this class; each
    // keeps its own key and default.
    var showMyTrackOnMaps: Boolean
        get() = sharedPreferences.getBoolean(PREF_SHOW_MY_TRACK_ON_MAPS, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SHOW_MY_TRACK_ON_MAPS, value)
        }

    var hasShownLiftTip: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_SHOWN_LIFT_TIP, false)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_HAS_SHOWN_LIFT_TIP, value)
        }

    var lastLocationTrackingMode: TrackingMode?
        get() = locationTrackingMode
        set(value) = sharedPreferences.edit {
            // Passing null to putString removes the key, so the getter then receives null.
            putString(PREF_LOCATION_TRACKING_MODE, value?.name)
        }

    var skipLiftsDuringPlayback: Boolean
        get() = sharedPreferences.getBoolean(PREF_SKIP_LIFTS_DURING_PLAYBACK, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_SKIP_LIFTS_DURING_PLAYBACK, value)
        }

    var canShowGoogleFitMigrationLogbookMessage: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE, value)
        }

    var sentAddFriendFromEmptyLogbook: Boolean
        get() = sharedPreferences.getBoolean(PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK, false)
        set(value) = sharedPreferences.edit { putBoolean(PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK, value) }

    var canShowOnboardingTips: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_ONBOARDING_TIPS, true)
        set(value) = sharedPreferences.edit { putBoolean(PREF_CAN_SHOW_ONBOARDING_TIPS, value) }

    var canShowHealthConnectUpdateMessage: Boolean
        get() = sharedPreferences.getBoolean(PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE, true)
        set(value) = sharedPreferences.edit {
            putBoolean(PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE, value)
        }

    private companion object {
        const val PREF_LAST_MAP_STYLE = "pref_last_map_style"
        const val PREF_LAST_RECORDING_MAP_STYLE = "pref_last_recording_map_style"
        const val PREF_MAP_FOLLOWS_DARK_MODE = "pref_map_follows_dark_mode"
        const val PREF_HAS_SHOWN_CALORIE_OPTION = "pref_has_shown_calorie_option"
        const val PREF_SHOW_FRIENDS_ON_MAPS = "pref_show_friends_on_maps"
        const val PREF_SHOW_LIVE_STATUS_ON_MAPS = "pref_show_live_status_on_maps"
        const val PREF_SHOW_AMENITIES_ON_MAPS = "pref_show_buildings_on_maps"
        const val PREF_HIDE_CLOSED_RUNS_ON_MAPS = "pref_hide_closed_runs_on_maps"
        const val PREF_SHOW_MAPS_IN_3D = "pref_show_maps_in_3d"
        const val PREF_HEALTH_SOURCE = "pref_health_source"
        const val PREF_DATE_OF_BIRTH = "pref_date_of_birth"
        const val PREF_FIRST_SEASON_START = "pref_first_season_start"
        const val PREF_LOCATION_TRACKING_MODE = "pref_location_tracking_mode"
        const val PREF_METRIC_TYPE = "pref_metric_type"
        const val PREF_OFFLINE_MAPS_AUTO_UPDATES = "pref_offline_maps_auto_updates"
        const val PREF_SIMULATED_GPS_SOURCE = "pref_simulated_gps_source"
        const val PREF_USE_SIMULATED_LOCATIONS = "pref_use_simulated_locations"
        const val PREF_PENDING_INTEGRATION_SLUG = "pref_pending_integration_slug"
        const val PREF_PREMIUM_STATUS_OVERRIDE_MODE = "pref_premium_status_override_mode"
        const val PREF_SHOW_USER_CONTENT_ON_MAPS = "pref_show_user_content_on_maps"
        const val PREF_USE_SIMULATED_FRIEND_LOCATIONS = "pref_use_simulated_friend_locations"
        const val PREF_VERBOSE_LOGGING_ENABLED = "pref_verbose_logging_enabled"
        const val PREF_EMAIL_UPDATE_REQUESTED = "pref_email_update_requested"
        const val PREF_DEVELOPER_OPTIONS = "pref_developer_options"
        const val PREF_SHOW_MY_TRACK_ON_MAPS = "pref_show_my_track_on_maps"
        const val PREF_HAS_SHOWN_LIFT_TIP = "pref_has_shown_lift_tip"
        const val PREF_SKIP_LIFTS_DURING_PLAYBACK = "pref_skip_lift_during_playback"
        const val PREF_CAN_SHOW_GOOGLE_FIT_MIGRATION_LOGBOOK_MESSAGE = "pref_can_show_google_fit_migration_logbook_message"
        const val PREF_CAN_SHOW_HEALTH_CONNECT_UPDATE_MESSAGE = "pref_can_show_health_connect_update_message"
        const val PREF_SENT_ADD_FRIEND_FROM_EMPTY_LOGBOOK = "pref_sent_add_friend_from_empty_logbook"
        const val PREF_CAN_SHOW_ONBOARDING_TIPS = "pref_can_show_onboarding_tips"
    }
}
