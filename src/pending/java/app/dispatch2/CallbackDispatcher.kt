/*
 * Implements several single-method callback interfaces in one class and routes each call by the
 * kind fixed at construction. Depending on that kind, target is treated as a function, a fragment,
 * a dialog or a data store. accept, apply and test call target as a one-argument function and cast
 * its result. c runs database work inside transactions, while d, f and onMenuItemClick pass UI
 * events into view models. Each kind must be paired with a target of the matching type, or the
 * first cast throws ClassCastException.
 */
package app.dispatch2

import librarymembers.*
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

/**
 * Routes the callback interfaces it implements to [target], chosen by [kind].
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
) : Za.c_2<Any>, Za.d_2<Any, Any>, Za.e_2<Any>, L5.b_2<Any>, t.b_2<Any>, f0_2<C_2<*>, Any>, z1_2 {

    /**
     * Every kind outside the first branch calls target with o2 and drops the result. Kinds 12, 13
     * and 14 behave exactly like the else branch.
     */
    override fun accept(o2: Any?) {
        when (kind) {
            // These kinds are not handled by accept and throw IllegalArgumentException.
            0, 3, 5, 15, 16, 17, 18, 19, 21, 22, 23, 24, 28 -> throw IllegalArgumentException("CallbackDispatcher kind ${kind} waits in CallbackDispatcher.2.kt")
            12 -> (target as (Any?) -> Any?)(o2)
            13 -> (target as (Any?) -> Any?)(o2)
            14 -> (target as (Any?) -> Any?)(o2)
            else -> (target as (Any?) -> Any?)(o2)
        }
    }

    /**
     * The cast depends on kind, so a function returning the wrong type fails here with
     * ClassCastException rather than at the caller. Kinds other than 1, 2 and 4 expect
     * EditDetails.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            1 -> (target as (Any?) -> Any?)(p0) as ZoneOffset
            2 -> (target as (Any?) -> Any?)(p0) as Map<*, *>
            4 -> (target as (Any?) -> Any?)(p0) as List<*>
            else -> (target as (Any?) -> Any?)(p0) as EditDetails
        }
    }

    override fun c(): Any? {
        when (kind) {
            7 -> {
                // Collects the dropped-event counters into the client metrics.
                val store = target as K5.j_2
                // The builder's fields are set before it is handed, together with store and map,
                // to the cursor callback below.
                val builder = H8.s_2(14, false)
                builder.v = null
                builder.w_2 = ArrayList()
                builder.x = null
                builder.u = ""
                val map = HashMap<Any?, Any?>()
                val database = store.g()
                // endTransaction in finally rolls back unless setTransactionSuccessful was
                // reached. An exception from the query or the callback therefore propagates with
                // metrics never returned.
                database.beginTransaction()
                val metrics: G5.a_2
                try {
                    metrics = K5.j_2.A(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        C4.d_2(7, store, map, builder)
                    ) as G5.a_2
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            8 -> {
                // Drops events older than the configured age and records them as dropped.
                val store = target as K5.j_2
                // Example: if store.u.b() returns 1,000,000 and store.w.d is 600,000, only rows
                // whose timestamp_ms is below 400,000 are counted and deleted.
                val cutoff = store.u.b() - store.w.d
                val database = store.g()
                database.beginTransaction()
                val deleted: Int
                try {
                    // The count query and the delete share this one argument array. Inside the
                    // same transaction, the recorded drops therefore cover the same rows that are
                    // removed.
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        // Each row holds one transport_name and its count. That count is recorded
                        // through store.s as MESSAGE_TOO_OLD before any row is deleted.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.s(count.toLong(), G5.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if store.s throws, and the exception then
                        // rolls back the transaction.
                        cursor.close()
                    }
                    // delete returns the number of removed rows, which becomes c's result for this
                    // kind.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            9 -> {
                // For this kind, target holds the store in its i field instead of being the store
                // itself.
                val store = (target as C5.s_2).i as K5.j_2
                val database = store.g()
                database.beginTransaction()
                try {
                    // Both statements share one transaction. Clearing the drop counters and
                    // stamping last_metrics_upload_ms with store.u.b() either both commit or both
                    // roll back.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.u.b())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Any kind other than 7, 8 and 9 reads target as this builder type. Its v and w_2
                // fields must already hold the store and the object Q is called on, and Q runs
                // with 1 and false for each element returned by l.
                val initializer = target as H8.s_2
                for (context in (initializer.v as K5.j_2).l(F7.E_2(29)) as Iterable<D5.j_2>) {
                    (initializer.w_2 as A7.b_2).Q(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Kind 25 handles a condition item click. Every other kind treats model as a friend item and
     * target as SelectFriendsDialog.
     */
    override fun d(model: C_2<*>?, o2: Any?, view: View?) {
        when (kind) {
            25 -> {
                val fragment = target as SelectConditionsDialog
                val item: ConditionSelectItem = model as ConditionSelectItem_
                val viewModel = fragment.viewModel.value as EditActivityViewModel
                val condition = item.selection.condition
                // The condition is captured into a function passed to the view model's l rather
                // than applied directly here.
                viewModel.l(CapturingFunction(10, condition))
            }
            else -> {
                val fragment = target as SelectFriendsDialog
                val item: FriendSelectItem = model as FriendSelectItem_
                val viewModel = fragment.viewModel.value as SelectFriendsViewModel
                val friend: OnlineFriend = item.friend
                val friendId = friend.id
                val listener = fragment.listener
                // The listener and the friend id are captured together, so the function given to l
                // runs with both.
                viewModel.l(DoubleCapturingFunction(14, listener, friendId))
            }
        }
    }

    override fun f(result: Any?) {
        val fragment = target as EditActivityFragment
        val uri = result as Uri?
        val context = fragment.context
        // Nothing happens when the fragment has no context or the uri is null.
        if (context != null && uri != null) {
            val viewModel = fragment.viewModel
            val single = o1.a_2.n(td.e_2.t, UriBlock(uri, context, viewModel, null, 3))
            val handler = ViewModelFunction(viewModel, 1)
            // The single's value is delivered through a new dispatcher of kind 14, whose accept
            // calls handler with it and ignores the return.
            val consumer = CallbackDispatcher(14, handler)
            viewModel.q(hb.e_2(single, consumer, 2), IndexedReducer(17))
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = target as TimelineEditorFragment
        // A null item throws NullPointerException here. Only two item ids return true, and any
        // other id returns false, so the click is not consumed.
        val itemId = item!!.itemId
        if (itemId != 2131362302) {
            if (itemId != 2131363597) {
                return false
            }
            M2.p_2.q(fragment.viewModel, FragmentFunction(fragment, 1))
            return true
        }
        o.a_2.Q(fragment)
        return true
    }

    override fun test(p0: Any): Boolean {
        // The same for every kind: target's result must be a Boolean, or the cast throws.
        return (target as (Any?) -> Any?)(p0) as Boolean
    }
}
