/*
 * Sends app events to Firebase Analytics and keeps a queue of server events stored as JSON in
 * shared preferences, which a WorkManager job is scheduled to upload. Most events pass through
 * trackEvent, which logs to Firebase when the anonymous-feedback preference allows and appends the
 * event's server form, if it has one, to serverEvents. The serverEvents setter rewrites the stored
 * JSON on every change. A user change empties the queue, and enqueueProcessEvents schedules
 * ProcessEventsWorker only for a logged-in user with a non-empty queue.
 */
package analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.activity.UserStore
import app.data.convert.AnalyticsLifecycleCallbacks
import app.deeplink.AppPreferences
import app.sync.SplitActivityLauncher
import com.zalmetix.slopes.analytics.ProcessEventsWorker
import com.zalmetix.slopes.analytics.ServerEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import customtabs.MappingHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import kotlin.properties.Delegates

class AnalyticsManager(
    application: Application,
    splitActivityLauncher: SplitActivityLauncher,
    moshi: Moshi,
    private val store: UserStore,
    val settings: AppPreferences,
    private val tracker: ActivityTracker,
    private val dispatcher: ActionDispatcher
) {

    /**
     * Private preferences file named after the package plus ".ANALYTICS"; in this class it holds
     * only the server-event queue under KEY_SERVER_EVENTS.
     */
    private val prefs = application.getSharedPreferences("${application.packageName}.ANALYTICS", Context.MODE_PRIVATE)

    /**
     * List<ServerEvent> loses its type argument at runtime, so the element type is passed to Moshi
     * explicitly.
     */
    private val serializer = moshi.adapter<List<ServerEvent>>(
        Types.newParameterizedType(List::class.java, ServerEvent::class.java)
    )

    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    private val workManager = WorkManager.getInstance(application)

    /**
     * Every assignment writes the whole list back as JSON with apply, which saves asynchronously.
     * The initial value comes from loadServerEvents, so prefs and serializer must stay declared
     * above this property.
     */
    var serverEvents: List<ServerEvent>? by Delegates.observable(loadServerEvents()) { _, _, newValue ->
        prefs.edit().putString(KEY_SERVER_EVENTS, serializer.toJson(newValue)).apply()
    }

    init {
        application.registerActivityLifecycleCallbacks(AnalyticsLifecycleCallbacks(this))

        // Posting defers initialize to the main thread, after its current work, whatever thread
        // builds this manager.
        Handler(Looper.getMainLooper()).post {
            splitActivityLauncher.initialize()
        }

        // Any emission of userChanges discards the queued server events, and the delegate clears
        // the stored copy as well.
        store.userChanges.subscribe { auth ->
            serverEvents = emptyList()
        }

        firebaseAnalytics.appInstanceId
            .addOnCompleteListener { task ->
                firebaseAnalytics.setUserProperty("id", task.result)
            }

        // Cancels work still scheduled under the periodic name; in this class uploads are
        // scheduled only as the one-time WORK_PROCESS_EVENTS request.
        workManager.cancelUniqueWork("WORK_PERIODIC_PROCESS_EVENTS")
    }

    var pendingEvent: MappingHelper? = null

    /**
     * The share event waiting for the share sheet's answer ([pendingEvent]): the share receiver
     * sends it with the chosen app, then clears it.
     */
    var shortTtlEvent: MappingHelper?
        get() = pendingEvent
        set(value) { pendingEvent = value }

    /** Keeps [event] until the share sheet says which app it went to. */
    fun prepareShareEvent(event: MappingHelper) {
        pendingEvent = event
    }

    private fun loadServerEvents(): List<ServerEvent>? {
        val json = prefs.getString(KEY_SERVER_EVENTS, null)
        return json?.let { serializer.fromJson(it) }
    }

    fun enqueueProcessEvents() {
        if (!store.isLoggedIn()) return
        val events = serverEvents
        if (events.isNullOrEmpty()) return
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequestBuilder<ProcessEventsWorker>()
            .setConstraints(constraints)
            .build()
        // With KEEP, a call made while a request of this name is still unfinished is dropped, so
        // repeated calls do not stack uploads; the worker waits for a network connection.
        workManager.enqueueUniqueWork(WORK_PROCESS_EVENTS, ExistingWorkPolicy.KEEP, request)
    }

    /**
     * The preference counts as on when unset and gates only the Firebase log; the server queue
     * gets the event either way.
     */
    fun trackEvent(event: MappingHelper) {
        val preferences = settings.preferences
        val anonymous = preferences.getBoolean("pref_send_anonymous_feedback", true)
        if (anonymous) {
            firebaseAnalytics.logEvent(event.eventName, event.toBundle())
        }

        val remote = event.toServerEvent()
        // The lock makes the read and the append one step. Without it, two threads tracking b and
        // c against queue [a] could each write a two-item list and lose one event instead of
        // giving [a, b, c].
        if (remote != null) synchronized(this) {
            val current = serverEvents ?: emptyList()
            serverEvents = current + remote
        }
    }

    /** An event of the com.zalmetix.slopes.analytics kind (name, properties, server event), tracked as [trackEvent] does. */
    fun trackEvent(event: com.zalmetix.slopes.analytics.Event) = trackEvent(object : MappingHelper() {
        override val eventName: String get() = event.name
        override fun toBundle() = event.properties
        override fun toServerEvent() = event.serverEvent
    })

    /** [trackEvent] under the names its callers give it. */
    fun track(event: MappingHelper) = trackEvent(event)

    fun send(event: MappingHelper) = trackEvent(event)

    /** [trackActivity] under the name the recording code gives it. */
    fun trackActivityEvent(activityId: String) = trackActivity(activityId)

    /**
     * The lookup runs on the IO dispatcher. The error callback is empty, so a failed lookup tracks
     * nothing.
     */
    fun trackActivity(activityId: String) {
        rxSingle(Dispatchers.IO) { tracker.getActivity(activityId, UserActivityView.ACTIVITY_VIEW) }
            .subscribe({ activity ->
                trackEvent(ActivityViewEvent(activity))
            }, { })
    }

    /** Sets the user property on the analytics user (the map style the screens report). */
    fun setUserProperty(property: com.zalmetix.slopes.analytics.MapTypeProperty) {
        firebaseAnalytics.setUserProperty(property.name, property.value)
    }

    /**
     * Screen views go only to Firebase, as SCREEN_VIEW with the name under SCREEN_CLASS, and are
     * never queued for the server.
     */
    fun trackScreenView(screenName: String) {
        val preferences = settings.preferences
        val anonymous = preferences.getBoolean("pref_send_anonymous_feedback", true)
        if (anonymous) {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            }
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    /**
     * Skipped when sync is off. The count query runs on the IO dispatcher, and its errors are
     * dropped.
     */
    fun trackSession() {
        if (!store.isSyncEnabled()) return
        rxSingle(Dispatchers.IO) { prepareSessionStartEvent() }
            .subscribe({ event ->
                trackEvent(event)
            }, { })
    }

    /** The session-start event, with how many activities this device holds. */
    fun prepareSessionStartEvent(): MappingHelper = SessionStartEvent(tracker.selectCount().executeAsOne())

    companion object {
        private const val KEY_SERVER_EVENTS = "KEY_SERVER_EVENTS"
        private const val WORK_PROCESS_EVENTS = "WORK_PROCESS_EVENTS"
    }

}
