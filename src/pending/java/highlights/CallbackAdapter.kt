package highlights

import librarymembers.*
import B.x1_2
import android.view.MenuItem
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import callbacks.BoundCallback
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import filters.DetailFilter
import logbook.ListTransform
import sync.SyncTracker

/**
 * The kind passed at construction picks both the expected target type and the call made. A kind
 * that does not match the target fails with ClassCastException.
 */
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
