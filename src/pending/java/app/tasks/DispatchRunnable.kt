/*
 * Wraps one of many deferred actions as a Runnable, where an integer kind picks the action and two
 * untyped captured values are cast to the types that kind expects. run() switches on kind. Some
 * branches forward a value to a callback, some bind a highlights layout root to the fragment's
 * view model with a per-layout updater, and others finish a job, send a binder call or release a
 * handle. Nothing checks the pair at construction, so a value of the wrong type fails with
 * ClassCastException only when run executes.
 */
package app.tasks

import android.app.job.JobParameters
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.cache.ResultHolder
import codec.ByteCodec
import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import coroutines.ResumableContinuation
import credentials.CredentialResponse
import credentials.TaskCallback
import app.database.ReleaseHandle
import app.dispatch2.LifecycleAttachAction
import entries.ListenerEntry
import events.ActionEvent
import health.HealthDataSdkService
import health.PermissionTokenCallbackStub
import highlights.HighlightsFragment
import highlights.StateUpdater
import kotlin.jvm.internal.Ref
import lifecycle.HostActivity
import lifecycle.LifecycleObserverHolder
import listeners.ListenerRegistry
import requests.TaskOwner
import result.ResultCallback
import app.routing.Dispatcher
import scope.ScopeEvent
import service.ServiceTask
import app.settings.GarminSettingsReducer
import store.UuidStore
import app.logbook.timeline.TimelineActionView
import uuid.UuidCache
import uuid.UuidRecord
import java.util.UUID
import androidx.work.impl.StartStopToken

/** Runs one of several deferred actions, selected by [kind], on the two captured values. */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Runs on whatever thread the instance is posted to; kind 1 is the only branch that takes a
     * lock.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as ResultHolder
                // Kind 0 writes the token through the holder's codec, which must be a ByteCodec,
                // passing 3 as the second argument.
                val record = second as StartStopToken
                (holder.codec as ByteCodec).write(record, 3)
            }
            1 -> {
                val registry = first as ListenerRegistry
                val entry = second as ListenerEntry
                // Locks on the listeners collection itself, so the removal cannot interleave with
                // other code holding that same monitor.
                synchronized(registry.listeners) { registry.listeners.remove(entry) }
            }
            // Kinds 2 to 9 share one shape: the binding's root view goes to the view model
            // together with an updater, and only the binding type and updater differ. For example,
            // kind 2 pairs the welcome layout with StateUpdater(1).
            2 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsWelcomeBinding).root, StateUpdater(1))
            3 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsWinterHeadquartersBinding).root, GarminSettingsReducer(27))
            4 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsStatSummaryBinding).root, GarminSettingsReducer(26))
            5 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsBestStatsBinding).root, StateUpdater(2))
            6 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsTimeOnLiftsBinding).root, StateUpdater(3))
            7 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsTimeOnRunsBinding).root, StateUpdater(0))
            8 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsStreakBinding).root, GarminSettingsReducer(28))
            9 -> (first as HighlightsFragment).getViewModel().bindRootLayout((second as LayoutHighlightsSocialBinding).root, StateUpdater(4))
            // Kinds 10 and 11 hand the callback, plus an Exception or a reference holder, to
            // static helpers on CredentialProviderPlayServicesImpl.
            10 -> CredentialProviderPlayServicesImpl.`$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I`(first as TaskCallback, second as Exception)
            11 -> CredentialProviderPlayServicesImpl.`$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o`(first as TaskCallback, second as Ref.ObjectRef<*>)
            // Kinds 12 and 13 pass second straight to the callback; kind 13 requires it to be a
            // CredentialResponse.
            12 -> (first as TaskCallback).accept(second)
            13 -> (first as TaskCallback).onResult(second as CredentialResponse)
            14 -> {
                val service = first as HealthDataSdkService
                val callback = second as PermissionTokenCallbackStub
                try {
                    // Mode 0 is private mode. A missing token is replaced by an empty string, so
                    // writeString below never receives null.
                    val token = service.context.getSharedPreferences("PermissionTokenManager.healthdata", 0)
                        .getString("token", null) ?: ""
                    // The pooled parcel is recycled in finally, so it is returned even when
                    // transact throws.
                    val parcel = Parcel.obtain()
                    try {
                        // One-way binder call (transaction 1) handing the stored token to the callback
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback")
                        parcel.writeString(token)
                        // The last argument 1 is the one-way flag, so no reply parcel is passed
                        // and the caller does not wait for the remote side.
                        callback.remote.transact(1, parcel, null, 1)
                    } finally {
                        parcel.recycle()
                    }
                } catch (ex: RemoteException) {
                    // Only RemoteException is caught here; any other exception propagates out of
                    // run.
                    Log.e("a", "HealthDataSdkService#getPermissionToken failed: ${ex.message}")
                }
            }
            15 -> {
                val event = second as ActionEvent
                // Each dispatcher receives the same event value, in list order, and an empty list
                // does nothing.
                for (dispatcher in (first as List<Dispatcher>)) {
                    dispatcher.dispatch(event.value)
                }
            }
            // Kinds 16 to 18 look up the owner's callback at run time. Kind 18 passes the holder's
            // element, which may be null.
            16 -> (first as TaskOwner).callback().accept(second)
            17 -> (first as TaskOwner).callback().onResult(second as CredentialResponse)
            18 -> (first as TaskOwner).callback().accept((second as Ref.ObjectRef<*>).element)
            19 -> {
                val host = first as HostActivity
                val holder = second as LifecycleObserverHolder
                // The observer is created and attached only when this runs, capturing both the
                // holder and the host.
                host.getLifecycle().addObserver(LifecycleAttachAction(3, holder, host))
            }
            20 -> (first as TimelineEditorScrollView).addAction(second as TimelineActionView)
            // Passing false tells JobScheduler that the job does not need to be rescheduled.
            21 -> (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            // The UUID's string form is passed along with the cache.
            22 -> UuidStore.store((second as UUID).toString(), first as UuidCache)
            23 -> {
                val task = first as ServiceTask
                val callback = second as ResultCallback
                try {
                    // compute runs on this thread. An exception thrown by compute, or by onSuccess
                    // itself, is reported through onError.
                    callback.onSuccess(task.compute())
                } catch (ex: Exception) {
                    callback.onError(ex)
                }
            }
            // Resumes with Unit as the result value.
            24 -> (first as ResumableContinuation).resume(second as ScopeEvent, Unit)
            else -> {
                // The default branch handles every kind outside 0 to 24.
                val handle = first as ReleaseHandle
                val task = second as Runnable
                try {
                    task.run()
                } finally {
                    // The handle is released even when the task throws, and the exception still
                    // propagates after release.
                    handle.release()
                }
            }
        }
    }
}
