/*
 * Holds a kind number and three values, and its invoke chooses a branch by that kind. Every listed
 * kind makes the same call: the value named target is cast to a one-argument function and called
 * with o2. Any kind not listed throws IllegalArgumentException.
 */
package app.dispatch2

import B.z1_2
import android.net.Uri
import android.view.MenuItem
import android.view.View
import app.coroutines.UriBlock
import app.edit.EditActivityViewModel
import app.edit.EditDetails
import app.edit.FragmentFunction
import app.edit.SelectConditionsDialog
import app.edit.SelectFriendsDialog
import app.edit.SelectFriendsViewModel
import app.edit.ViewModelFunction
import app.functions.CapturingFunction
import app.functions.DoubleCapturingFunction
import app.reducers.IndexedReducer
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.logbook.edit.ConditionSelectItem
import com.zalmetix.slopes.ui.logbook.edit.ConditionSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.ZoneOffset

// Parked kinds 0, 3, 5, 15, 16, 17, 18, 19, 21, 22, 23, 24, 28 of CallbackDispatcher (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class CallbackDispatcherRestL42(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Whatever the called function returns is passed back unchanged, so the result type depends
     * only on what target returns. The p1 argument is not read in any branch.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The cast checks only that target is some Function1, because generic types are erased
            // at runtime; any other value throws ClassCastException here.
            0 -> (target as (Any?) -> Any?)(o2)
            3 -> (target as (Any?) -> Any?)(o2)
            5 -> (target as (Any?) -> Any?)(o2)
            15 -> (target as (Any?) -> Any?)(o2)
            16 -> (target as (Any?) -> Any?)(o2)
            17 -> (target as (Any?) -> Any?)(o2)
            18 -> (target as (Any?) -> Any?)(o2)
            19 -> (target as (Any?) -> Any?)(o2)
            21 -> (target as (Any?) -> Any?)(o2)
            22 -> (target as (Any?) -> Any?)(o2)
            23 -> (target as (Any?) -> Any?)(o2)
            24 -> (target as (Any?) -> Any?)(o2)
            // Kinds such as 1, 2 and 4 are not in this list, so they reach else and throw.
            28 -> (target as (Any?) -> Any?)(o2)
            else -> throw IllegalArgumentException()
        }
    }
}
