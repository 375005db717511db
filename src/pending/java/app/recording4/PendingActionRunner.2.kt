/*
 * Runs one queued action picked by the runner's `action` code, using the two untyped slots `first`
 * and `second` as that action's arguments. Each branch casts both slots to the types its code
 * expects, so a slot holding any other type throws ClassCastException before anything runs. The
 * branches cover navigating to an activity summary, crash-report sessions and non-fatal events,
 * credential callbacks, a report upload that releases a latch, a health permission token sent over
 * a binder, lifecycle and work observers, and serial executor steps. An unlisted code returns
 * null.
 */
package app.recording4
import android.os.Parcel
import android.util.Log
import android.os.RemoteException
import androidx.appcompat.widget.Toolbar
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.lifecycle.Lifecycle
import app.account.CallbackAdapter
import app.analytics.EventMetadata
import app.analytics.MetadataWriter
import app.constraints.StateListener
import app.crash.CrashReportController
import app.crash.CrashReporterCore
import app.credentials.CredentialCallback
import app.credentials.CredentialResult
import app.deeplink.ConnectionFollowUpRunnable
import app.deeplink.ErrorHandler
import app.deeplink.FamilyInviteCallback
import app.deeplink.NavToSummaryAction
import app.deeplink.PostSignInActionCoroutine
import app.deeplink.RecordFabController
import app.deeplink.ShareTarget
import app.data.convert.ActivityStoreRef
import app.dispatch6.CallbackDispatcher
import app.error.CredentialError
import app.events.EventType2
import app.executor.SequentialExecutor
import app.guide.ActionCoroutine
import app.health.HealthTokenService
import app.health.TokenCallbackStub
import app.host.BackDispatcher
import app.host.HostActivity
import app.json.JsonOptions
import app.lifecycle.LifecycleCallbacks
import app.lifecycle.ObserverAdapter
import app.observer.ChainedObserver
import app.reports.ActivityTagSource
import app.results.ResultHolder
import app.rx.AsyncRunner
import app.select.SelectionHost
import app.select.SelectionSession
import app.select.TimeoutClause
import app.sets.HashSetHolder
import app.slopes.util.WorkProcessor
import app.slopes.util.WorkToken
import app.sync.SplitActivityLauncher
import app.sync.SyncManager
import app.transport.DeliveryRuntime
import app.transport.EventFilter
import app.trip.MapBottomSheetCallback
import app.ui.base.BaseFragment
import app.upload.ReportQueue
import app.work.WorkId
import analytics.AnalyticsEventLogger
import analytics.AnalyticsManager
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewConditionsCardBinding
import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import db.CallbackPair
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.v_2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

// The rest of PendingActionRunner: the kinds no file in the tree constructs (its callers use only
// 6, 17, 20, else; kinds 5 and 9 stand in PendingActionRunner.kt, session 30). Each goes back into the `when` of
// PendingActionRunner.kt once a caller needs it and its names compile.
// The shorthand constructor for kind 2 (no caller either):
//    /**
//     * Shorthand for action 2, which records a non-fatal throwable.
//     */
//    constructor(
//        core: CrashReporterCore,
//        throwable: Throwable
//    ) : this(2, core, throwable)

private fun PendingActionRunner.rest(): Any? {
        // The `when` is the function's result: branches that end in a call yield that call's
        // value, kind 0 can also yield null, and codes with no branch yield null.
        return when (action) {
            0 -> {
                val host = first as CompleteRecordingDialog
                val activityId = second as String

                // The fragment may already be detached, in which case there is no activity and the
                // action quietly returns null.
                val hostActivity = host.activity ?: return null
                val lifecycle = hostActivity.lifecycle ?: return null
                // Navigation happens only once the activity is at least STARTED, that is STARTED
                // or RESUMED. A CREATED or DESTROYED state returns null, and the action is dropped
                // rather than retried.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    return null
                } else {
                    (host.uiCoordinator as RecordFabController).navigateWithDirections(
                        destinationId = R.id.logbookTabGraph,
                        directions = NavToSummaryAction(arrayOf(activityId)),
                        popId = R.id.homeFragment,
                        inclusive = false
                    )
                }
            }
            // The second slot holds the String that is passed on to updateSession.
            1 -> (first as CrashReportController).updateSession(second as String, false)
            2 -> {
                val core = first as CrashReporterCore
                val throwable = second as Throwable
                // The map is empty, so the persisted event carries no custom keys.
                val keys = emptyMap<String, String>()
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.exceptionHandler
                // A null handler counts as not handling. While the handler is already handling an
                // exception, the throwable is dropped without being logged.
                if (handler == null || !handler.isHandlingException.get()) {
                    // Converts milliseconds to whole seconds by integer division, so 12345 ms
                    // becomes 12.
                    val timestamp = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session, the only outcome is a warning. The throwable is not
                    // stored.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val metadata = EventMetadata(sessionId, timestamp, keys)
                        val coordinator = controller.reportCoordinator
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so this message appears only when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        coordinator.persistEvent(throwable, thread, "error", metadata, false)
                    }
                }
            }
            3 -> {
                // The source's name is the key under which the List in `second` is written, and
                // the source's store must be a MetadataWriter.
                val source = first as ActivityTagSource
                (source.store as MetadataWriter).writeList(source.name as String, second as List<*>)
            }
            4 -> {
                val binding = first as ViewConditionsCardBinding
                val view = second as ConditionsCardView

                (binding.viewPager).d()
                // The card's height is recomputed for the pager's current page, with no vertical
                // offset.
                view.syncHeight(
                    verticalOffset = 0f, pages = (binding.viewPager).currentItem
                )
            }
            7 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(
                first as CredentialCallback<*, *>, second as Exception
            )
            8 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(
                first as CredentialCallback<*, *>,
                second as v_2
            )
            10 -> {
                val queue = first as ReportQueue
                val latch = second as CountDownLatch

                // Any Exception thrown while building the context or uploading is swallowed, so a
                // failed upload still reaches the countDown below.
                try {
                    val transport = queue.transport
                    val priority = EventType2.HIGHEST
                    val context = (transport.context as EventFilter).withPriority(priority)
                    DeliveryRuntime.getInstance().uploader.upload(context, 1)
                } catch (exception: Exception) {
                }
                // A thread waiting on the latch is released after a success or after a caught
                // Exception. An Error thrown by the upload skips this line.
                latch.countDown()
            }
            11 -> (first as CredentialCallback<Any?, Any?>).onError(second)
            12 -> (first as CredentialCallback<Any?, Any?>).onResult(second as CredentialResult)
            13 -> {
                val service = first as HealthTokenService
                val callback = second as TokenCallbackStub
                try {
                    // Mode 0 is Context.MODE_PRIVATE. A missing stored token is sent as an empty
                    // string instead of null.
                    val token = service.context.getSharedPreferences(
                        "PermissionTokenManager.healthdata", 0
                    ).getString("token", null) ?: ""
                    // The Parcel comes from the shared pool and must be recycled once used.
                    val parcel = Parcel.obtain()
                    try {
                        // The receiving side checks this descriptor before it reads the token
                        // string, so the interface token has to be written first.
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback")
                        parcel.writeString(token)
                        // Transaction code 1 is sent with no reply parcel. Flag 1 is
                        // IBinder.FLAG_ONEWAY, so the call does not wait for the remote side to
                        // finish.
                        callback.remote.transact(1, parcel, null, 1)
                    } finally {
                        // Recycling in finally returns the Parcel to the pool even when transact
                        // throws.
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                    Log.e("a", "HealthDataSdkService#getPermissionToken failed: " + e.message)
                }
            }
            14 -> {
                // The error goes to whatever callback the dispatcher returns at this moment.
                val error = second as CredentialError
                (first as CallbackDispatcher).callback().onError(error)
            }
            15 -> {
                val call = first as CallbackDispatcher
                val res = second as CredentialResult
                call.callback().onResult(res)
            }
            16 -> {
                val call = first as CallbackDispatcher
                val res = second as v_2
                call.callback().onError(res.t)
            }
            18 -> {
                val lifecycleOwner = first as HostActivity
                val dispatcher = second as BackDispatcher

                // The observer is attached to the activity's own lifecycle and holds both the
                // dispatcher and the activity.
                lifecycleOwner.lifecycle.addObserver(
                    LifecycleCallbacks(4, dispatcher, lifecycleOwner)
                )
            }
            19 -> {
                val launcher = first as SplitActivityLauncher
                val manager = second as AnalyticsManager

                // The launcher must also be a SyncManager, otherwise this cast throws.
                val syncManager = launcher as SyncManager
                // Each of the three work streams gets its own logger, built with codes 2, 3 and 4,
                // all sharing the same analytics manager.
                syncManager.remoteCreateWork.e(ObserverAdapter(1,
                    AnalyticsEventLogger(
                        manager,
                        2
                    )
                ))
                syncManager.remoteDeleteWork.e(ObserverAdapter(1,
                    AnalyticsEventLogger(
                        manager,
                        3
                    )
                ))
                syncManager.localCreateWorkInfo.e(ObserverAdapter(1,
                    AnalyticsEventLogger(
                        manager,
                        4
                    )
                ))
            }
            21 -> {
                val host = first as WorkProcessor
                val transaction = second as WorkId

                // The listeners are iterated while holding host.lock, so any code that changes the
                // set under the same lock cannot do so mid-loop. Each listener runs while the lock
                // is held and receives false.
                synchronized(host.lock) {
                    for (element in host.listeners) element.onExecuted(transaction, false)
                }
            }
            22 -> {
                val key = first as SelectionHost
                val request = second as TimeoutClause

                // Unit is the value offered to the selection.
                val unit = Unit
                (key as SelectionSession).trySelect(request, unit)
            }
            23 -> {
                val executor = first as SequentialExecutor
                val block = second as Runnable

                // Because scheduleNext runs in finally, the executor moves on to its next task
                // even when the block throws. The exception still propagates after that.
                try {
                    block.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            24 -> {
                // The reference's target must be a JsonOptions, which receives the token together
                // with code 3.
                val reference = first as ActivityStoreRef
                val token = second as WorkToken

                (reference.target as JsonOptions).dispatch(token, 3)
            }
            else -> null
        }
}
