/*
 * Gathers unrelated callback behaviours into one class: each constructor fixes a numeric kind and
 * stores one helper object in delegate, and each method casts delegate to the type it needs. The
 * behaviours cover a style-pack prefetch check, pager and nested-scroll handling, window insets
 * for an app bar or a sheet dialog, trying connection plans, registering event listeners,
 * combining constraint trackers and keeping analytics sessions. The session methods share state
 * through the host's prefs. checkForegroundState and updateSessionTime set startNewSession, and
 * startSession clears it after it logs the new session. The companion adds helpers for fetching
 * credentials, parsing consent and checking that a list is empty.
 */
package app.codec

import librarymembers.*
import accessibility.ViewCommand
import actions.ResultHandler
import analytics.AnalyticsHost
import analytics.ConsentParser
import analytics.ConsentState
import analytics.ErrorLogger
import analytics.EventRecorder
import analytics.NetworkClient
import analytics.ResponseCallback
import analytics.SessionManager
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import callbacks.ContinuationCallback
import combine.CombinedStream
import com.google.android.gms.internal.measurement.Y_2
import com.google.android.gms.internal.measurement.h0_2
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.material.appbar.AppBarLayout
import com.mapbox.bindgen.Expected
import com.mapbox.maps.StylePack
import com.mapbox.maps.StylePackCallback
import connection.Connection
import connection.ConnectionFinder
import connection.Planner
import connection.SequentialPlanner
import controllers.ConstraintController
import controllers.NetworkStateController
import controllers.NetworkTypeController
import controllers.TrackerController
import credentials.CredentialQuery
import errors.CredentialError
import events.EventCallback
import executors.DirectExecutor
import flows.StateStream
import flows.Streams
import iteration.IterationErrors
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ConnectivityController
import pager.PagerController
import sheets.InsetsSheetCallback
import sheets.SheetDialog
import tasks.CancellationRelay
import com.google.android.gms.tasks.OnSuccessListener
import threads.WorkerThreadFactory
import trackers.Trackers
import viewcompat.FlingTarget
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import workspec.TaskSpec

/**
 * Shared implementation of several small callbacks; [kind] tells which behaviour
 * applies where one callback serves more than one purpose, and [delegate] holds
 * the object the callback works on.
 */
class TaggedDelegate : ResultHandler, FlingTarget, ViewCommand, ResponseCallback, ErrorLogger,
    ConnectionFinder, StylePackCallback, OnSuccessListener, InsetsListener {

    /**
     * Set once by each constructor and read only by onApplyWindowInsets, which uses 22 to choose
     * the app-bar branch.
     */
    @JvmField
    val kind: Int

    /**
     * Each member casts this to its own expected type, so calling a member on an instance built
     * for another purpose fails with ClassCastException.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor() {
        kind = 17
        // The pattern has millisecond precision and uses Locale.US, so the digits do not depend on
        // the device locale.
        val format: DateFormat = SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US)
        delegate = format
        // Passing null clears the cached default zone, so the getDefault call below reads the
        // system zone again rather than a stale one.
        TimeZone.setDefault(null)
        val zone = TimeZone.getDefault()
        format.timeZone = zone
    }

    constructor(values: Array<Enum<*>>) {
        kind = 23
        delegate = values
    }

    constructor(trackers: Trackers) {
        kind = 12
        val chargingController = TrackerController(trackers.batteryChargingTracker, 0)
        val batteryController = TrackerController(trackers.batteryNotLowTracker)
        val storageController = TrackerController(trackers.storageNotLowTracker, 4)
        val networkTracker = trackers.networkStateTracker
        val firstNetworkController = TrackerController(networkTracker, 2)
        val secondNetworkController = TrackerController(networkTracker, 3)
        val stateController = NetworkStateController(networkTracker)
        val typeController = NetworkTypeController(networkTracker)
        // ConnectivityController is built only on API 28 or newer; on older devices this is null,
        // and listOfNotNull drops it, giving seven controllers there instead of eight.
        val connectivityController = if (Build.VERSION.SDK_INT >= 28) {
            val context = trackers.context
            val manager = context.getSystemService("connectivity") as ConnectivityManager
            ConnectivityController(manager)
        } else {
            null
        }
        delegate = listOfNotNull<ConstraintController>(
            chargingController,
            batteryController,
            storageController,
            firstNetworkController,
            secondNetworkController,
            stateController,
            typeController,
            connectivityController
        )
    }

    constructor(threadFactory: WorkerThreadFactory) {
        kind = 13
        // With no core threads and a SynchronousQueue, each task goes to an idle thread or a new
        // one, and the pool can grow up to Int.MAX_VALUE threads. A thread that stays idle for 60
        // seconds ends.
        delegate = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    override fun run(packExpected: Expected<String, StylePack>) {
        val stylePack = packExpected.value
        // The check is true only when resources are required, all of them are complete, and
        // expires is null or still in the future. For example, 10 required and 10 completed with
        // no expiry gives true, while 9 of 10 gives false.
        val prefetchCompleted = stylePack != null && stylePack.requiredResourceCount > 0 && stylePack.completedResourceCount >= stylePack.requiredResourceCount && stylePack.expires?.let { it > Date() } != false
        (delegate as Continuation<Boolean>).resumeWith(Result.success(prefetchCompleted))
    }

    override fun scrollToPrevious(view: View): Boolean {
        val page = view as ViewPager2
        val controller = delegate as PagerController
        // The target index comes from the page passed in, but the move is made on the controller's
        // own pager, and only when that pager's N flag holds.
        val previous = page.currentItem - 1
        val viewPager = controller.viewPager as ViewPager2
        if (viewPager.N) {
            viewPager.g(previous, true)
        }
        return true
    }

    override fun setPrimaryItem(`object`: Any?) {
        (delegate as CancellationRelay).onCanceled()
    }

    /**
     * Only calls with an empty or null origin are accepted. Others throw, and accepted calls are
     * logged as an "_err" event under the "auto" origin with the current wall-clock time.
     */
    override fun logError(
        origin: String?, name: String?, params: Bundle?
    ) {
        val recorder = delegate as EventRecorder
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.logEventWithFlags("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun onFailure(
        call: String?,
        code: Int,
        e: Throwable?,
        headers: ByteArray?,
        auxiliary: Map<*, *>?
    ) {
        (delegate as NetworkClient).handleResponse(call, code, e, headers, auxiliary)
    }

    override fun scrollBy(dy: Float): Boolean {
        // A zero delta returns false without stopping a running scroll. Any other delta stops the
        // current scroll first, so the new offset does not compete with it.
        if (dy == 0f) return false
        stopScroll()
        (delegate as NestedScrollView).j(dy.toInt())
        return true
    }

    override fun getScrollFactor(): Float {
        val verticalScrollFactorCompat =
            (delegate as NestedScrollView).verticalScrollFactorCompat
        // The factor is negated, which flips its sign relative to the view's vertical scroll
        // factor.
        return -verticalScrollFactorCompat
    }

    override fun stopScroll() {
        (delegate as NestedScrollView).z.abortAnimation()
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: InsetsSnapshot
    ): InsetsSnapshot {
        when (kind) {
            22 -> {
                val appBar = delegate as AppBarLayout
                // Insets are kept only when the app bar fits system windows; otherwise null is
                // stored.
                val rootWindowInsets2 = if (appBar.fitsSystemWindows) insets else null
                // The redraw and layout request run only when the stored insets change, so
                // repeated identical insets cause no extra layout.
                if (!Objects.equals(appBar.C, rootWindowInsets2)) {
                    appBar.C = rootWindowInsets2
                    appBar.setWillNotDraw(!(appBar.T_2 != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return insets
            }
            else -> {
                val dialog = delegate as SheetDialog
                // The old callback is removed before a new one is added, so sheet callbacks do not
                // pile up on repeated inset changes.
                val previousCallback = dialog.insetsCallback
                if (previousCallback != null) {
                    dialog.behavior.callbacks.remove(previousCallback)
                }
                val newCallback = InsetsSheetCallback(dialog.sheetView, insets)
                dialog.insetsCallback = newCallback
                newCallback.applyTo(dialog.window)
                dialog.behavior.addCallback(dialog.insetsCallback)
                return insets
            }
        }
    }

    // Tries plans in turn until one connects; later failures are attached to the first one.
    override fun execute(): Connection {
        val planner = delegate as SequentialPlanner
        var firstFailure: IOException? = null
        // Cancellation ends the loop between attempts, and then the IOException at the end is
        // thrown.
        while (!planner.call.canceled) {
            try {
                val attempt = planner.nextPlan()
                // A ready plan skips the connect steps and is finished at once.
                if (!attempt.isReady) {
                    var result = attempt.connectSocket()
                    // The secure step runs only when the socket step neither failed nor produced a
                    // follow-up attempt.
                    if (result.nextAttempt == null && result.failure == null) {
                        result = attempt.connectSecure()
                    }
                    val nextAttempt = result.nextAttempt
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    // A follow-up attempt is pushed to the front of deferredPlans, so nextPlan is
                    // expected to return it before any other plan.
                    if (nextAttempt != null) {
                        planner.deferredPlans.addFirst(nextAttempt)
                        continue
                    }
                }
                return attempt.finish()
            } catch (re: IOException) {
                // The first IOException is kept as the main error and later ones are added as
                // suppressed, so one thrown exception reports every failed route. An IOException
                // from nextPlan itself is handled the same way.
                if (firstFailure == null) {
                    firstFailure = re
                } else {
                    firstFailure.addSuppressed(re)
                }
                // Failures are retried only while the planner reports more routes. With none left,
                // the first failure is thrown.
                if (!planner.hasMoreRoutes(null)) {
                    throw firstFailure
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun call(): Planner = delegate as SequentialPlanner

    fun registerEventListener(listener: EventCallback) {
        val sdk = delegate as k0_2
        val listeners = sdk.c
        val wrapper: h0_2
        // The duplicate check and the add happen under the same lock, so two threads cannot both
        // add the same listener. A listener already present is only logged and is not wrapped
        // again.
        synchronized(listeners) {
            for (i in 0 until listeners.size) {
                if (listener == (listeners[i] as Pair<*, *>).first) {
                    Log.w("FA", "OnEventListener already registered.")
                    return
                }
            }
            wrapper = h0_2(listener)
            listeners.add(Pair(listener, wrapper))
        }
        // Direct registration is tried first. The listed exception types are logged and control
        // falls through to the final call, while any other exception propagates to the caller.
        if (sdk.f != null) {
            try {
                sdk.f.registerOnMeasurementEventListener(wrapper)
                return
            } catch (e: Exception) {
                when (e) {
                    is RemoteException,
                    is BadParcelableException,
                    is IllegalArgumentException,
                    is IllegalStateException,
                    is NetworkOnMainThreadException,
                    is NullPointerException,
                    is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e
                }
            }
        }
        sdk.c(Y_2(sdk, wrapper, 2))
    }

    fun enumName(value: Any): Any {
        val entry = value as Enum<*>
        return entry.name
    }

    fun buildCombined(spec: TaskSpec): StateStream {
        // Only controllers whose isConstrained returns true for the spec are tracked, each with
        // the spec's constraints, and the result is wrapped with Streams.distinct.
        val list = (delegate as List<ConstraintController>)
            .filter { it.isConstrained(spec) }
            .map { it.track(spec.constraints) }
            .toTypedArray()
        return Streams.distinct(CombinedStream(list, 1))
    }

    fun checkForegroundState() {
        (delegate as SessionManager).assertOnWorker()
        val host = (delegate as SessionManager).host
        host as AnalyticsHost
        val prefs = host.prefs
        AnalyticsHost.requirePrefs(prefs)
        // An expired session only sets startNewSession here. A new session starts at once only if
        // the process is in the foreground; otherwise the flag stays set for updateSessionTime to
        // act on.
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            val currentPrefs = host.prefs
            AnalyticsHost.requirePrefs(currentPrefs)
            currentPrefs.startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            // 100 is the value of RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
            if (runningAppProcessInfo.importance == 100) {
                val log = host.log
                AnalyticsHost.requireLog(log)
                log.verbose.write("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun updateSessionTime(timeMillis: Long) {
        (delegate as SessionManager).assertOnWorker()
        (delegate as SessionManager).assertReady()
        val host = (delegate as SessionManager).host
        host as AnalyticsHost
        val prefs = host.prefs
        AnalyticsHost.requirePrefs(prefs)
        // An expired session also resets the session monitor before lastActivity is moved forward.
        if (prefs.isSessionExpired(timeMillis)) {
            AnalyticsHost.requirePrefs(prefs)
            prefs.startNewSession.set(true)
            host.sessionMonitor().reset()
        }
        AnalyticsHost.requirePrefs(prefs)
        prefs.lastActivity.set(timeMillis)
        // The flag may have been set just above or earlier by checkForegroundState. startSession
        // clears it, so each flagged expiry starts one session.
        if (prefs.startNewSession.get()) {
            startSession(timeMillis)
        }
    }

    fun startSession(timeMillis: Long) {
        val manager = (delegate as SessionManager)
        manager.assertOnWorker()
        val host = manager.host
        host as AnalyticsHost
        // When the host is disabled nothing changes, and startNewSession stays as it was.
        if (host.isEnabled()) {
            val prefs = host.prefs
            AnalyticsHost.requirePrefs(prefs)
            prefs.lastActivity.set(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val log = host.log
            AnalyticsHost.requireLog(log)
            log.verbose.writeValue(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds. For example, 5,250 ms gives id 5.
            val sessionId = timeMillis / 1000
            val recorder = host.recorder
            AnalyticsHost.requireRecorder(recorder)
            recorder.setUserProperty(timeMillis, sessionId, "auto", "_sid")
            AnalyticsHost.requirePrefs(prefs)
            prefs.sessionId.set(sessionId)
            prefs.startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            AnalyticsHost.requireRecorder(recorder)
            recorder.logAutoEvent(timeMillis, bundle, "auto", "_s")
            // An "_ssr" event is sent only when sessionExtra holds a non-empty value, which it
            // carries as "_ffr".
            val successful = prefs.sessionExtra.read()
            if (!TextUtils.isEmpty(successful)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", successful)
                AnalyticsHost.requireRecorder(recorder)
                recorder.logAutoEvent(timeMillis, bundle2, "auto", "_ssr")
            }
        }
    }

    companion object {

        /**
         * Passes for an empty list and throws with the iterator positioned at the first element
         * otherwise.
         */
        @JvmStatic
        fun checkNoRemaining(it: List<*>) {
            val iterator = it.iterator()
            if (iterator.hasNext()) {
                throw IterationErrors.unexpectedElement(iterator)
            }
        }

        @JvmStatic
        suspend fun getCredential(
            context: Context,
            request: CredentialQuery,
        ): Any? = suspendCancellableCoroutine<Any?> { cont ->
            val cancellationSignal = CancellationSignal()
            // Cancelling the coroutine cancels the signal handed to the provider, so a pending
            // request can stop as well.
            cont.invokeOnCancellation { cancellationSignal.cancel() }
            val callback = ContinuationCallback(cont)
            val executor = DirectExecutor(1)
            val providers =
                ProviderFactory.findProvider(ProviderFactory(context, 7), request)
            // When no provider is found, the error goes through the same callback as a provider
            // result, so the coroutine resumes the same way in both cases.
            if (providers == null) {
                callback.onError(
                    CredentialError(
                        2,
                        "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
                    )
                )
            } else {
                providers.onGetCredential(
                    context,
                    request,
                    cancellationSignal,
                    executor,
                    callback
                )
            }
        }

        @JvmStatic
        fun fromString(ttsSpeakEnum: String?): TaggedDelegate {
            // Only a string of exactly one character is parsed. Null, empty or longer input such
            // as "ab" yields UNINITIALIZED, and the result is wrapped with kind 7.
            val state = if (!TextUtils.isEmpty(ttsSpeakEnum) && ttsSpeakEnum!!.length <= 1) {
                ConsentParser.parse(ttsSpeakEnum[0])
            } else {
                ConsentState.UNINITIALIZED
            }
            return TaggedDelegate(state, 7)
        }
    }
}
