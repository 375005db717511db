/*
 * Runs one of many unrelated jobs on the object held in `item`, chosen by the integer `kind`, so
 * every branch first casts `item` to the type that kind expects. The longest branches step the
 * spring animations of an animation ticker for one frame, build emoji font metadata and report it
 * to a callback under a lock, and recreate an activity with a reflective fallback below API 28.
 * Other branches persist a string queue to preferences, dispatch process pause and stop events,
 * fade views in or out, and detach adapters or views. No state is shared between kinds; each
 * branch reads and updates only its own item.
 */
package app.animation
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.os.Trace
import android.provider.Settings
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.actions.PendingAction
import app.carousel.ScrollingStrip
import app.charts.RedrawRequest
import app.compat.ContextUtils
import app.coroutines.Launcher
import app.dispatch.PairRunnable
import app.emoji.FontMetadataLoader
import app.gallery.OverlayHolder
import app.indicators.LoadingIndicatorView
import app.invalidation.InvalidationNotifier
import app.invalidation.NotifyObserversTask
import app.jobs.QueuedJob
import app.loading.RevealTask
import app.media.MediaContainerView
import app.menu.ColumnAdapters
import app.menu.ServiceIntentRequest
import app.metadata.MetadataParser
import app.overlay.DetachableView
import app.playback.StateRelay
import app.player.PlayerSessionImpl
import app.progress.IndicatorEndListener
import app.recreate.ActivityRelauncher
import app.recreate.RecreateLifecycleCallbacks
import app.refresh.RefreshController
import app.screens.ScreenController
import app.search.SearchHostFragment
import app.search.SearchPanelController
import app.storage.PreferenceQueue
import app.tasks.SerialExecutor
import app.toggles.StateSwitch
import app.typeface.TypefaceHelper
import app.widgets.DeferredLayoutView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.zalmetix.slopes.ui.widget.IgnoringBottomSheetBehavior
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.mapbox.maps.NativeMapImpl
import com.mapbox.maps.renderer.FpsManager
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.util.ArrayDeque

// The rest of DispatchRunnable (issue4, session 6): the kinds no file constructs (callers build 14-18). A kind goes back into run()'s when once a caller builds it.
// Parked kinds: 0 1 2 3 4 5 6 7 8 9 10 11 12 13 19 20 21 22 24 25 26 27 28 (23 stands in DispatchRunnable.kt, session 30)
private fun DispatchRunnable.runParked() {
    // Each branch casts `item` to the type its kind expects, so an item of another type raises a
    // ClassCastException here.
    when (kind) {
        0 -> {
            val ticker = (this.item as AnimationTicker).dispatcher.owner as AnimationTicker
            // Two clock reads: `uptimeMillis` becomes each animation's `lastFrameTime`, while
            // `uptimeMillis2` is only compared against delayed start times.
            val uptimeMillis = SystemClock.uptimeMillis()
            val list = ticker.callbacks
            val uptimeMillis2 = SystemClock.uptimeMillis()
            var i3 = 0
            // Finished animations get their slot set to null rather than removed inside this loop,
            // so indices stay stable; nulls are skipped here and swept out after the loop.
            while (i3 < list.size) {
                val animation = list[i3] as SpringMotion?
                i3++
                if (animation == null) continue

                // A delayed animation is skipped until its start time has passed, then its entry
                // is removed so later frames step it normally.
                val delayed = ticker.delayedStartTimes
                val startTime = delayed.get(animation) as Long?
                if (startTime != null) {
                    if (startTime >= uptimeMillis2) continue
                    delayed.remove(animation)
                }
                val lastFrameTime = animation.lastFrameTime
                // On the first frame there is no previous time to measure from, so only the time
                // is recorded and the current value is written to the property, with no spring
                // step.
                if (lastFrameTime == 0L) {
                    animation.lastFrameTime = uptimeMillis
                    animation.setPropertyValue(animation.value)
                } else {
                    animation.lastFrameTime = uptimeMillis
                    // Elapsed time is divided by the duration scale, e.g. 16 ms at scale 0.5 gives
                    // a step of 32; a scale of 0 gives Int.MAX_VALUE as a very large step.
                    val durationScale = SpringMotion.animationTicker().durationScale
                    val deltaTime =
                        if (durationScale == 0.0f) Int.MAX_VALUE.toLong() else ((uptimeMillis - lastFrameTime) / durationScale).toLong()
                    val finished: Boolean
                    // An end request skips the physics: any pending target becomes the final
                    // position, the value snaps to it, velocity goes to 0, and the animation
                    // counts as finished.
                    if (animation.endRequested) {
                        val pendingPosition = animation.pendingPosition
                        // Float.MAX_VALUE in `pendingPosition` marks that no new target is
                        // waiting.
                        if (pendingPosition != Float.MAX_VALUE) {
                            animation.spring.finalPosition = pendingPosition.toDouble()
                            animation.pendingPosition = Float.MAX_VALUE
                        }
                        animation.value = animation.spring.finalPosition.toFloat()
                        animation.velocity = 0.0f
                        animation.endRequested = false
                        finished = true
                    } else {
                        if (animation.pendingPosition != Float.MAX_VALUE) {
                            val springForce2 = animation.spring
                            val value3 = animation.value
                            val velocity3 = animation.velocity
                            // With a new target pending, the step is split in two: the first half
                            // runs toward the old target, then the spring is retargeted and the
                            // second half runs from that midpoint state. For example, a deltaTime
                            // of 33 gives two steps of 16, because the division drops the
                            // remainder.
                            val effectiveTime: Long = deltaTime / 2L
                            val midState = springForce2.updateValues(value3, velocity3, effectiveTime)
                            val spring = animation.spring
                            spring.finalPosition = animation.pendingPosition.toDouble()
                            animation.pendingPosition = Float.MAX_VALUE
                            val finalPos = spring.updateValues(
                                midState.x,
                                midState.y,
                                effectiveTime
                            )
                            animation.value = finalPos.x
                            animation.velocity = finalPos.y
                        } else {
                            val finalState2 = animation.spring.updateValues(animation.value, animation.velocity, deltaTime)
                            animation.value = finalState2.x
                            animation.velocity = finalState2.y
                        }
                        // Keeps the stepped value within [minValue, maxValue] before the rest test
                        // below.
                        animation.value = Math.max(animation.value, animation.minValue)
                        animation.value = Math.min(animation.value, animation.maxValue)
                        val value = animation.value
                        val velocity = animation.velocity
                        val spring = animation.spring
                        // The animation finishes only when both |velocity| and the distance to the
                        // final position fall below the spring's thresholds. For example, with a
                        // value threshold of 0.01, a value of 99.995 against a final position of
                        // 100 is close enough, provided the velocity test also passes, and the
                        // value then snaps to 100 with velocity 0.
                        if (!(Math.abs(velocity) < spring.velocityThreshold) ||
                            !(Math.abs(value - spring.finalPosition.toFloat()) < spring.valueThreshold)
                        ) {
                            finished = false
                        } else {
                            animation.value = animation.spring.finalPosition.toFloat()
                            animation.velocity = 0.0f
                            finished = true
                        }
                    }
                    // Clamps again because the end-request path above skipped the earlier clamp.
                    animation.value = Math.min(animation.value, animation.maxValue)
                    animation.value = Math.max(animation.value, animation.minValue)
                    animation.setPropertyValue(animation.value)
                    // Finishing marks the animation not running, removes it from the delayed map,
                    // nulls its slot with `listDirty` set so the sweep below runs, and resets
                    // `lastFrameTime` and `startValueIsSet` so a restart begins fresh.
                    if (finished) {
                        val listeners = animation.endListeners
                        animation.running = false
                        val handler = SpringMotion.animationTicker()
                        handler.delayedStartTimes.remove(animation)
                        val callbacks = handler.callbacks
                        val index = callbacks.indexOf(animation)
                        if (index >= 0) {
                            callbacks[index] = null
                            handler.listDirty = true
                        }
                        animation.lastFrameTime = 0L
                        animation.startValueIsSet = false
                        var i4 = 0
                        // Each non-null end listener is handled as an IndicatorEndListener, and it
                        // acts only when that indicator's progress drawable is at level 10000.
                        while (i4 < listeners.size) {
                            if (listeners[i4] != null) {
                                val listener = listeners[i4] as IndicatorEndListener
                                val indicator = listener.indicator
                                if (indicator.progressDrawable != null && indicator.progressDrawable!!.level == 10000) {
                                    val delayedHide = indicator.delayedHide
                                    // A hidden indicator only has its pending show cancelled. A
                                    // visible one hides at once if it has been shown for at least
                                    // `minHideDelay`, otherwise the hide is posted for the
                                    // remainder, e.g. a delay of 500 after 200 ms shown posts it
                                    // in 300 ms.
                                    if (indicator.visibility != View.VISIBLE) {
                                        indicator.removeCallbacks(indicator.delayedShow)
                                    } else {
                                        indicator.removeCallbacks(delayedHide)
                                        val elapsed =
                                            SystemClock.uptimeMillis() - indicator.lastShowStartTime
                                        val minHideDelay = indicator.minHideDelay
                                        if (elapsed >= minHideDelay) {
                                            delayedHide.run()
                                        } else {
                                            indicator.postDelayed(
                                                delayedHide,
                                                minHideDelay - elapsed
                                            )
                                        }
                                    }
                                }
                            }
                            i4++
                        }
                        // Null listeners are removed from the back so that each removal does not
                        // shift indices not yet visited.
                        var i5 = listeners.size - 1
                        while (i5 >= 0) {
                            if (listeners[i5] == null) listeners.removeAt(i5)
                            i5--
                        }
                    }
                }
            }
            // Sweeps the nulled slots; when no animations remain on API 33 or later, the scale
            // listener is also unregistered.
            if (ticker.listDirty) {
                for (i in list.size - 1 downTo 0) if (list[i] == null) list.removeAt(i)
                if (list.size == 0 && Build.VERSION.SDK_INT >= 33) ticker.scaleListener.unregister()
                ticker.listDirty = false
            }
            // Another frame callback is posted while any animation remains, so stepping continues
            // frame by frame until the list empties.
            if (list.size > 0) {
                val choreographer = ticker.scheduler.choreographer as Choreographer
                choreographer.postFrameCallback(FrameCallbackRunner(0, ticker.frameRunnable))
            }
        }

        1 -> {
            val loader = this.item as FontMetadataLoader
            // With no callback registered there is nobody to report to, so the load is skipped
            // entirely.
            synchronized(loader.lock) {
                if (loader.callback == null) {
                    return
                }
            }
            // The success path returns from inside the try, so the code after this block runs only
            // when a Throwable was caught, and the error is reported then.
            val error: Throwable = try {
                val fontInfo = loader.retrieveFontInfo()
                val statusCode: Int = fontInfo.resultCode
                if (statusCode == 2) {
                    synchronized(loader.lock) {}
                }
                // Any non-zero result code fails with the code in the message and goes to the
                // callback through the failure path.
                if (statusCode != 0) {
                    throw RuntimeException("fetchFonts result is not OK. (" + statusCode + ")")
                }
                // Each Trace.beginSection is paired with an endSection in a finally; the outer
                // section is closed at the outer finally, so sections stay balanced even when
                // building throws.
                val loaded = try {
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    Trace.beginSection(C1_2.C0("TypefaceCompat.createFromFontInfo"))
                    val typeface: Typeface? = try {
                        TypefaceHelper.impl.createFromFontInfo(loader.context, arrayOf(fontInfo), 0)
                    } finally {
                        Trace.endSection()
                    }
                    val buffer: MappedByteBuffer? = ContextUtils.mapFile(loader.context, fontInfo.uri)
                    // Both the mapped font file and the typeface are required before the metadata
                    // is parsed.
                    if (buffer == null || typeface == null) {
                        throw RuntimeException("Unable to open file.")
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        ColumnAdapters(typeface, MetadataParser.read(buffer))
                    } finally {
                        Trace.endSection()
                    }
                } finally {
                    Trace.endSection()
                }
                // The callback is read again under the lock, because it may have been cleared
                // while loading. `cleanUp` runs after both the success and the failure report.
                synchronized(loader.lock) {
                    val initCallback2 = loader.callback
                    if (initCallback2 != null) {
                        initCallback2.V(loaded)
                    }
                }
                loader.cleanUp()
                return
            } catch (t: Throwable) {
                t
            }

            synchronized(loader.lock) {
                val initCallback1 = loader.callback
                if (initCallback1 != null) {
                    initCallback1.U(error)
                }
            }
            loader.cleanUp()
        }

        // Rewrites the whole stored string under the deque's lock, with each item followed by the
        // separator; for example "a" and "b" with "," store "a,b,", and an empty queue stores an
        // empty string. `commit` writes synchronously.
        2 -> {
            val queue = this.item as PreferenceQueue
            synchronized(queue.items as ArrayDeque<*>) {
                val edit: SharedPreferences.Editor = (queue.preferences as SharedPreferences).edit()
                val preferencesName = queue.key as String
                val stringBuilder = StringBuilder()
                for (obj in queue.items as ArrayDeque<*>) {
                    stringBuilder.append(obj as String)
                    stringBuilder.append(queue.separator as String)
                }
                edit.putString(preferencesName, stringBuilder.toString()).commit()
            }
        }

        3 -> {
            val request = this.item as ServiceIntentRequest
            // Logs the intent's action, then completes the request's completion with null.
            val str = "FirebaseMessaging"
            Log.w(str, "Service took too long to process intent: " + request.intent.getAction() + " finishing.")
            request.completion.complete(null)
        }

        4 -> {
            val adapters = this.item as ColumnAdapters
            (adapters.executor as SerialExecutor).submit(QueuedJob(10, adapters))
        }

        5 -> {
            (this.item as RefreshController).refresh()
        }

        6 -> {
            val notifier = this.item as InvalidationNotifier
            val taken = notifier.observerCount
            // The compare-and-set on `pending` lets only the caller that flips it from false
            // launch NotifyObserversTask; `observerCount` is read before the flag is tested.
            if (notifier.pending.compareAndSet(false, true) && taken > 0) {
                val lifecycleCoroutineScope = notifier.owner.getLifecycleCoroutineScope()
                val observerOwnerParams = NotifyObserversTask(notifier, null, 0)
                Launcher.launchWithDefaults(
                    lifecycleCoroutineScope,
                    notifier.dispatcher,
                    null,
                    observerOwnerParams,
                    2
                )
            }
        }

        7 -> {
            val relay = this.item as StateRelay
            relay.dispatch(relay.state)
        }

        8 -> {
            (this.item as ScreenController).refreshContent()
        }

        9 -> {
            val holder = this.item as OverlayHolder
            val imageView = holder.icon as ImageView?
            if (imageView != null && imageView.alpha == 1.0f) {
                ObjectAnimator.ofFloat(imageView, "alpha", 0.0f).start()
            }
        }

        10 -> {
            val request = this.item as RedrawRequest
            request.view.invalidate()
        }

        11 -> {
            val container = this.item as MediaContainerView
            val session = container.session
            var z2 = false
            // The progress bar is shown only when the session's loading value is true; a null
            // session or a null or false value leaves the bar's visibility unchanged rather than
            // hiding it.
            if (session != null) {
                val b2 = (session as PlayerSessionImpl).loading.current() as Boolean?
                z2 = b2 == true
            }

            if (z2) {
                val progressBar = container.progressBar
                progressBar?.setVisibility(View.VISIBLE)
            }
        }

        12 -> {
            MaterialButton.a(this.item as MaterialButton)
        }

        13 -> {
            val activity = this.item as Activity
            if (!activity.isFinishing()) {
                val handler2: Handler = ActivityRelauncher.mainHandler
                val relaunchMethod: Method? = ActivityRelauncher.requestRelaunchMethod
                val i = Build.VERSION.SDK_INT
                // API 28 and above use a plain `recreate`. Below that, the reflective path needs a
                // performStop method, and on API 26 and 27 also the relaunch method; otherwise it
                // falls through to the plain recreate at the end.
                if (i >= 28) {
                    activity.recreate()
                } else {
                    if ((i != 26 && i != 27 || relaunchMethod != null) &&
                        (ActivityRelauncher.performStop3Method != null || ActivityRelauncher.performStop2Method != null)
                    ) {
                        try {
                            val token = ActivityRelauncher.tokenField.get(activity)
                            val activityThread =
                                if (token != null) ActivityRelauncher.mainThreadField.get(activity) else null
                            if (token != null && activityThread != null) {
                                val application = activity.getApplication()
                                // Lifecycle callbacks are registered and PairRunnable kind 5 is
                                // posted before the relaunch. The finally posts kind 6 with the
                                // application and callbacks, even if the relaunch throws.
                                val callbacks = RecreateLifecycleCallbacks(activity)
                                application.registerActivityLifecycleCallbacks(callbacks)
                                handler2.post(PairRunnable(5, callbacks, token))
                                try {
                                    if (i == 26 || i == 27) {
                                        val intCompat: Int = 0
                                        val bool = java.lang.Boolean.FALSE
                                        relaunchMethod!!.invoke(
                                            activityThread, token, null, null, intCompat, bool, null, null, bool, bool
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    handler2.post(PairRunnable(6, application, callbacks))
                                }
                                return
                            }
                        } catch (t: Throwable) {
                            // The reflective relaunch failed; fall back to a plain recreate below.
                        }
                    }
                    activity.recreate()
                }
            }
        }

        19 -> {
            (this.item as PendingAction).invoke()
        }

        20 -> {
            (this.item as IgnoringBottomSheetBehavior).Q(3)
        }

        21 -> {
            (this.item as DeferredLayoutView).requestLayout()
        }

        22 -> {
            val onboardingLocationFragment = this.item as OnboardingLocationFragment
            onboardingLocationFragment.refreshPermissionState()
            onboardingLocationFragment.refreshLayout()
        }

        24 -> {
            val owner = this.item as ProcessLifecycleOwner
            val lifecycle = owner.registry
            // ON_PAUSE is sent when no activity is resumed. ON_STOP follows only when none is
            // started and a pause was already sent, so a stop is never dispatched before its
            // pause.
            if (owner.resumedCounter == 0) {
                owner.pauseSent = true
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            }
            if (owner.startedCounter == 0 && owner.pauseSent) {
                lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                owner.stopSent = true
            }
        }

        25 -> {
            val revealTask = this.item as RevealTask

            (revealTask.target as LoadingIndicatorView).setVisibility(View.VISIBLE)
            val view = revealTask.target as LoadingIndicatorView
            val context = view.getContext()
            // Defaults to animating when reading the global `animator_duration_scale` fails; only
            // a scale of 0 or below switches to setting alpha to 1 directly. Either way `pending`
            // is cleared.
            var animationsEnabled = true
            try {
                animationsEnabled = Settings.Global.getFloat(
                    context.getContentResolver(),
                    "animator_duration_scale",
                    1.0f
                ) > 0.0f
            } catch (e: Exception) {
            }
            if (animationsEnabled) {
                val objectAnimatorOfFloat = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f)
                objectAnimatorOfFloat.start()
                revealTask.pending = false
            } else {
                view.setAlpha(1.0f)
                revealTask.pending = false
            }
        }

        26 -> {
            val recyclerView = this.item as EpoxyRecyclerView
            // Acts only while the remove-adapter flag is set; the flag is cleared first, and a
            // non-null adapter is swapped out with `swapAdapter(null, true)` and kept in
            // `removedAdapter`.
            if (recyclerView.isRemoveAdapterRunnablePosted) {
                recyclerView.isRemoveAdapterRunnablePosted = false
                val adapter = recyclerView.adapter
                if (adapter != null) {
                    recyclerView.swapAdapter(null, true)
                    recyclerView.removedAdapter = adapter
                }
                if (ContextUtils.isActivityDestroyed(recyclerView.context)) {
                    recyclerView.recycledViewPool.a()
                }
            }
        }

        27 -> {
            NativeMapImpl.a(this.item as NativeMapImpl)
        }

        28 -> {
            FpsManager.a(this.item as FpsManager)
        }

        // The last kind (29; R8's else): takes a view out of its parent.
        else -> {
            val view = (this.item as DetachableView).view
            val viewParent = view.getParent()
            // Removal happens only when the parent is a ViewGroup; a view with no parent or with
            // another kind of parent is left alone.
            if (viewParent is ViewGroup) {
                viewParent.removeView(view)
            }
        }
    }
}
