/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor stores an integer
 * type plus three untyped arguments, and run() switches on the type, casting the arguments to
 * whatever that branch expects, so a mismatched combination fails at the cast when run() executes.
 * Type 9 starts work processing for a token through startProcessing. That method creates a type 8
 * instance as the completion listener of the future it launches, so the two branches share the
 * hub's lock, its running-wrapper map and its token map. The other branches cover font metadata
 * loading, a scale animation, crash attributes, fragment and lifecycle hooks, network callbacks, a
 * health permission token, intent handling and personalization logging.
 */
package app.runnables

import librarymembers.*
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.I0_2
import androidx.fragment.app.f
import androidx.fragment.app.p_2
import androidx.fragment.app.x0_2
import app.altitude.TaskCallable
import app.analytics.EventLogger
import app.analytics.EventLoggerImpl
import app.builders.ActivityProcessor
import app.coroutines.CoroutineLauncher
import app.crash.ComponentHost
import app.crash.keys.AttributeHolder
import app.dispatch.DispatchTask2
import app.dispatch4.BeaconApiClient
import app.emoji.LoopingDeleteTrip
import app.futures.ListenableFuture
import app.health.HealthDataSdkService
import app.health.PermissionTokenCallback
import app.inject.ProviderResult
import app.launch.ByteCodec
import app.messaging.ViewModelDelegateProvider
import app.model.WorkRecord
import app.network.ApiResponse
import app.network.CallbackCall
import app.network.ResponseCallback
import app.premium.ThankYouAnimationListener
import app.processing.DayOverviewLambda
import app.processing.EventViewModel
import app.processing.SubscriptionHub
import app.processing.UuidRecord
import app.remoteconfig.PersonalizationLogger
import app.remoteconfig.model.ConfigSnapshot
import app.tasks.ResultCallback
import app.work2.Logger
import app.work2.launchFuture
import com.zalmetix.slopes.ui.premium.ThankYouView
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import com.google.android.gms.internal.measurement.K1_2
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleMonitoringState
import nl.dionsegijn.konfetti.xml.KonfettiView
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several tasks, selected by [type], on the three stored arguments.
class TaskRunnable(
    val type: Int,
    val receiver: Any?,
    val input: Any?,
    val extra: Any?
) : Runnable {

    // Starts processing the work of a token unless it is already running or outdated.
    private fun startProcessing() {
        // The casts assume receiver is a ByteCodec and input a UuidRecord; the work id taken from
        // the token's key is the key for every hub map used below.
        val launcher = receiver as ByteCodec
        val token = input as UuidRecord
        val hub = launcher.subscriptionHub as SubscriptionHub
        val id = token.key
        val workId = id.workId
        val tags = ArrayList<String>()
        // The lookup runs inside a database transaction, and the same tags list given to the
        // callable is later passed to ActivityProcessor.
        val spec = hub.database.runInTransaction(TaskCallable(2, hub, tags, workId)) as WorkRecord?
        if (spec == null) {
            // With no record for the id nothing is started: a warning is logged and a
            // DispatchTask2 for the id is posted to the main executor instead.
            Logger.get().warning(SubscriptionHub.TAG, "Didn't find WorkSpec for id $id")
            hub.taskExecutor.mainExecutor.execute(DispatchTask2(29, hub, id))
            return
        }
        synchronized(hub.lock) {
            // Synchronizing again on the same lock is reentrant on the JVM, so it cannot deadlock.
            // The outer block keeps the running check and the map updates below atomic with
            // respect to the type 8 cleanup, which takes the same lock.
            val isRunning = synchronized(hub.lock) {
                hub.getWrapper(workId) != null
            }
            if (isRunning) {
                val tokens = hub.tokens[workId] as MutableSet<UuidRecord>
                // The set stored for a running work id always starts with one token, so next() has
                // an element to return, and any token's generation stands for the run in progress.
                // Example: while generation 3 runs, a generation 3 token is just added to the set,
                // but a generation 4 token gets a DispatchTask2 posted.
                if (tokens.iterator().next().key.generation == id.generation) {
                    tokens.add(token)
                    Logger.get().debug(SubscriptionHub.TAG, "Work $id is already enqueued for processing")
                } else {
                    hub.taskExecutor.mainExecutor.execute(DispatchTask2(29, hub, id))
                }
                return
            }
            // A stored record whose generation does not match the token's gets no processor; a
            // DispatchTask2 is posted instead.
            if (spec.generation != id.generation) {
                hub.taskExecutor.mainExecutor.execute(DispatchTask2(29, hub, id))
                return
            }
            val builder = ActivityProcessor(
                hub.context,
                hub.configuration,
                hub.taskExecutor,
                hub,
                hub.database,
                spec,
                tags
            )
            val wrapper = EventViewModel(builder)
            val future = launchFuture(
                wrapper.taskExecutor.dispatcher.plus(CoroutineLauncher.newJob()),
                DayOverviewLambda(wrapper, null, 1)
            )
            // The type 8 listener runs on the main executor and must take hub.lock first. So even
            // if the future completes at once, it cannot clean up before runningWrappers and
            // tokens are filled in below.
            val onDone = TaskRunnable(8, hub, future, wrapper)
            val executor = hub.taskExecutor.mainExecutor
            future.delegate.addListener(onDone, executor)
            // Registering the wrapper is what makes later calls for this work id take the
            // already-running branch above.
            hub.runningWrappers[workId] = wrapper
            val set = HashSet<UuidRecord>()
            set.add(token)
            hub.tokens[workId] = set
        }
        // This is logged outside the lock and only on the path that started processing; every
        // early return above skips it.
        Logger.get().debug(
            SubscriptionHub.TAG,
            SubscriptionHub::class.java.simpleName + ": processing " + id
        )
    }

    override fun run() {
        when (type) {
            0 -> {
                val loader = receiver as LoopingDeleteTrip
                val callback = input as K1_2
                val executor = extra as ThreadPoolExecutor
                // Any failure, including a null result turned into a RuntimeException, reaches the
                // catch. The catch passes the throwable to the callback and shuts the executor
                // down, so the executor does not stay alive after a failed load.
                try {
                    val result = D1_2.o(loader.context)
                    if (result == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // The same metadataLoader object is cast to FontLoader and then to TripState.
                    // The executor is stored under the FontLoader's lock before load is called, so
                    // it is already in place when loading starts.
                    val fontFamily = result.metadataLoader as FontLoader
                    synchronized(fontFamily.lock) {
                        fontFamily.executor = executor
                    }
                    val tripState = result.metadataLoader as TripState
                    tripState.load(Action(callback, executor))
                } catch (e: Throwable) {
                    callback.d0(e)
                    executor.shutdown()
                }
            }

            1 -> {
                val tripState = receiver as ThankYouView
                val konfettiView = input as KonfettiView
                val onEnd = extra as () -> Unit
                // Both scale animators run together from 0 to 1 over 500 ms, and the overshoot
                // tension of 4.0 makes the view grow past full size before settling at 1.
                val animatorSet = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(tripState, "scaleX", 0f, 1f),
                        ObjectAnimator.ofFloat(tripState, "scaleY", 0f, 1f)
                    )
                    duration = 500
                    interpolator = OvershootInterpolator(4.0f)
                    addListener(ThankYouAnimationListener(konfettiView, tripState, onEnd))
                }
                animatorSet.start()
            }

            2 -> {
                val host = receiver as ComponentHost
                val key = input as String
                val value = extra as String
                val hoverboardCallback = host.crashController
                // Only IllegalArgumentException is caught. A debuggable app rethrows it so the
                // error surfaces during development; otherwise it is logged and the attribute is
                // dropped.
                try {
                    val fireBaseCrashlyticsNdk = hoverboardCallback.metadata
                    (fireBaseCrashlyticsNdk.attributes as AttributeHolder).setAttribute(key, value)
                } catch (
                    @Suppress("TooGenericExceptionCaught") ex: IllegalArgumentException
                ) {
                    val context = hoverboardCallback.context
                    // A null context counts as not debuggable, so the exception is logged rather
                    // than thrown.
                    if (context != null && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
                        throw ex
                    }
                    Log.e(
                        "FirebaseCrashlytics",
                        "Attempting to set custom attribute with null key, ignoring.",
                        null
                    )
                }
            }

            3 -> {
                val container = receiver as ViewGroup
                val view = input as View
                val effect = extra as f
                container.endViewTransition(view)
                effect.c.a.c(effect)
            }

            4 -> {
                val inOperation = receiver as I0_2
                val outOperation = input as I0_2
                val effect = extra as p_2
                val fragment: Fragment = inOperation.c
                val fragment2: Fragment = outOperation.c
                val isPop = effect.o
                val fragmentTransitionImpl = x0_2.a

                // isPop decides which fragment the call goes to: the second operation's when set,
                // otherwise the first operation's.
                if (isPop) {
                    fragment2.getEnterTransitionCallback()
                } else {
                    fragment.getEnterTransitionCallback()
                }
            }

            5 -> {
                val entry = receiver as Map.Entry<*, *>
                val state = input as LifecycleMonitoringState
                val name = extra as String
                LifecycleMonitorAndroid.c(entry, state, name)
            }
            6 -> {
                val client = receiver as BeaconApiClient
                val callback = input as ResponseCallback
                val apiResponse = extra as ApiResponse
                val call = client.secondary as CallbackCall
                // A cancelled call never receives the response; the callback gets onFailure with
                // an IOException carrying the message "Canceled" instead.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, apiResponse)
                }
            }
            7 -> {
                val client = receiver as BeaconApiClient
                val callback = input as ResponseCallback
                val th = extra as Throwable
                // Unlike type 6, there is no cancellation check here; the stored throwable is
                // reported as is, against the client's secondary call.
                callback.onFailure(client.secondary as CallbackCall, th)
            }
            8 -> {
                val subscriptionHub = receiver as SubscriptionHub
                val listenableFuture = input as ListenableFuture<*>
                val eventViewModel = extra as EventViewModel

                // When created by startProcessing, this runs after the future has completed, so
                // get() returns without waiting. An interrupt or an exception thrown by the work
                // is treated as reschedule = true rather than propagated.
                var reschedule: Boolean
                try {
                    reschedule = (listenableFuture.delegate.get() as kotlin.Boolean)
                } catch (
                    @Suppress("TooGenericExceptionCaught") e: InterruptedException
                ) {
                    reschedule = true
                } catch (
                    @Suppress("TooGenericExceptionCaught") e: ExecutionException
                ) {
                    reschedule = true
                }
                synchronized(subscriptionHub.lock) {
                    val eventId = A1_2.l(eventViewModel.spec)
                    val mUuidRecord = eventId.workId
                    // This is an identity check: cleanUp runs only if the map still holds this
                    // exact wrapper, so a newer wrapper registered for the same work id is left in
                    // place.
                    if (subscriptionHub.getWrapper(mUuidRecord) === eventViewModel) {
                        subscriptionHub.cleanUp(mUuidRecord)
                    }

                    Logger.get().debug(
                        SubscriptionHub.TAG,
                        SubscriptionHub::class.java.simpleName + " " +
                                mUuidRecord +
                                " executed; reschedule = " + reschedule
                    )

                    // Listeners are notified while hub.lock is still held, each receiving the id
                    // derived from the spec and the reschedule flag.
                    for (listener in subscriptionHub.listeners) {
                        listener.onExecuted(eventId, reschedule)
                    }
                }
            }
            9 -> {
                startProcessing()
            }
            10 -> {
                val coroutineHelperKt = receiver as HealthDataSdkService
                val str = input as String
                val continuation = extra as PermissionTokenCallback
                // commit() writes synchronously with mode 0 (private to the app), so the token is
                // stored before the remote callback is contacted; its boolean result is ignored.
                coroutineHelperKt.context
                    .getSharedPreferences("PermissionTokenManager.healthdata", 0)
                    .edit()
                    .putString("token", str)
                    .commit()
                try {
                    val obtain = Parcel.obtain()
                    try {
                        obtain.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.ISetPermissionTokenCallback")
                        // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends the parcel
                        // without waiting for an answer, which is why no reply parcel is passed.
                        // The request parcel carries only the interface token.
                        continuation.remote.transact(1, obtain, null, 1)
                    } finally {
                        // The parcel is recycled in finally, so it returns to the pool even if
                        // transact throws.
                        obtain.recycle()
                    }
                } catch (e: RemoteException) {
                    Log.e("a", "HealthDataSdkService#setPermissionToken failed: " + e.message)
                }
            }
            11 -> {
                val provider = receiver as ViewModelDelegateProvider
                val intent = input as Intent
                val callback = extra as ResultCallback
                // setResult(null) sits in finally, so the callback is completed even when
                // handleIntent throws, and that exception still propagates out of run().
                try {
                    provider.handleIntent(intent)
                } finally {
                    callback.setResult(null)
                }
            }
            else -> {
                // Any type not matched above, including negative values, lands here. Nothing is
                // logged unless the provider yields a logger, metadata and configs are both
                // non-empty, the key has a metadata object and that object's choiceId is
                // non-empty.
                val personalization = receiver as PersonalizationLogger
                val str = input as String
                val snapshot = extra as ConfigSnapshot
                val tracker = personalization.tracker
                val logger = (tracker.connectorProvider as ProviderResult).get() as EventLogger? ?: return
                val metadata = snapshot.personalizationMetadata
                if (metadata.length() >= 1) {
                    val configs = snapshot.configs
                    if (configs.length() >= 1) {
                        val optJSONObject: JSONObject? = metadata.optJSONObject(str)
                        if (optJSONObject != null) {
                            val optString = optJSONObject.optString("choiceId")
                            if (optString.isNotEmpty()) {
                                val choiceIds = tracker.loggedChoiceIds as MutableMap<String, String>
                                // The check and the update of the last logged choice happen
                                // together under the map's lock, so two runs for the same key
                                // cannot both log the same choice. Example: with c1 stored for the
                                // key, a run seeing c1 returns, while a run seeing c2 stores c2
                                // and logs.
                                synchronized(choiceIds) {
                                    if (optString != choiceIds[str]) {
                                        choiceIds[str] = optString
                                    } else {
                                        return
                                    }
                                }
                                val bundle = Bundle()
                                bundle.putString("arm_key", str)
                                bundle.putString("arm_value", configs.optString(str))
                                bundle.putString(
                                    "personalization_id",
                                    optJSONObject.optString("personalizationId")
                                )
                                // optInt falls back to -1 when the metadata object has no
                                // armIndex.
                                bundle.putInt("arm_index", optJSONObject.optInt("armIndex", -1))
                                bundle.putString("group", optJSONObject.optString("group"))


                                val eventLogger =
                                    logger as EventLoggerImpl
                                // Two events go out: first the full assignment bundle, then a
                                // second one carrying only the choice id under _fpid.
                                eventLogger.logEvent("fp", "personalization_assignment", bundle)

                                val bundle2 = Bundle()
                                bundle2.putString("_fpid", optString)
                                eventLogger.logEvent("fp", "_fpc", bundle2)
                            }
                        }
                    }
                }
            }
        }
    }
}
