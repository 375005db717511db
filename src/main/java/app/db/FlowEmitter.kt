/*
 * Serves as a single function object whose behaviour is picked by an integer kind fixed at
 * construction. Kinds 3, 4, 6, 7 and 10 treat the argument as a Cursor2 and return column 0 as a
 * Long, Boolean or required String. Every other kind treats the argument as a String callback,
 * calls it with one or more fixed names and returns Unit.
 */
package app.db

import app.sql.Cursor2
import app.view.ValueHelpers

internal class FlowEmitter(private val kind: Int) : Function1<Any?, Any?> {

    /**
     * Passing a cursor to a callback kind, or a callback to a cursor kind, fails with
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            (receiver as (String) -> Any?).invoke("mappingZone"); Unit
        }

        1 -> {
            (receiver as (String) -> Any?).invoke("mappingZone"); Unit
        }

        2 -> {
            (receiver as (String) -> Any?).invoke("mappingZone"); Unit
        }

        // The !! throws NullPointerException when column 0 of the current row is null.
        3 -> (receiver as Cursor2).getLong(0)!!

        4 -> (receiver as Cursor2).getBoolean(0)!!

        5 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        6 -> ValueHelpers.readRequiredString(receiver as Cursor2, "cursor", 0)

        7 -> (receiver as Cursor2).getBoolean(0)!!

        8 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        9 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        10 -> ValueHelpers.readRequiredString(receiver as Cursor2, "cursor", 0)

        11 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        12 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        13 -> {
            (receiver as (String) -> Any?).invoke("notification"); Unit
        }

        14 -> {
            (receiver as (String) -> Any?).invoke("offlineMap"); Unit
        }

        15 -> {
            (receiver as (String) -> Any?).invoke("offlineMap"); Unit
        }
        
        16 -> {
            (receiver as (String) -> Any?).invoke("offlineMap"); Unit
        }

        17 -> {
            (receiver as (String) -> Any?).invoke("resortInfoSyncTime"); Unit
        }

        18 -> {
            (receiver as (String) -> Any?).invoke("resort"); Unit
        }
        
        19 -> {
            // Names are emitted in a fixed order, lift then mapping then resort, so a callback
            // recording them sees three calls per invocation.
            val emit = receiver as (String) -> Any?
            emit.invoke("lift")
            emit.invoke("mapping")
            emit.invoke("resort")
            Unit
        }
        
        20 -> {
            val emit = receiver as (String) -> Any?
            emit.invoke("lift")
            emit.invoke("mapping")
            emit.invoke("resort")
            Unit
        }
        21 -> {
            (receiver as (String) -> Any?).invoke("resort"); Unit
        }
        22 -> {
            val emit = receiver as (String) -> Any?
            emit.invoke("lift")
            emit.invoke("mapping")
            emit.invoke("resort")
            Unit
        }
        23 -> {
            (receiver as (String) -> Any?).invoke("resort"); Unit
        }

        25 -> {
            (receiver as (String) -> Any?).invoke("season"); Unit
        }
        
        26 -> {
            // Two calls, activity first, then season.
            val emit = receiver as (String) -> Any?
            emit.invoke("activity"); emit.invoke("season"); Unit
        }
        27 -> {
            val emit = receiver as (String) -> Any?
            emit.invoke("activity"); emit.invoke("season"); Unit
        }
        // Kind 28 and every kind not listed, including negatives and values above 28 such as 99,
        // emit season alone.
        28 -> { (receiver as (String) -> Any?).invoke("season"); Unit }
        else -> {
            (receiver as (String) -> Any?).invoke("season"); Unit
        }
    }
}
