/*
 * Runs one of two suspending tasks for a BeaconRecorder: kind 0 reports whether any stored trip
 * has a state accepted by c_2.B, and any other kind deletes the recorder's backup file.
 */
package app.recording2

import app.activity2.TripRepository
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope

class SessionCheckLambda(private val owner: BeaconRecorder, private val kind: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            0 -> {
                val list = (owner.settings as TripRepository).listTrips()
                if (list.isEmpty()) {
                    return false
                }
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Stops at the first matching trip; an empty list or no match yields false.
                    if (c_2.B(next.state)) {
                        return true
                    }
                }
                return false
            }
            else -> {
                owner.backupFile.delete()
                return Unit
            }
        }
    }
}
