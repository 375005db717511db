/*
 * Extends DispatchTask with further kinds, using the same pattern of casting target and argument
 * and then acting on them. Kind 1 hands a frame on, and kind 2 merges incoming settings into a
 * connection. Kind 2 then queues kind 3 and changes each open stream's x by the difference. Kinds
 * 4–6 push search filters into a view model as reducers, 11 turns on location sharing, 13 and 14
 * enqueue or update named work, and 16 restarts an event fetch. Any other kind removes a listener
 * from a tracker under its lock.
 */
package app.recording.ui
import android.net.ConnectivityManager
import analytics.AnalyticsManager
import analytics.StartRecordingEvent
import app.callbacks.CallbackPair
import app.library.DialogClickListener
import app.completion.CompletionHandler
import app.consumers.ConsumerWrapper
import app.deeplink.IkonConnectionCallback
import app.deeplink.RecordFabController
import app.deeplink.RecordFabRunnable
import app.deeplink.ShareTarget
import app.dialog.AlertDialogs
import app.event2.EventFetchSuspendLambda
import app.event2.EventOverviewFragment
import app.event2.EventOverviewHandler
import app.recordactions.RecordActivityLambda
import app.recordflow.ConsumerAdapter
import app.recordflow.QueuedRunnable
import app.recording4.RecordingStartCallback
import app.recording.RecordingCoordinator
import app.reducers.SearchStateReducer
import app.search.PassFilter
import app.search.PlaceFilter
import app.search.SearchFilter
import app.sharing.LocationSharingStore
import app.state.StateReducerAdapter
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.vo.ActivityType
import java.io.IOException
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// The rest of DispatchTask: the kinds no file in the tree constructs (its callers use only
// 0, the record screen's start, 8, and 12, the manage-groups screen's leave question). Each goes back into the `when` of DispatchTask.kt once a caller needs it and its names compile.
// Its helper (used by a parked kind):
//     private fun unregisterSharedCallback(): Any {
//         val networkTracker = target as r4.d_2
//         val connectivityManager = argument as ConnectivityManager
//         // Every read and write of x2.g's fields happens under x2.g.b, so removing a tracker and
//         // unregistering cannot interleave with another thread touching the set.
//         synchronized(x2.g.b) {
//             val callbacks = x2.g.c
//             callbacks.remove(networkTracker)
//             // The last listener is gone, so the shared network callback is released.
//             if (callbacks.isEmpty()) {
//                 t2.x_2.e().a(x2.i_2.a, "NetworkRequestConstraintController unregister shared callback")
//                 connectivityManager.unregisterNetworkCallback(x2.g.a)
//                 // d and e are reset together with the unregister so the shared state matches a
//                 // callback that is no longer registered.
//                 x2.g.d = null
//                 x2.g.e = false
//             }
//         }
//         return Unit
//     }

private fun DispatchTask.rest(): Any? {
        return when (kind) {
            1 -> {
                val permit = target as je.q_2
                val frame = argument as je.y_2
                // If t.b throws IOException, the failure is logged with the connection's v and the
                // frame is closed with PROTOCOL_ERROR. An IOException from that close is dropped,
                // so the task still returns Unit.
                try {
                    permit.t.b(frame)
                } catch (e: IOException) {
                    me.e_2.a.j(4, "Http2Connection.Listener failure for " + permit.v, e)
                    try {
                        frame.c(je.c_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return Unit
            }

            2 -> {
                val connection = target as A4.q_2
                val settings = argument as je.C_2
                // ObjectRef carries the merged settings out of the inner lock, so the queued
                // kind-3 task and the write to Q read the same object.
                val peerSettings = Ref.ObjectRef<Any?>()
                var delta = 0L
                var snapshot: Array<je.y_2>? = null
                val connection2 = connection.v as je.q_2
                // Q is locked before the connection. The write of the merged settings to Q stays
                // under Q's lock but runs after the connection's lock is released.
                synchronized(connection2.Q) {
                    synchronized(connection2) {
                        // Merge the new settings into the current peer settings.
                        val oldPeerSettings = connection2.L
                        // merged is filled from the old settings first and the incoming ones
                        // second, in that order.
                        val merged = je.C_2()
                        merged.b(oldPeerSettings)
                        merged.b(settings)
                        peerSettings.element = merged
                        // The subtraction is done in Long, so it cannot overflow Int. Example: if
                        // a() gives 65535 before and 131070 after, delta is 65535 and each open
                        // stream's x rises by 65535. A drop from 131070 to 65535 gives −65535,
                        // which lowers x but wakes no one.
                        delta = merged.a().toLong() - oldPeerSettings.a()
                        // Streams are copied only when there is a change to apply and streams
                        // exist, so the loop below works on a fixed array outside both locks.
                        if (delta != 0L && connection2.u.isNotEmpty()) {
                            snapshot = connection2.u.values.toTypedArray()
                        }
                        connection2.L = peerSettings.element as je.C_2
                        // Kind 3 is queued on C with the same reference, so t.a gets the merged
                        // settings later rather than while these locks are held.
                        fe.c_2.c(
                            connection2.C,
                            "${connection2.v} onSettings",
                            0L,
                            DispatchTask(3, connection2, peerSettings),
                            6,
                        )
                    }

                    try {
                        connection2.Q.g(peerSettings.element as je.C_2)
                    } catch (e: IOException) {
                        val error = je.c_2.PROTOCOL_ERROR
                        // A failed write passes PROTOCOL_ERROR as both codes, along with the
                        // exception, to g.
                        connection2.g(error, error, e)
                    }
                }

                // Grow each stream's window by the change and wake up waiting writers.
                snapshot?.forEach { stream ->
                    synchronized(stream) {
                        stream.x += delta
                        if (delta > 0L) {
                            (stream as java.lang.Object).notifyAll()
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val connection = target as je.q_2
                val nextPeerSettings = argument as Ref.ObjectRef<*>
                connection.t.a(connection, nextPeerSettings.element as je.C_2)
                return Unit
            }

            4 -> {
                val fragment = target as GlobalSearchFragment
                val captured = argument as PlaceFilter
                val viewModel = fragment.viewModel
                // A PlaceFilter goes straight in as reducer kind 18, while the pass and search
                // filters below use kinds 14 and 15 wrapped in StateReducerAdapter kind 2.
                viewModel.setState(SearchStateReducer(18, captured))
                return Unit
            }

            5 -> {
                val fragment = target as GlobalSearchFragment
                val captured = argument as PassFilter
                val viewModel = fragment.viewModel
                val reducer = SearchStateReducer(14, captured)
                viewModel.setState(StateReducerAdapter(2, reducer))
                return Unit
            }

            6 -> {
                val fragment = target as GlobalSearchFragment
                val captured = argument as SearchFilter
                val viewModel = fragment.viewModel
                val reducer = SearchStateReducer(15, captured)
                viewModel.setState(StateReducerAdapter(2, reducer))
                return Unit
            }

            7 -> {
                val first = target as com.airbnb.epoxy.p0_2
                val second = argument as n2.h_2
                (first.u as o2.a_2).a(second)
                return Unit
            }

            9 -> {
                val executor = target as Executor
                val captured = argument as j0.d_2
                // The captured value is wrapped in o0.b_2 kind 7 and run on the given executor,
                // not on the calling thread.
                executor.execute(o0.b_2(captured, 7))
                return Unit
            }

            10 -> {
                val holder = target as q0.d_2
                val argument = argument as j0.l_2
                // holder.e() supplies the executor, and QueuedRunnable kind 15 carries both holder
                // and argument.
                holder.e().execute(QueuedRunnable(15, holder, argument))
                return Unit
            }

            11 -> {
                val fragment = target as RecordFabController
                val shareTarget = argument as ShareTarget
                val tracker = fragment.accountStore
                val mainHandler = fragment.mainHandler
                val store = tracker as LocationSharingStore
                // Sharing is switched on and a location sent before IkonConnectionCallback kind 2
                // is registered on the store.
                store.setShareDuringRecording(true)
                store.sendLocation()
                val callback = IkonConnectionCallback(fragment, 2)
                store.addListener(callback)
                // RECORD posts RecordFabRunnable kind 3 and LOGBOOK posts kind 4, both on the main
                // handler.
                when (shareTarget) {
                    ShareTarget.RECORD -> mainHandler.post(RecordFabRunnable(fragment, 3))
                    ShareTarget.LOGBOOK -> mainHandler.post(RecordFabRunnable(fragment, 4))
                }
                return Unit
            }

            13 -> {
                val scope = target as u2.p_2
                val worker: t2.O_2 = argument as t2.I_2
                val workDatabase = scope.g_2
                val shared = workDatabase.y()
                // The branch handles zero or one entry under this name and refuses more than one
                // with the exception below.
                val names = shared.f("WORK_PERIODIC_CHECK_FOR_UPDATES")
                if (names.size > 1) {
                    throw UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                }

                val workInfoWorker = names.firstOrNull()
                // When nothing is registered under the name, the worker is enqueued with KEEP and
                // the operation is run through C2.d_2.a.
                if (workInfoWorker == null) {
                    val operation = u2.j_2(
                        scope,
                        "WORK_PERIODIC_CHECK_FOR_UPDATES",
                        t2.n.KEEP,
                        listOf(worker),
                        null,
                    )
                    C2.d_2.a(operation)
                    return Unit
                }

                val workId = workInfoWorker.a
                val oldWork = shared.e(workId)
                    ?: throw IllegalStateException(
                        "WorkSpec with $workId, that matches a name \"WORK_PERIODIC_CHECK_FOR_UPDATES\", wasn't found",
                    )
                // The stored spec must pass c(). Otherwise the exception reports a change of
                // worker type that is refused.
                if (!oldWork.c()) {
                    throw UnsupportedOperationException(
                        "Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.",
                    )
                }

                // Cancelled work is deleted and enqueued again instead of being updated.
                if (workInfoWorker.b == t2.K_2.CANCELLED) {
                    // The cancelled entry's spec is removed by id before the same KEEP enqueue as
                    // the empty case.
                    shared.c(workId)
                    val operation = u2.j_2(
                        scope,
                        "WORK_PERIODIC_CHECK_FOR_UPDATES",
                        t2.n.KEEP,
                        listOf(worker),
                        null,
                    )
                    C2.d_2.a(operation)
                    return Unit
                }

                // The replacement is built from the worker's b but keeps the existing entry's id,
                // so the update lands on the registered work.
                val updatedWork = B2.s_2.b(
                    worker.b,
                    workInfoWorker.a,
                    null,
                    null,
                    null,
                    0,
                    0L,
                    0,
                    0,
                    0L,
                    0,
                    33554430,
                )
                val processor = scope.j
                val configuration = scope.f
                val taskExecutor = scope.i
                // The updated spec and the worker's c go to qe.c_2.h together with the scope's j,
                // database, f and i.
                qe.c_2.h(
                    processor,
                    workDatabase,
                    configuration,
                    taskExecutor,
                    updatedWork,
                    worker.c,
                )
                return Unit
            }

            14 -> {
                val scope = target as u2.p_2
                val worker: t2.O_2 = argument as t2.B_2
                val processor = scope.j
                val workDatabase = scope.g_2
                val configuration = scope.f
                val taskExecutor = scope.i
                // No name lookup happens here. The worker's own b is passed, and this kind returns
                // whatever qe.c_2.h returns, unlike kind 13, which returns Unit.
                return qe.c_2.h(processor, workDatabase, configuration, taskExecutor, worker.b, worker.c)
            }

            15 -> {
                return unregisterSharedCallback()
            }

            16 -> {
                val fragment = target as EventOverviewFragment
                val eventId = argument as String
                val viewModel = fragment.viewModel
                // Pending jobs are cancelled before the fetch for eventId is built and run.
                viewModel.cancelJobs()
                val request = o1.a_2.n(td.e_2.t, EventFetchSuspendLambda(viewModel, eventId, null, 0))
                val handler = EventOverviewHandler(viewModel, 0)
                val consumer = ConsumerWrapper(4, handler)
                // The fetch result goes to EventOverviewHandler kind 0 through ConsumerWrapper
                // kind 4, and CompletionHandler kind 19 is passed alongside.
                viewModel.runRequest(hb.e_2(request, consumer, 2), CompletionHandler(19))
                return Unit
            }

            else -> {
                // Every kind not matched above takes this branch, so its target and argument must
                // be y2.b_2 and y2.a_2.
                val listener = target as y2.b_2
                val privacyListener = argument as y2.a_2
                val tracker = listener.a
                synchronized(tracker.d) {
                    // Stop tracking once the last listener is removed.
                    if (tracker.e.remove(privacyListener) && tracker.e.isEmpty()) {
                        tracker.h()
                    }
                }
                return Unit
            }
        }
}
