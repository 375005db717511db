/*
 * Wraps one repository call for a BeaconRecorder as a suspending lambda: kind 0 runs the beacon
 * update and returns Unit, kind 1 returns the beacon load result, and other kinds return the
 * friends load.
 */
package app.recording2

import app.activity2.BeaconRepository
import app.activity2.FriendsRepository
import kotlinx.coroutines.CoroutineScope

class SuspendCallLambda(private val recorder: BeaconRecorder, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                (recorder.dispatcher as BeaconRepository).update()
                Unit
            }
            1 -> {
                (recorder.dispatcher as BeaconRepository).load()
            }
            else -> (recorder.locationSettings as FriendsRepository).load()
        }
    }
}
