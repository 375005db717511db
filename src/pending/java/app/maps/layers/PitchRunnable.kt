/*
 * Packages many small deferred actions as one Runnable. The kind picks the branch that run()
 * executes and the type target must have. The branches cover the map pitch flag, view state
 * resets, billing timeouts and disconnects, connection callbacks, a reference-queue drain loop,
 * auto-scroll animation, and several measurement steps such as going to the background,
 * initializing upload components and scheduling uploads. Most branches do their work once per
 * post. Kind 17 reposts itself on the recycler's animation queue until its animator stops, and
 * kind 11 loops until its thread is interrupted.
 */
package app.maps.layers

import android.content.ComponentName
import android.util.Log
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.auth.SignOutHolder
import app.cache.TrackedReference
import app.data.DatabaseDao
import app.epoxy.carousel.NonSnappingCarousel
import app.io.WakeLockHolder
import app.maps.connection.ConnectionHolder
import app.maps.connection.ConnectionHolder2
import app.measurement.BackgroundHolder
import app.measurement.ContextHolder
import app.measurement.DatabaseHolder
import app.measurement.Flags
import app.measurement.MeasurementUploader
import app.measurement.ServiceHolder
import app.measurement.ServiceHolder2
import app.measurement.ServiceHolder3
import app.measurement.ServiceHolder4
import app.measurement.ServiceStateHolder
import app.measurement.ServiceTask
import app.measurement.ServiceTask2
import app.measurement.ServiceTask3
import app.measurement.StoreHolder
import app.measurement.UploadCallbacks
import app.measurement.UploadTask
import app.measurement.config.UploadConfig
import app.measurement.jobs.ServiceHolder5
import app.support.ReferenceHolder
import app.tasks.CancelHolder
import app.tasks.CancelListener
import app.tasks.RpcCall
import app.trip.billing.BillingClientHolder
import app.trip.billing.BillingRequest
import app.trip.billing.BillingResults
import app.trip.billing.MeasurementHolder
import app.trip.ui.TripDialogClickListener
import app.ui.compat.DialogHolder
import app.ui.compat.MenuHolder
import app.ui.delay.DelayedHolder
import app.ui.menu.DialogBuilder
import app.core.MenuHost
import app.ui.pager.ListenerHolder
import app.ui.scroll.ScrollAnimator
import app.ui.view.ValueDisplay
import app.validation.Checks
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.play_billing.n1_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.material.textfield.TextInputLayout
import java.io.IOException
import java.lang.ref.ReferenceQueue

class PitchRunnable : Runnable {
    /**
     * Set at construction and never changed, so each instance always runs the same branch.
     */
    val kind: Int
    val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Fixes kind 18, so run() asks the holder's owning uploader to upload pending data. The flag
     * argument does not change the branch.
     */
    constructor(holder: MeasurementHolder, flag: Boolean) : this(holder, 18)

    /**
     * Fixes kind 22, which runs the full upload controller initialization. The config argument
     * does not change the branch.
     */
    constructor(uploader: MeasurementUploader, config: UploadConfig) : this(uploader, 22)

    override fun run() {
        when (kind) {
            // Sets the controller's animatePitch flag and does nothing else.
            0 -> (target as AbstractMapStyleController).animatePitch = true
            1 -> {
                // The pending drawable is cleared before drawableStateChanged, so the view
                // recomputes its state without it.
                val display = target as ValueDisplay
                display.pendingDrawable = null
                display.drawableStateChanged()
            }
            2 -> (target as Toolbar).v()
            3 -> {
                val client = target as DatabaseDao
                // An exception thrown by the disconnect listener is caught and logged, so it never
                // escapes this runnable.
                try {
                    (client.connection as BillingClientHolder).stateListener.onBillingServiceDisconnected()
                } catch (th: Throwable) {
                    u_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th)
                }
            }
            4 -> {
                // Timeout path for an asynchronous billing request. The client state is set to 0,
                // the failure is logged with the timeout reason, and the request completes with
                // the TIMEOUT result so its caller is not left waiting.
                val request = target as BillingRequest
                val client2 = request.client
                client2.updateState(0)
                val reason = n1_2.EXECUTE_ASYNC_TIMEOUT
                val timeoutResult = BillingResults.TIMEOUT
                client2.logFailure(request.operation, timeoutResult, reason)
                request.complete(timeoutResult)
            }
            5 -> {
                // Scrolls back by the full horizontal range, which moves the carousel to its
                // start. With a range of 1200 in a left-to-right layout it calls scrollBy(-1200,
                // 0), while a right-to-left layout (direction 1) gets +1200.
                val carousel = target as NonSnappingCarousel
                val range = carousel.computeHorizontalScrollRange()
                val scrollBy = if (carousel.layoutDirection != 1) -range else range
                carousel.scrollBy(scrollBy, 0)
            }
            6 -> {
                // Fails the call with a TIMEOUT IOException. The warning is logged only when
                // trySetError reports that it set the error, so a call that already finished logs
                // nothing.
                val exception = IOException("TIMEOUT")
                if ((target as RpcCall).trySetError(exception)) {
                    Log.w("Rpc", "No response")
                }
            }
            7 -> (target as ConnectionHolder).refresh()
            8 -> {
                // Disconnects the owning holder's client with a message that names the client
                // class and gives sign-out as the reason.
                val client = ((target as SignOutHolder).owner as ConnectionHolder).client
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            9 -> (target as ConnectionHolder2).listener.onConnectionFailed(ConnectionResult(4, null, null))
            10 -> (target as Function0<Unit>).invoke()
            11 -> {
                val holder = target as ReferenceHolder
                // This blocks on the reference queue and releases each tracked reference as it is
                // enqueued. It runs until its thread is interrupted, so it needs a dedicated thread.
                while (true) {
                    try {
                        while (true) {
                            // References are released one at a time, in the order the queue hands
                            // them out.
                            holder.release((holder.payload as ReferenceQueue<*>).remove() as TrackedReference)
                        }
                    } catch (interrupted: InterruptedException) {
                        // Restores the interrupt flag that the exception cleared before returning,
                        // so code further up the thread can still see the interruption.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            12 -> {
                // Shows the trip notification prompt only while the fragment has a context and is
                // resumed. Otherwise it returns before touching preferences.
                val fragment = target as UpcomingTripFragment
                val context = fragment.context ?: return
                if (!fragment.isResumed) return
                val prefs = fragment.preferences.sharedPreferences
                val editor = prefs.edit()
                // The prompted flag is written before the dialog appears, so the prompt counts as
                // shown even if the user never answers it.
                editor.putBoolean("pref_has_prompted_for_trip_notifications", true)
                editor.apply()
                val alertBuilder = DialogBuilder.create(context, 0, 2132019387, 2132019386)
                alertBuilder.setNegativeButton(android.R.string.cancel, null)
                val trip = TripDialogClickListener(fragment, 0)
                alertBuilder.setPositiveButton(android.R.string.ok, trip)
                (alertBuilder.params as DialogHolder).cancelable = false
                alertBuilder.create().show()
            }
            13 -> {
                val layout = target as TextInputLayout
                val edit = layout.y
                val endLayout = edit.C
                // Performs a click on the end view, then jumps its drawables to their current
                // state so no state transition animates.
                endLayout.performClick()
                endLayout.jumpDrawablesToCurrentState()
            }
            14 -> {
                val requestManager = target as com.bumptech.glide.n
                requestManager.y.c(requestManager)
            }
            15 -> {
                val pager = target as ViewPager
                pager.setScrollState(0)
                pager.p()
            }
            16 -> {
                val holder = target as DelayedHolder
                // The pending flag is cleared first, so update() runs with it already false.
                holder.pending = false
                holder.update()
            }
            17 -> {
                // Runs one frame of auto-scroll. It does nothing when the animator is not
                // animating. Otherwise it either stops, or scrolls by one step and reposts itself
                // with postOnAnimation, so scrolling continues frame by frame until animating
                // turns false.
                val animator = target as ScrollAnimator
                val recycler = animator.target
                val scroller = animator.scroller
                if (animator.animating) {
                    // A pending reset restarts the scroller clock at the current time, with no
                    // stop time (-1) and stopValue 0.5.
                    if (animator.needsReset) {
                        animator.needsReset = false
                        val time = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = time
                        scroller.stopTime = -1L
                        scroller.lastTime = time
                        scroller.stopValue = 0.5f
                    }
                    // Stops once the ramp-down period after stopTime has passed, or when
                    // shouldAnimate() turns false. A stopTime of -1 or 0 never passes the time
                    // check.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !animator.shouldAnimate()) {
                        animator.animating = false
                    } else {
                        // On the first pass it sends one ACTION_CANCEL event (action 3) to the
                        // recycler, so any touch gesture in progress is cancelled before the
                        // programmatic scrolling begins.
                        if (animator.needsCancel) {
                            animator.needsCancel = false
                            val uptime = android.os.SystemClock.uptimeMillis()
                            val event = android.view.MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0)
                            recycler.onTouchEvent(event)
                            event.recycle()
                        }
                        // A lastTime of 0 means the scroller was never started, and that is
                        // treated as a programming error.
                        if (scroller.lastTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val currentTime = AnimationUtils.currentAnimationTimeMillis()
                        val progress = scroller.valueAt(currentTime)
                        val timePassed = currentTime - scroller.lastTime
                        scroller.lastTime = currentTime
                        // The factor -4p² + 4p equals 4p(1 - p): it is 0 at progress 0 and 1 and
                        // peaks at 1 when p = 0.5. For example, 16 ms elapsed at p = 0.5 with
                        // velocity 2 gives dx = 16 * 1 * 2 = 32, and toInt truncates toward zero.
                        val dx = (timePassed * ((-4.0f * progress * progress) + (4.0f * progress)) * scroller.velocity).toInt()
                        animator.listView.scrollListBy(dx)
                        recycler.postOnAnimation(this)
                    }
                }
            }
            18 -> {
                val holder = target as MeasurementHolder
                val uploader = holder.owner as MeasurementUploader
                // This is the same call kind 22 makes at the end of initialization.
                uploader.uploadPending()
            }
            19 -> {
                val service = target as ServiceHolder
                val client = service.client
                val context = (client.host as ContextHolder).context
                val component = ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService")
                // Reports a disconnect for the measurement service component, named against the
                // client's host context.
                client.handleDisconnect(component)
            }
            20 -> {
                val holder2 = target as ServiceHolder2
                val holder1 = holder2.owner as ServiceHolder
                val client = holder1.client
                val scheduler = (client.host as ContextHolder).scheduler
                // The scheduler is checked for initialization before the ServiceTask for the
                // client is posted onto it.
                ContextHolder.ensureInitialized(scheduler)
                val task = ServiceTask(client, 0)
                scheduler.post(task)
            }
            21 -> {
                // Handles the app moving to the background on the worker thread. It logs and
                // records the backgrounded state, stops the session timer unless timers are
                // suspended, may queue a service request, and may schedule a batched upload.
                val paused = target as BackgroundHolder
                val service = paused.owner.service as ServiceStateHolder
                service.assertOnWorkerThread()
                val contextHolder = service.host as ContextHolder
                val logger = contextHolder.logger
                val context = contextHolder.context
                ContextHolder.ensureInitialized(logger)
                logger.info.log("Application going to the background")
                val settings = contextHolder.settings
                ContextHolder.ensureConfigured(settings)
                // The backgrounded state is set both in settings and on the service's inBackground
                // field.
                settings.backgroundedFlag.set(true)
                service.assertOnWorkerThread()
                service.inBackground = true
                val config = contextHolder.config
                // When timers are not suspended, the session timer is updated with the elapsed
                // time recorded on pause and then cancelled.
                if (!config.isTimerSuspended()) {
                    val elapsed = paused.elapsedTime
                    val sessionTimer = service.sessionTimer
                    sessionTimer.update(false, false, elapsed)
                    sessionTimer.timer.cancel()
                }
                val timestamp = paused.timestamp
                ContextHolder.ensureInitialized(logger)
                logger.debug.logValue(timestamp, "Application backgrounded at: timestamp_millis")
                val triggerManager = contextHolder.triggerManager
                ContextHolder.ensureActive(triggerManager)
                triggerManager.assertOnWorkerThread()
                val holder2 = triggerManager.host as ContextHolder
                triggerManager.assertInitialized()
                val client = holder2.serviceClient()
                client.assertOnWorkerThread()
                client.assertInitialized()
                // Skips the request when the connected service is older than version 242600
                var eligible = false
                if (client.isConnected()) {
                    val utils = (client.host as ContextHolder).utils
                    ContextHolder.ensureConfigured(utils)
                    val version = utils.serviceVersion()
                    if (version < 242600) {
                        eligible = true
                    }
                }
                // The request is also sent when the client is not connected, and runWhenConnected
                // queues it until a connection exists.
                if (!eligible) {
                    val client2 = holder2.serviceClient()
                    client2.assertOnWorkerThread()
                    client2.assertInitialized()
                    val params = client2.createRequest(true)
                    val task2 = ServiceTask2(client2, params, 2)
                    client2.runWhenConnected(task2)
                }
                val flag2 = config.isEnabled(null, Flags.SGTM_UPLOAD_ENABLED)
                if (flag2) {
                    val utils = contextHolder.utils
                    ContextHolder.ensureConfigured(utils)
                    val matches = utils.matchesEndpoint(context.packageName, config.endpoint)
                    // Uses a fixed 1000 ms minimum latency when the package matches the configured
                    // endpoint, and otherwise the per-package latency flag.
                    val latency = if (matches) {
                        1000L
                    } else {
                        config.getLong(context.packageName, Flags.SGTM_UPLOAD_LATENCY)
                    }
                    ContextHolder.ensureInitialized(logger)
                    logger.verbose.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis")
                    ContextHolder.ensureReady(contextHolder.uploadScheduler)
                    contextHolder.uploadScheduler.scheduleUpload(latency)
                }
            }
            22 -> {
                val uploader = target as MeasurementUploader
                // Builds the upload components in a fixed order on the worker thread and assigns
                // each to the uploader right after it initializes. The later prune and trigger-uri
                // cleanup read uploader.database, so it must already be set.
                uploader.scheduler().assertOnWorkerThread()
                uploader.callbacks = UploadCallbacks(uploader)
                val databaseHolder = DatabaseHolder(uploader)
                databaseHolder.initialize()
                uploader.database = databaseHolder
                val provider = uploader.provider
                val config = uploader.config()
                Checks.notNull(provider)
                config.provider = provider
                val storeHolder = StoreHolder(uploader)
                storeHolder.initialize()
                uploader.store = storeHolder
                val uploadTask = UploadTask(uploader)
                uploadTask.initialize()
                uploader.uploadTask = uploadTask
                val serviceHolder = ServiceHolder3(uploader, 1)
                serviceHolder.initialize()
                uploader.serviceHolder = serviceHolder
                val bundleTracker = ServiceHolder4(uploader)
                bundleTracker.initialize()
                uploader.bundleTracker = bundleTracker
                uploader.measurementHolder = MeasurementHolder(uploader)
                // A count mismatch is only logged as an error. Initialization still continues and
                // marks the uploader as initialized.
                if (uploader.componentsInitialized != uploader.componentsExpected) {
                    uploader.logger().error.logValues(uploader.componentsInitialized, "Not all upload components initialized", uploader.componentsExpected)
                }
                uploader.initialized.set(true)
                uploader.logger().verbose.log("UploadController is now fully initialized")
                uploader.scheduler().assertOnWorkerThread()
                val holder = uploader.database
                MeasurementUploader.checkComponent(holder)
                holder.prune()
                val holder2 = uploader.database
                MeasurementUploader.checkComponent(holder2)
                holder2.assertOnWorkerThread()
                holder2.assertInitialized()
                if (holder2.isAvailable()) {
                    val maxAge = Flags.TRIGGER_URI_MAX_AGE
                    // A max age of 0 skips the cleanup. Otherwise, rows whose timestamp differs
                    // from now by more than the max age are deleted in either direction. With a
                    // max age of 86400000, a row stamped two days ago or two days ahead is
                    // removed.
                    if ((maxAge.get(null) as Long) != 0L) {
                        val sqliteDatabase = holder2.sqlite()
                        val contextHolder = holder2.host as ContextHolder
                        val delete = sqliteDatabase.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(System.currentTimeMillis().toString(), maxAge.get(null).toString()),
                        )
                        if (delete > 0) {
                            val logger = contextHolder.logger
                            ContextHolder.ensureInitialized(logger)
                            logger.verbose.logValue(delete, "Deleted stale trigger uris. rowsDeleted")
                        }
                    }
                }
                // firstOpenTime is written only while it is still 0, so later initializations keep
                // the first recorded time.
                if (uploader.store.firstOpenTime.get() == 0L) {
                    val firstOpenTime = uploader.store.firstOpenTime
                    firstOpenTime.set(System.currentTimeMillis())
                }
                uploader.uploadPending()
            }
            23 -> {
                val holder = (target as ServiceHolder5).owner as ContextHolder
                ContextHolder.ensureReady(holder.uploadScheduler)
                // Schedules an upload after the delay held in the UPLOAD_DELAY flag.
                holder.uploadScheduler.scheduleUpload(Flags.UPLOAD_DELAY.get(null) as Long)
            }
            24 -> {
                val holder = target as ContextHolder
                val utils = holder.utils
                val triggerManager = holder.triggerManager
                ContextHolder.ensureConfigured(utils)
                utils.assertOnWorkerThread()
                // Only eligibility state 1 registers: any pending trigger task is cancelled, and a
                // new ServiceTask3 starts on its own thread. Any other state just logs a warning.
                if (utils.eligibilityState() == 1L) {
                    ContextHolder.ensureActive(triggerManager)
                    triggerManager.assertOnWorkerThread()
                    val pendingTask = triggerManager.pendingTask
                    pendingTask?.cancel()
                    ContextHolder.ensureActive(triggerManager)
                    val task = ServiceTask3(triggerManager, 3)
                    val thread = Thread(task)
                    thread.start()
                } else {
                    val logger = holder.logger
                    ContextHolder.ensureInitialized(logger)
                    logger.warn.log("registerTrigger called but app not eligible")
                }
            }
            25 -> {
                val holder = target as WakeLockHolder
                val lock = holder.lock
                // The lock keeps the held check and the release together. If one release leaves
                // the wake lock still held, the count is forced to 1 before releaseNow is called.
                synchronized(lock) {
                    if (holder.isHeld()) {
                        val tag = holder.tag
                        val sb = StringBuilder()
                        Log.e("WakeLock", sb.append(tag).append(" ** IS FORCE-RELEASED ON TIMEOUT **").toString())
                        holder.release()
                        if (holder.isHeld()) {
                            holder.count = 1
                            holder.releaseNow()
                        }
                    }
                }
            }
            26 -> {
                val holder = target as CancelHolder
                // The listener is read and called while holding holder.lock. A null listener means
                // no callback.
                synchronized(holder.lock) {
                    val listener = holder.listener as CancelListener?
                    listener?.onCanceled()
                }
            }
            27 -> {
                val holder = target as MenuHolder
                // Rebuilds the panel menu from scratch. The menu is cleared, recreated and
                // prepared through the window callback, then cleared again if either step returns
                // false, so a rejected menu ends up empty. Updates stay suspended throughout and
                // resume in finally even if a callback throws.
                val window = holder.windowCallback
                val menu = holder.menu()
                val menuHostCallback = menu as? MenuHost
                menuHostCallback?.suspendUpdates()
                try {
                    menu.clear()
                    if (!window.onCreatePanelMenu(0, menu) || !window.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuHostCallback?.resumeUpdates()
                }
            }
            else -> {
                // Any kind not matched above, such as 28, sets the listener holder to state 0.
                val holder = target as ListenerHolder
                holder.setState(0)
            }
        }
    }
}
