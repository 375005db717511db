package highlights

import B.x1_2
import android.view.MenuItem
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import callbacks.BoundCallback
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import comparison.CompareCallback
import comparison.CompareSelectionCallback
import filters.DetailFilter
import forwarding.ResultForwarder
import handlers.StatsEventHandler
import logbook.DetailCallback
import logbook.ListTransform
import app.logbook.LogbookCallback
import logbook.LogbookUpdate
import sync.SyncTracker

// Parked kinds 3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23 of CallbackAdapter (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CallbackAdapterRestL36(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val target = first
        val value = p1
        return when (kind) {
            3 -> (target as ScreenConfigLambda).invoke(value)
            4 -> (target as StatsEventHandler).invoke(value)
            10 -> (target as LogbookCallback).invoke(value)
            11 -> (target as LogbookUpdate).invoke(value)
            // These kinds all forward to DetailCallback.
            12, 13, 14, 15, 16, 17, 19, 20, 21, 23 -> (target as DetailCallback).invoke(value)
            22 -> (target as DetailFilter).invoke(value)
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 1, 2, 3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23, 27 of CallbackAdapter (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CallbackAdapterRestL32(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        val target = first
        val value = p1
        return when (kind) {
            1 -> (target as ResultForwarder).invoke(value)
            2 -> (target as BoundCallback).invoke(value)
            3, 4, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 23 -> throw IllegalArgumentException("CallbackAdapter kind ${kind} waits in CallbackAdapter.2.kt")
            27 -> (target as CompareCallback).invoke(value)
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of CallbackAdapter, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> (target as CompareSelectionCallback).invoke(value)
*/

// The first commit's CallbackAdapter interfaces and members, verbatim (session 14, issue7h): nothing on the start path builds
// these kinds (credential callbacks 6-8, list transforms, the sync tracker, the manual-day menu, the detail filter, the
// ScreenConfigLambda map of kind 5), and their targets (logbook.ListTransform, sync.SyncTracker, filters.DetailFilter,
// o0.*, r6.*) stand nowhere in the tree.
/*
class CallbackAdapter(val target: Any, val kind: Int) :
    Ja.d_2<Any>, Ja.e_2<Any, Any>, r6.g<Any>, x1_2, Ja.f<Any>, r6.e_2<Any> {

    override fun a(value: Any) {
        when (kind) {
            6 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(target as o0.c_2, value)
            7 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(target as o0.d_2, value)
            8 -> CredentialProviderPlayServicesImpl.`$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y`(target as o0.e_2, value)
            else -> (target as ListTransform).invoke(value)
        }
    }

    override fun accept(value: Any) {
        // Every kind waits in CallbackAdapter.2.kt for names no part supplies yet; each throws as an unknown kind would.
        throw IllegalArgumentException("CallbackAdapter kind ${kind} waits in CallbackAdapter.2.kt")
    }

    override fun apply(value: Any): Any = when (kind) {
        // Kind 5 needs a ScreenConfigLambda whose invoke returns a Map, as its kind 2 does.
        5 -> (target as ScreenConfigLambda).invoke(value) as Map<*, *>
        else -> (target as ListTransform).invoke(value) as List<*>
    }

    override fun onComplete(task: r6.k_2<Any>) {
        val tracker = target as SyncTracker
        // The tracker is marked complete before true is emitted, so subscribers see the completed
        // state. The task's result is not read.
        tracker.complete()
        tracker.completedSubject.onNext(true)
    }

    /**
     * Only this item id is consumed. It returns true even when the fragment has no context and
     * nothing runs.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as CreateManualFragment
        if (item.itemId == 2131363151) {
            val context = fragment.context
            if (context != null) {
                C2.u_2.s(fragment.viewModel, BoundCallback(29, context, fragment))
            }
            return true
        }
        return false
    }

    /**
     * The filter's result must be a Boolean, or the cast fails.
     */
    override fun test(value: Any): Boolean = (target as DetailFilter).invoke(value) as Boolean
}
*/
