package app.logbook.timeline

import app.activity.sync.CallbackAction
import android.view.MenuItem
import android.view.View
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment
import com.google.android.gms.internal.measurement.A1_2
import functions.ValueConsumer
import functions.ValueMapper
import guard.GuardedTask
import listeners.ResultListener
import app.activity3.MappingFunction
import app.logbook.edit.StateFunction
import app.stats.ActionStats
import app.resorts.TimeUpdateFunction
import viewstate.withState
import widget.MenuItemClickListener

/**
 * Callback adapter for several interfaces; [kind] selects which wrapped action [target] runs.
 */
class Dispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ValueConsumer<Any?>, g0<F_2<*>, Any?>, MenuItemClickListener, GuardedTask<Any?>, ResultListener<Any?>,
    ValueMapper<Any, Any?> {

    /**
     * Every kind shares this path, so the target must be a CallbackAction whatever kind was given.
     */
    override fun onResult(o: Any?) {
        (target as CallbackAction).invoke(o)
    }

    /**
     * Kinds 0 and 1 need the same target type; a target of the wrong type throws
     * ClassCastException.
     */
    override fun accept(o: Any?) {
        when(kind) {
            0,
            1 -> {
                val i = target as TripState
                i.invoke(o)
            }
            2 -> {
                val i = target as ShareFragment
                i.invoke(o)
            }
            6 -> {
                val i = target as StateFunction
                i.invoke(o)
            }
            7 -> {
                val i = target as TimeUpdateFunction
                i.invoke(o)
            }
            // Kinds 13, 15, 17, 22 and the default (app.stats.ActionDispatcher) wait in Dispatcher.2.kt; no caller builds one.
            else -> throw IllegalArgumentException("Dispatcher kind ${kind} waits in Dispatcher.2.kt")
        }
    }

    /** The mappers (kinds 14-20 and the ActionStats default) wait in Dispatcher.2.kt; no caller builds one. */
    override fun apply(p0: Any): Any? {
        throw IllegalArgumentException("Dispatcher kind ${kind} waits in Dispatcher.2.kt")
    }

    override fun execute(): Any? {
        throw IllegalArgumentException("Dispatcher kind ${kind} waits in Dispatcher.2.kt")
    }

    /** The click handlers (kinds 3, 4 and the default) wait in Dispatcher.2.kt; no caller builds one. */
    override fun c(f: F_2<*>, o: Any?, view: View?) {
        throw IllegalArgumentException("Dispatcher kind ${kind} waits in Dispatcher.2.kt")
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val frag = target as TimelineEditorFragment
        // Item ids are compared against fixed resource ids. Any other item returns false, leaving
        // the click unconsumed.
        return when (item.itemId) {
            2131362262 -> {
                A1_2.F(frag)
                true
            }
            2131363518 -> {
                withState(frag.viewModel, TimelineStateAction(frag, 1))
                true
            }
            else -> false
        }
    }
}
