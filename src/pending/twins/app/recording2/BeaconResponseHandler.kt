/*
 * Handles three-argument callbacks in two modes. Kind 0 finishes one beacon send for a
 * BeaconRecorder. It clears the pending local send if that send is this one. On success it
 * publishes the stopped flag, online friends and session time through the recorder's subjects, and
 * on failure it passes the error on. Any other kind treats the arguments as stat values, formats
 * them alongside the three entries of a HighlightRecords and pushes the result into a
 * StatsViewModel.
 */
package app.recording2

import librarymembers.*
import account.ui.ActionLambda
import app.activity.ActivityNotificationFactory
import app.activity2.NetworkException
import highlights.HighlightBestStats
import highlights.StatsViewModel
import app.altitude.TrackPoint
import app.stats.HighlightRecords
import app.stats.StatValue
import com.zalmetix.slopes.vo.BeaconResponse
import java.time.LocalDateTime
import java.util.Optional

class BeaconResponseHandler(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val recorder = primary as BeaconRecorder
                val location = secondary as TrackPoint
                val sendTime = first as LocalDateTime
                val response = second as BeaconResponse?
                val error = third as Throwable?
                val localSend = recorder.localSend
                val stoppedSubject = recorder.stoppedSubject
                // Clears localSend only while it still carries this callback's sendTime, so a
                // later send that replaced it stays pending.
                if (localSend?.sendTime == sendTime) {
                    recorder.localSend = null
                }
                if (response != null) {
                    if (recorder.localSession != null) {
                        // Updates happen only while a session exists and isSending.m() gives true;
                        // a null result counts as not sending.
                        if (recorder.isSending.m() == true) {
                            recorder.lastLocation = location
                            stoppedSubject.onNext(true)
                            // Matched friends whose id is "slopes" are dropped before the list is
                            // published.
                            recorder.friendsSubject.onNext(
                                BeaconRecorder.matchOnlineFriends(response).filter { it.friend.id != "slopes" }
                            )
                            recorder.sessionSubject.onNext(Optional.of(LocalDateTime.now()))
                        }
                    }
                } else {
                    // Only network failures push false to stoppedSubject; every error goes to
                    // he.d_2.a.d with the message below.
                    if (error is NetworkException) {
                        stoppedSubject.onNext(false)
                    }
                    he.d_2.a.d(error, "Error logging beacon location")
                }
                // With simulated friend locations enabled, onLocationUpdate runs after every
                // response, whether it succeeded or failed.
                if (recorder.preferenceStore.sharedPreferences.getBoolean("pref_use_simulated_friend_locations", false)) {
                    recorder.onLocationUpdate()
                }
                return
            }
            else -> {
                val records = primary as HighlightRecords
                val viewModel = secondary as StatsViewModel
                val languageManager = viewModel.languageManager
                // A missing stat value leaves its formatted text null, but that record's id, title
                // and date are still copied.
                val firstValue = first as StatValue?
                val secondValue = second as StatValue?
                val thirdValue = third as StatValue?
                val stats = HighlightBestStats(
                    records.firstId,
                    records.firstTitle,
                    records.firstDate,
                    if (firstValue != null) ActivityNotificationFactory.format(firstValue, languageManager) else null,
                    records.secondId,
                    records.secondTitle,
                    records.secondDate,
                    if (secondValue != null) ActivityNotificationFactory.format(secondValue, languageManager) else null,
                    records.thirdId,
                    records.thirdTitle,
                    records.thirdDate,
                    if (thirdValue != null) ActivityNotificationFactory.format(thirdValue, languageManager) else null
                )
                viewModel.updateState(ActionLambda(stats, 23))
                return
            }
        }
    }
}
