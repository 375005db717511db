/*
 * Backs the notifications settings screen with values read from shared preferences. On creation it
 * dispatches its reducer and then loads the two recording stats. Each setter writes one stat key
 * and reloads both, so state is rebuilt from what is stored. The factory takes the settings from
 * the fragment's factory.
 */
package app.account

import app.bridge2.BaseViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import app.dispatch3.ReducerFunction
import app.deeplink.AppPreferences
import app.resort.DispatchingLambda
import app.recording3.StatType as LiveStat
import com.zalmetix.slopes.ui.account.NotificationsFragment
import librarymembers.*

class NotificationsViewModel(
    initialState: NotificationsState,
    val slopesSettings: AppPreferences

) : BaseViewModel<NotificationsState>(initialState) {

    init {
        dispatch(ReducerFunction(28, this))
        loadRecordingStats()
    }

    fun loadRecordingStats() {
        val preferences = slopesSettings.sharedPreferences
        // A missing key gives null here. If findByKey yields null, the stat falls back to
        // TOTAL_VERTICAL.
        val stat1 = preferences.getString(
            "pref_recording_notification_stat_1", null
        ).let {
            LiveStat.findByKey(it)
        } ?: LiveStat.TOTAL_VERTICAL

        // The second stat falls back to TOTAL_DISTANCE, which matches the default in
        // NotificationsState.
        val stat2 = preferences.getString(
            "pref_recording_notification_stat_2", null
        ).let {
            LiveStat.findByKey(it)
        } ?: LiveStat.TOTAL_DISTANCE
        // Both stats are passed in one dispatch, even when only one of them changed.
        dispatch(DispatchingLambda(22, stat1, stat2))
    }

    /** The first live stat of the recording notification (picked in the notification settings). */
    fun setRecordingStat1(stat: LiveStat) {
        // The stored key is what findByKey reads back. apply updates the in-memory preferences at
        // once, so the reload right after sees the new value.
        slopesSettings.sharedPreferences.edit().putString("pref_recording_notification_stat_1", stat.key).apply()
        loadRecordingStats()
    }

    /** The second live stat of the recording notification. */
    fun setRecordingStat2(stat: LiveStat) {
        slopesSettings.sharedPreferences.edit().putString("pref_recording_notification_stat_2", stat.key).apply()
        loadRecordingStats()
    }

    companion object NotificationsViewModelFactory
        : MavericksViewModelFactory<NotificationsViewModel, NotificationsState> {

        override fun create(
            viewModelContext: M2.k0_2,
            state: NotificationsState
        ): NotificationsViewModel {
            val fragment = (viewModelContext as M2.n).d() as NotificationsFragment
            val slopesSettings = fragment.vmFactory.factory.slopesSettingsProvider.get()
            return NotificationsViewModel(state, slopesSettings)
        }
    }

}
