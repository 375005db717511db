/*
 * Exposes measurement calls as JoinMode results that callers get without suspending:
 * registerTrigger, getStatus and registerSourceEvent each start a coroutine task through
 * CoroutineLauncher.startAsync in a new scope built from M_2.a, pass this manager to that task,
 * and wrap the launched work with ActivityFactory.toFuture.
 */
package app.measurement

import librarymembers.*
import J1.a_2
import J1.d_2
import J1.e_2
import J1.f
import android.net.Uri
import android.view.InputEvent
import app.async.AsyncRunner
import app.concurrent.JoinMode
import app.futures.ActivityFactory
import app.guide.PlaceMoveCoroutine
import app.guide.SuspendTask
import app.guide.SyncTask
import app.startup.CoroutineLauncher
import app.startup.M_2

class MeasurementManager(val dispatcher: AsyncRunner) {
    fun registerSource(request: d_2): JoinMode = throw NullPointerException()

    fun registerTrigger(trigger: Uri): JoinMode =
        ActivityFactory.toFuture(CoroutineLauncher.startAsync(CoroutineLauncher.createScope(M_2.a), null, PlaceMoveCoroutine(this, trigger, null, 19), 3))

    fun deleteRegistrations(deletionRequest: a_2): JoinMode = throw NullPointerException()

    fun getStatus(): JoinMode =
        ActivityFactory.toFuture(CoroutineLauncher.startAsync(CoroutineLauncher.createScope(M_2.a), null, SuspendTask(this, null, 5), 3))

    fun registerWebSource(request: e_2): JoinMode = throw NullPointerException()

    fun registerWebTrigger(request: f): JoinMode = throw NullPointerException()

    /**
     * The input event may be null; the attribution URI and the event are both handed to the
     * SyncTask together with this manager.
     */
    fun registerSourceEvent(attributionSource: Uri, event: InputEvent?): JoinMode =
        ActivityFactory.toFuture(CoroutineLauncher.startAsync(CoroutineLauncher.createScope(M_2.a), null, SyncTask(this, attributionSource, event, null, 16), 3))
}
