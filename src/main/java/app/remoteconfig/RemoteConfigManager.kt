package app.remoteconfig

import analytics.AnalyticsUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zalmetix.slopes.R
import java.util.concurrent.TimeUnit

/** What screens hold the remote config manager as (they cast it to [RemoteConfigManager] to read flags). */
interface RemoteConfigManager2

/**
 * Manages remote configuration.
 */
class RemoteConfigManager : RemoteConfigManager2, H6.e_2<Boolean>, ConfigUpdateListener {

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    val updates: pb.d_2<Boolean> = pb.d_2()

    /** The same updates, as the logbook observes them. */
    val configChanges: pb.d_2<Boolean> get() = updates

    /** [remoteConfig], under the name the flag readers use. */
    val config: FirebaseRemoteConfig get() = remoteConfig

    /**
     * Order: apply bundled defaults, set fetch settings, start a fetch, then subscribe to
     * real-time updates.
     */
    init {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // 1 hour between fetches.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1L))
                .build()
        )
        // The fetch result is handled in K.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this)
        remoteConfig.addOnConfigUpdateListener(this)
    }

    /**
     * On success, flags are logged and true is emitted. On failure, the error is only logged and
     * no emission occurs.
     */
    override fun K(task: Task<Boolean>) {
        when {
            task.isSuccessful -> {
                logConfigState()
                updates.onNext(true)
            }
            else -> Ze.d_2.a.n(task.exception, "Config params failed to fetch.")
        }
    }

    /**
     * After a real-time update the new config is activated, then the flags are logged and true is
     * emitted, whatever the activation's outcome (CallbackAdapter kind 0's job).
     */
    override fun onUpdate(configUpdate: ConfigUpdate) {
        Ze.d_2.a.a("Config onUpdate: " + configUpdate.updatedKeys)
        remoteConfig.activate().addOnCompleteListener {
            logConfigState()
            updates.onNext(true)
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Ze.d_2.a.l("Config update error: " + error.code + ". " + error.localizedMessage)
    }

    /**
     * Logs the current values of the two feature flags.
     */
    fun logConfigState() {
        val logger = Ze.d_2.a
        logger.f(
            AnalyticsUtils.concatWithBoolean(
                "RC state: experimentalGpsLogEnabled=",
                config.getBoolean("experimental_gps_log_enabled")
            )
        )
        logger.f(
            AnalyticsUtils.concatWithBoolean(
                "RC state: ikonPassIntegrationEnabled=",
                config.getBoolean("ikon_pass_integration_enabled")
            )
        )
    }
}
