/*
 * Adapts one wrapped target to several callback interfaces, and each override casts target to the
 * type it needs. accept, apply and test expect a function, d expects a RodeWithDaysItem and f
 * expects a PermissionRequest. A caller must pair the target with the interface that will call it,
 * because a mismatched cast throws ClassCastException.
 */
package app.summary

import librarymembers.*
import android.view.View
import app.activity.DeferredTask
import app.health.PermissionRequest
import app.lifecycle.LifecycleScopes
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithDaysItem

/**
 * Adapts a wrapped target to the callback interfaces used by the summary screens.
 */
class DelegatingListener(
    val kind: Int,
    val target: Any?
) : Za.c_2<Any?>,
    Za.d_2<Any, Any?>,
    com.airbnb.epoxy.f0_2<AvatarItem_, Any?>,
    H6.j_2<Any?, Any?>,
    Za.e_2<Any>,
    t.b_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any? = (target as (Any?) -> Any?).invoke(p0)

    /**
     * Reads the clicked friend's id and name from the avatar model and launches a DeferredTask for
     * the item's OverallSummaryFragment through LifecycleScopes.
     */
    override fun d(model: AvatarItem_, parentView: Any?, clickedView: View) {
        val item = target as RodeWithDaysItem
        val listener = item.modelClickListener
        val friendId = model.friend.id
        val friendName = model.friend.name
        val fragment = listener.owner as OverallSummaryFragment
        LifecycleScopes.launch(fragment.L1(), DeferredTask(fragment, friendId, clickedView, friendName, 8))
    }

    /**
     * A group counts as granted only if the result set holds every permission in it. For example,
     * with a granted set of {A, B} and the groups [A, B] and [C], the first group gets onGranted
     * and the second gets onDenied.
     */
    override fun f(result: Any?) {
        val request = target as PermissionRequest
        @Suppress("UNCHECKED_CAST")
        val granted = result as Set<String>
        for (group in request.permissionGroups) {
            if (granted.containsAll(group)) {
                request.listener?.onGranted(group)
            } else {
                request.listener?.onDenied(group)
            }
        }
    }

    override fun h(result: Any?): H6.k_2<Any?> = Mb.H_2.C(target)

    @Suppress("UNCHECKED_CAST")
    override fun test(p0: Any): Boolean = (target as (Any?) -> Any?).invoke(p0) as Boolean
}
