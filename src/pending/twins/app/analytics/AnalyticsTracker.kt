/*
 * Sends analytics events and screen views to Firebase Analytics, but only while the user's
 * anonymous-feedback preference stays on. It also keeps a list of server events, whose initial
 * value is read from private preferences, and schedules periodic network-bound work to process
 * them. All wiring happens in the constructor: lifecycle callbacks, a task posted to the main
 * looper, a subscription to account changes, the app-instance-ID lookup, and the work schedule.
 * The lookup's completion is handled by CallbackAdapter kind 0, which stores the ID and syncs the
 * profile. Each construction repeats all of these registrations.
 */
package app.analytics

import accounts.AccountStore
import accounts.AccountStoreImpl
import accounts.ProfileSync
import activitytracking.LifecycleTracker
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import background.BackgroundTask
import callables.AnalyticsCallable
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.analytics.ServerEvent
import com.zalmetix.slopes.ui.logbook.summary.SummaryCoroutine
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.internal.measurement.X_2
import com.google.android.gms.internal.measurement.a0_2
import com.google.firebase.analytics.FirebaseAnalytics
import common.SharedLambda
import consumers.ErrorConsumer
import app.deeplink.ConsumerAdapter
import core.UserSettings
import coroutinecontext.EmptyContext
import database.DbHelper
import delegates.ObservableValue
import executors.AnalyticsExecutor
import java.time.Duration
import java.util.LinkedHashSet
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import com.squareup.moshi.Moshi
import json.JsonTypes
import jsonutil.JsonUtil
import netrequest.NetworkRequestHolder
import runnables.DeferredTask
import rxcoroutines.RxCoroutines
import rxinternal.Callbacks
import rxobservers.LambdaObserver
import rxobservers.SingleCallbackObserver
import storage.ActivityRepository
import storage.LocalStore
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import work.WorkConstraints
import workimpl.WorkScheduler

class AnalyticsTracker(
    application: Application,
    dbHelper: DbHelper,
    moshi: Moshi,
    val accountStore: AccountStore,
    val settings: UserSettings,
    val activityRepository: ActivityRepository,
    val localStore: LocalStore,
    val profileSync: ProfileSync
) {
    var currentEvent: com.bumptech.glide.d_2? = null
    /**
     * The preferences file is named after the package plus ".ANALYTICS" and opened in private
     * mode.
     */
    val preferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".ANALYTICS", Context.MODE_PRIVATE)
    /**
     * Decodes a JSON array into a List of ServerEvent; it is used for the stored initial value
     * below.
     */
    val serverEventsAdapter = moshi.adapter(
        JsonTypes.newParameterizedType(
            List::class.java,
            ServerEvent::class.java
        ),
        JsonUtil.NO_ANNOTATIONS,
        null
    )

    /**
     * The starting value is decoded from KEY_SERVER_EVENTS, and a missing key gives null.
     */
    @Suppress("UNCHECKED_CAST")
    var serverEvents: List<ServerEvent>? by ObservableValue(
        4,
        preferences.getString(KEY_SERVER_EVENTS, null)?.let { serverEventsAdapter.fromJson(it) as List<ServerEvent>? },
        this
    )

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    val workScheduler = WorkScheduler.getInstance(application)

    init {
        application.registerActivityLifecycleCallbacks(LifecycleTracker(this, 1))
        Handler(Looper.getMainLooper()).post(DeferredTask(28, dbHelper, this))

        val changes = (accountStore as AccountStoreImpl).changes
        val onChange = ConsumerAdapter(TrackerLambda(this, 1), 29)
        changes.subscribe(LambdaObserver(onChange, Callbacks.onErrorMissing, Callbacks.emptyAction))

        // Both branches produce a task, so the completion listener below is attached even when
        // scheduling fails. The failure is also reported through the analytics client.
        val task = try {
            // Lazily creates the executor that looks up the app instance ID
            val executor = synchronized(FirebaseAnalytics::class.java) {
                if (analytics.b == null) {
                    analytics.b = AnalyticsExecutor(0, 1, 30L, TimeUnit.SECONDS, ArrayBlockingQueue<Runnable>(100))
                }
                analytics.b
            }
            K1_2.v(executor, AnalyticsCallable(analytics, 3))
        } catch (e: RuntimeException) {
            val client = analytics.a
            client.c(a0_2(client, "Failed to schedule task for getAppInstanceId", null as Any?))
            K1_2.F(e)
        }
        task.addOnCompleteListener(CallbackAdapter(this, 0))
        schedulePeriodicEventProcessing()
    }

    /**
     * Schedules periodic processing of server events while connected
     */
    fun schedulePeriodicEventProcessing() {
        // Runs every 15 minutes, and only under the CONNECTED network constraint.
        val duration = Duration.ofMinutes(15)
        val constraints = WorkConstraints(
            NetworkRequestHolder(null),
            NetworkType.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            LinkedHashSet<Nothing>().toSet()
        )
        val request =
            PeriodicWorkRequest.Builder(
                ProcessEventsWorker::class.java,
                duration
            )
                .setConstraints(constraints)
                .build()

        // Using a unique name with CANCEL_AND_REENQUEUE means each call replaces any existing
        // schedule instead of adding a second one.
        workScheduler.enqueueUniquePeriodicWork(
            "WORK_PERIODIC_PROCESS_EVENTS",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            request
        )
    }

    fun logEvent(event: com.bumptech.glide.d_2) {
        // The preference defaults to true, so events are sent unless the user has turned the
        // setting off.
        if (settings.preferences.getBoolean("pref_send_anonymous_feedback", true)) {
            val name = event.v()
            val bundle = event.x()
            val client = analytics.a
            client.c(X_2(client, null, name, bundle, false))
        }
        // Server events are appended even when the preference is off. A null from A() adds
        // nothing, and each append assigns a new list.
        event.A()?.let { serverEvents = serverEvents.orEmpty() + it }
    }

    /**
     * Runs SummaryCoroutine as a Single. Its value reaches TrackerLambda kind 5 through
     * CallbackAdapter kind 1, whose accept forwards it unchanged, and errors go to ErrorConsumer.
     */
    fun trackActivity(activityId: String) {
        val single = RxCoroutines.single(
            EmptyContext.INSTANCE,
            SummaryCoroutine(
                this,
                activityId,
                null,
                6
            )
        )
        val onSuccess = CallbackAdapter(
            TrackerLambda(
                this,
                5
            ),
            1
        )
        val onError = ErrorConsumer(1, SharedLambda(21))
        single.subscribe(SingleCallbackObserver(1, onSuccess, onError))
    }

    fun logScreenView(screenName: String) {
        // Uses the same opt-out check and default as logEvent.
        if (!settings.preferences.getBoolean("pref_send_anonymous_feedback", true)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("screen_class", screenName)
        val client = analytics.a
        client.c(X_2(client, null, "screen_view", bundle, false))
    }

    fun refreshIfLoggedIn() {
        // Does nothing while logged out. When logged in, the background task's result is passed to
        // TrackerLambda kind 0.
        if ((accountStore as AccountStoreImpl).isLoggedIn()) {
            val single = RxCoroutines.single(
                EmptyContext.INSTANCE,
                BackgroundTask(
                    this,
                    null,
                    21
                )
            )
            val onSuccess = ConsumerAdapter(
                TrackerLambda(
                    this,
                    0
                ),
                28
            )
            val onError = ErrorConsumer(2, SharedLambda(20))
            single.subscribe(SingleCallbackObserver(1, onSuccess, onError))
        }
    }

    companion object {
        private const val KEY_SERVER_EVENTS = "KEY_SERVER_EVENTS"
    }
}
