package util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.subjects.PublishSubject

/**
 * Tells when the calendar day changes. The application registers [receiver] for
 * Intent.ACTION_DATE_CHANGED; each broadcast emits on [changedSubject], so screens that show
 * "today" can refresh.
 */
class DayTracker {

    /** Emits once per date change; nothing is replayed to later subscribers. */
    val changedSubject: PublishSubject<Unit> = PublishSubject.create()

    /** The same day changes, as the logbook observes them. */
    val dayChanges: PublishSubject<Unit> get() = changedSubject

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == Intent.ACTION_DATE_CHANGED) {
                changedSubject.onNext(Unit)
            }
        }
    }
}
