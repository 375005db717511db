/*
 * Holds two private dispatch classes in which an integer kind picks one small callback for invoke
 * to run, and each branch casts its stored target and payload to the types it expects. In the
 * first class most kinds hand the payload to a view, queue, holder, worker thread or platform
 * helper. Kind 21 is handled only by the second class, which rejects each kind the first one
 * handles with a message naming this file. Any kind that is not listed throws
 * IllegalArgumentException in both classes.
 */
package app.highlights

import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import androidx.lifecycle.DispatchQueue
import com.zalmetix.slopes.databinding.LayoutHighlightsBestStatsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsSocialBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStatSummaryBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsStreakBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnLiftsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsTimeOnRunsBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWelcomeBinding
import com.zalmetix.slopes.databinding.LayoutHighlightsWinterHeadquartersBinding
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import com.mapbox.bindgen.Expected
import com.mapbox.common.BatteryMonitorObserver
import com.mapbox.common.LifecycleMonitorAndroid
import com.mapbox.common.LifecycleState
import com.mapbox.common.LifecycleUtils
import com.mapbox.common.MovementInfo
import com.mapbox.common.MovementModeObserver
import com.mapbox.common.battery.AndroidBatteryMonitor
import com.mapbox.common.movement.AndroidMovementMonitor
import com.mapbox.maps.renderer.MapboxRenderThread
import com.mapbox.maps.renderer.RenderEvent
import com.mapbox.maps.renderer.RendererError
import com.mapbox.maps.renderer.RendererSetupErrorListener
import com.mapbox.maps.renderer.egl.EGLCore
import app.adapters.TaggedAdapter
import app.bridge2.Holder
import app.bridge2.Pending
import app.callbacks.Message2
import app.cancel.Closeable2
import app.cancel.Dispatchers
import app.edit.IdListReducer
import app.edit.TimelineActionView
import app.filter.BaseFeature
import app.filter.BuildingFeature
import app.filter.GateFeature
import app.filter.LiftState
import app.filter.RecentSearch
import app.filter.SearchResult
import app.filter.TrailState
import app.filter.UserFeature
import app.filter.UserFeatureSource
import app.filter.Walkway
import app.guide.StateReducer
import app.lifecycle.Task2
import app.lifecycle.Worker
import app.map.search.MapSearchState
import app.map.search.SearchResultsReducer
import app.menu.MenuItemHolder
import app.profile.ResortSearchPresenter
import app.reducer.SelectionReducer
import app.sdkinit.ResultCallback
import app.util.ui.TypefaceHolder
import app.bridge2.ViewModelUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.Callable

// Parked kinds 8, 9, 11, 12, 13, 14, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, 28 of HighlightsTaskRunnable (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class HighlightsTaskRunnableRestL77(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Returns the chosen branch's last expression, so branches that end in a call returning
     * nothing, or in an assignment, yield Unit; no branch reads p1.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            8 -> { val v = target as ViewModelUtils; val d = payload as UUID; Dispatchers.cancelById(d.toString(), v) }
            // compute's result goes to onResult, and any Exception thrown by compute or by
            // onResult itself goes to onFailure instead of propagating.
            9 -> { val u = target as MenuItemHolder; val v = payload as ResultCallback; try { v.onResult(u.compute()) } catch (d: Exception) { v.onFailure(d) } }
            11 -> { val view = target as TimelineEditorScrollView; val item = payload as TimelineActionView; view.activateItem(item) }
            // The closeable is closed in finally even when run throws; the exception still
            // propagates after close.
            12 -> { val task = target as Runnable; val closeable = payload as Closeable2; try { task.run() } finally { closeable.close() } }
            13 -> { val button = target as MaterialButton; val action = payload as Runnable; action.run()
                // After the action runs, saved layout params in V are reapplied once and cleared,
                // and S_3 is reset to Int.MIN_VALUE as a float; requestLayout runs whether or not
                // params were saved.
                val params = button.V
                if (params != null) { button.setLayoutParams(params); button.V = null; button.S_3 = Int.MIN_VALUE.toFloat() }; button.requestLayout() }
            14 -> { val holder = target as TypefaceHolder; val d = payload as Typeface; holder.onTypefaceLoaded(d) }
            // A rejected offer (full queue) throws rather than dropping the runnable, and
            // drainQueue is reached only after a successful offer.
            17 -> { val l = target as DispatchQueue; val d = payload as Runnable; if (!l.queue.offer(d)) throw IllegalStateException("cannot enqueue any more runnables"); l.drainQueue() }
            18 -> { val v = target as Holder; val d = payload as Message2
                // Only the first provide is allowed, detected by comparing delegate by identity
                // with the Holder.EMPTY sentinel; the handler is taken and nulled and the delegate
                // set under the lock, but handle runs after the lock is released.
                if (v.delegate !== Holder.EMPTY) throw IllegalStateException("provide() can be called only once.")
                synchronized(v) { val handler = v.handler; v.handler = null; v.delegate = d; handler }.handle(d) }
            // Under v's lock, while values is null the provider is parked in pendingProviders;
            // once values exists, d.get() is called at once and its result added.
            19 -> { val v = target as Pending; val d = payload as Message2; synchronized(v) { if (v.values == null) v.pendingProviders.add(d) else v.values.add(d.get()) } }
            // The worker's priority and its optional StrictMode thread policy are applied to the
            // current thread before r runs; a null policy leaves the thread's policy as it was.
            20 -> { val w = target as Worker; val r = payload as Runnable; Process.setThreadPriority(w.threadPriority); w.threadPolicy?.let(StrictMode::setThreadPolicy); r.run() }
            22 -> { val v = target as com.google.android.material.datepicker.E_2; val d = payload as String; val layout = v.t; val dateFormat = v.v
                val invalidFormat = layout.context.getString(R.string.mtrl_picker_invalid_format); val useFormat = layout.context.getString(R.string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking spaces (U+00A0) so the pattern and the example are
                // not split across lines when the error text wraps.
                val timePatternUsed = String.format(useFormat, d.replace(' ', '\u00A0'))
                val exampleFormat = layout.context.getString(R.string.mtrl_picker_invalid_format_example)
                val example = String.format(exampleFormat, dateFormat.format(Date(com.google.android.material.datepicker.H_2.d().timeInMillis)).replace(' ', '\u00A0'))
                // The error text has three lines: the generic invalid-format message, the expected
                // pattern, then an example date formatted from the time in H_2.d().
                layout.error = "$invalidFormat\n$timePatternUsed\n$example"
                v.C.error
                v.B.a() }
            // Kinds 23 to 28 only forward target and payload, in that order, to helper methods on
            // the named Mapbox classes.
            23 -> { val v = target as Map.Entry<*, *>; val d = payload as LifecycleState; LifecycleMonitorAndroid.b(v, d) }
            24 -> { @Suppress("UNCHECKED_CAST") val v = target as Function1<LifecycleState, Unit>; val d = payload as LifecycleState; LifecycleUtils.c(v, d) }
            25 -> { val observer = target as BatteryMonitorObserver; val result = payload as Expected<*, *>; AndroidBatteryMonitor.a(observer, result) }
            26 -> { val observer = target as MovementModeObserver; val info = payload as MovementInfo; AndroidMovementMonitor.a(observer, info) }
            27 -> { val v = target as MapboxRenderThread; val e = payload as RenderEvent; MapboxRenderThread.g(v, e) }
            28 -> { val u = target as HashSet<*>; val v = payload as RendererError; EGLCore.b(u, v) }
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 8, 9, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 of HighlightsTaskRunnable (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class HighlightsTaskRunnableRestL42(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Runs only kind 21; the kinds that the class above handles fail here with a message pointing
     * to this file.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            8, 9, 11, 12, 13, 14, 17, 18, 19, 20, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("HighlightsTaskRunnable kind ${kind} waits in HighlightsTaskRunnable.2.kt")
            // The call's result completes the Task2 taken from the adapter's future, and any
            // Exception from call goes to fail; the cast of future happens before try, so a failed
            // cast is not routed to fail.
            21 -> { val t = target as Callable<*>; val r = payload as TaggedAdapter; val task = r.future as Task2; try { task.complete(t.call()) } catch (e: Exception) { task.fail(e) } }
            else -> throw IllegalArgumentException()
        }
    }
}

