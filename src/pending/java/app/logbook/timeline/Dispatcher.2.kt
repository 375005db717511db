package app.logbook.timeline

import app.activity.sync.CallbackAction
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.MenuItem
import android.view.View
import app.epoxy.carousel.ViewBindingHolder
import clicks.ModelClickListener
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.friends.AvatarItem
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.logbook.edit.ConditionSelectItem
import com.zalmetix.slopes.ui.logbook.edit.ConditionSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithDaysItem
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.gms.internal.measurement.A1_2
import common.DataHolder
import friends.FriendStateReducer
import functions.ValueConsumer
import functions.ValueMapper
import guard.GuardedTask
import listeners.ResultListener
import metrics.DropReason
import metrics.MetricsReport
import app.model.SnowCondition
import queries.QueryCallback
import readers.ReaderLambda
import app.activity3.MappingFunction
import app.logbook.edit.StateFunction
import scheduling.Scheduler
import app.stats.ActionDispatcher
import app.stats.ActionStats
import app.stats.ActivityStats
import store.EventStore
import store.SyncCoordinatorDb
import store.SyncCoordinatorLog
import app.resorts.TimeUpdateFunction
import transport.Transport
import uploads.MetricsUploader
import viewstate.withState
import widget.MenuItemClickListener
import java.util.ArrayList
import java.util.HashMap

// Parked kinds 14, 16, 18, 19, 20 of Dispatcher (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class DispatcherRestL111(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            14 -> {
                val i = first as MappingFunction
                i.invoke(p1) as ActivityStats
            }
            21,
            16 -> {
                val i = first as MappingFunction
                i.invoke(p1) as Int
            }
            18 -> {
                val i = first as ActionDispatcher
                i.invoke(p1) as List<*>
            }
            27,
            25,
            19 -> {
                val i = first as ActionDispatcher
                i.invoke(p1) as ActionStats
            }
            26,
            24,
            20 -> {
                val i = first as ActionDispatcher
                i.invoke(p1) as ActivityStats
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of Dispatcher, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> {
                val i = target as MappingFunction
                i.invoke(p0) as ActionStats
            }
*/

// Parked kinds 3, 4 of Dispatcher (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class DispatcherRestL223(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            3 -> {
                val bingo = target as EditConditionsFragment
                val edit: ConditionSelectItem = f as ConditionSelectItem_
                val holder = o as ViewBindingHolder?
                val viewModel: PhotoEditViewModel = bingo.viewModel
                val condition: SnowCondition = edit.option.condition
                viewModel.setState(
                    StateFunction(condition, 6)
                )
            }
            4 -> {
                val edit = target as ListUtils
                val item: FriendSelectItem = f as FriendSelectItem_
                val holder = o as ViewBindingHolder?
                val viewModel: SelectFriendsViewModel = edit.viewModel
                val friend: OnlineFriend = item.friend
                val friendId = friend.id
                val args = edit.args
                viewModel.setState(
                    FriendStateReducer(29, args, friendId)
                )
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// Parked kinds 8, 9, 10 of Dispatcher (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class DispatcherRestL110(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            8 -> {
                // Reads the dropped-event counters into a metrics report
                val store = (first as SyncCoordinatorDb) as EventStore
                // The holder starts with an empty list and empty text, so the query callback can
                // add to them without null checks.
                val holder = DataHolder(26, false)
                holder.first = null
                holder.second = ArrayList<Any?>()
                holder.third = null
                holder.text = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.getDatabase()
                // The read runs inside a transaction so all dropped-event rows come from one
                // consistent snapshot. The report is returned only after the transaction is marked
                // successful.
                database.beginTransaction()
                try {
                    val report = EventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        QueryCallback(15, store, map, holder)
                    ) as MetricsReport
                    database.setTransactionSuccessful()
                    report
                } finally {
                    database.endTransaction()
                }
            }
            9 -> {
                // Records and deletes events older than the configured age
                val store = (first as SyncCoordinatorLog) as EventStore
                // The cutoff is an absolute timestamp in milliseconds. For example, a clock at
                // 1_000_000 with a clean-up age of 400_000 gives 600_000, so rows with
                // timestamp_ms below that are counted and then deleted.
                val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                try {
                    // The count query and the delete share the same argument array, so they select
                    // exactly the same rows. Both run in one transaction, so the rows recorded as
                    // dropped match the rows removed.
                    val args = arrayOf(cutoff.toString())
                    val cursor: Cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Drops are recorded per transport, once for each GROUP BY row, before
                            // the rows are deleted.
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // The number of deleted rows is the task's result.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            10 -> {
                val store = ((first as MetricsUploader).store as SyncCoordinatorDb) as EventStore
                val database: SQLiteDatabase = store.getDatabase()
                database.beginTransaction()
                // Clearing the drop counters and stamping the upload time commit together. Neither
                // can persist without the other, so a failure leaves the counters in place for the
                // next upload.
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock value is concatenated into the SQL as a number rather than bound
                    // as an argument.
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of Dispatcher, verbatim (session 6, issue11; they wait for names no part supplies):
/*
            else -> throw IllegalArgumentException("Dispatcher kind ${kind} waits in Dispatcher.2.kt")
            else -> {
                // For the fallback kind, first must hold the store and second the Scheduler. Every
                // loaded transport is scheduled with attempt 1 and the flag false.
                val holder = target as DataHolder
                for (transport in ((holder.first as SyncCoordinatorLog) as EventStore)
                    .loadTransports(ReaderLambda(20)) as Iterable<Transport>) {
                    (holder.second as Scheduler).schedule(transport, 1, false)
                }
                null
            }
            else -> {
                val id = target as RodeWithDaysItem
                val item: AvatarItem = f as AvatarItem_
                val holder = o as ViewBindingHolder?
                val listener: ModelClickListener = id.modelClickListener
                val friendId = item.friend().id
                val friendName = item.friend().name
                val fragment = listener.owner as OverallSummaryFragment
                // The click is handled by the fragment that owns the item's listener, so that
                // owner must be an OverallSummaryFragment.
                withState(fragment.viewModel, FriendDaysAction(29, fragment, friendId))
            }
*/

// Parked accept kinds 13, 15, 17, 22 and the default of Dispatcher (session 14, issue11): they run an
// app.stats.ActionDispatcher, whose older overall summary view model (p, splitSeasons, loadComparison)
// no caller builds; verbatim.
private class DispatcherAcceptRest(val target: Any, val kind: Int) {
    fun accept(o: Any?) {
        when(kind) {
            22,
            17,
            15,
            13 -> {
                val i = target as ActionDispatcher
                i.invoke(o)
            }
            else -> {
                val i = target as ActionDispatcher
                i.invoke(o)
            }
        }
    }
}
