/*
 * Routes one call by a stored kind number: each numbered kind casts handler to the function type
 * that kind expects and invokes it with t, returning whatever that handler returns. The
 * constructor's first, second and third values are held alongside the kind, and a kind with no
 * branch throws IllegalArgumentException.
 */
package app.logbook.timeline

import android.view.View
import android.view.ViewGroup
import com.zalmetix.slopes.R
import app.db.DispatchFunction
import export.HolderFactory
import app.export.LambdaFunction
import functions.Filter
import functions.Listener
import functions.Mapper
import app.activity.importer.ImportCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.location.ActionHandler
import location.LocationCallback
import app.location.ResortUpdateHandler
import app.map.BottomSheetLayoutListener
import app.map.MapSheetController
import app.map3.MapEventHandler
import playback.PlaybackAction
import reactive.StateFlowHolder

// Parked kinds 0, 1, 2, 3, 8, 10, 11, 12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 27, 28 of ActionDispatcher (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class ActionDispatcherRestL32(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * The branch is chosen only by kind, so the same instance always takes the same branch on
     * every call.
     */
    fun invoke(p1: Any?): Any? {
        // Several kinds share one handler type, for example 2, 3, 8 and 10 all cast to
        // StateUpdater. A handler of another type throws ClassCastException at the cast, before
        // anything is invoked.
        return when (kind) {
            0 -> (handler as DispatchFunction)(t)
            1 -> (handler as ResultMapper)(t)
            2 -> (handler as StateUpdater)(t)
            3 -> (handler as StateUpdater)(t)
            8 -> (handler as StateUpdater)(t)
            10 -> (handler as StateUpdater)(t)
            11 -> (handler as ImportCallback)(t)
            12 -> (handler as ImportCallback)(t)
            14 -> (handler as LambdaFunction)(t)
            15 -> (handler as ResultMapper)(t)
            16 -> (handler as ActionHandler)(t)
            17 -> (handler as ResortUpdateHandler)(t)
            18 -> (handler as ResortUpdateHandler)(t)
            19 -> (handler as LocationCallback)(t)
            21 -> (handler as LocationCallback)(t)
            22 -> (handler as LocationCallback)(t)
            23 -> (handler as PlaybackAction)(t)
            24 -> (handler as PlaybackAction)(t)
            27 -> (handler as MapEventHandler)(t)
            28 -> (handler as MapEventHandler)(t)
            else -> throw IllegalArgumentException()
        }
    }
}
