/*
 * Adapts a stored Kotlin function to the Ja interfaces, choosing the function type to cast to from
 * the integer kind. Each method casts the function before calling it. A kind whose cast does not
 * match the real function type throws ClassCastException at call time. So the kind passed to the
 * constructor must match the function it wraps.
 */
package app.navigation

import librarymembers.*
import app.callbacks.ActionDispatcher
import app.dispatch2.ActionLambda
import app.offline.CompositeCallback
import app.offline.OfflineErrorHandler
import app.offline.OfflineMapsAction
import app.offline.OfflineMapsStateHandler
import app.onboarding.StateReducer2
import app.photo.PhotoCacheAction
import app.premium.PremiumUpsellHandler2
import app.resort.ResortUpdateReducer
import app.serialization.FilePredicate

class FunctionAdapter2(val function: Function<*>, val kind: Int) : Ja.d_2, Ja.c_2,
    Ja.e_2, Ja.f {
    /**
     * Casts to StateReducer2 for every kind.
     */
    override fun apply(o: Any?): Any {
        return (function as StateReducer2).invoke(o)
    }

    /**
     * Every branch, including else, calls the function as ResortUpdateReducer, so the kind does
     * not change the result here.
     */
    override fun apply(o: Any?, o1: Any?): Any {
        return when (kind) {
            1 -> (function as ResortUpdateReducer).invoke(o, o1)
            2 -> (function as ResortUpdateReducer).invoke(o, o1)
            else -> (function as ResortUpdateReducer).invoke(o, o1)
        }
    }

    /**
     * Kinds not listed, such as 1, 3 or 18, reach the else branch and are cast to
     * PhotoCacheAction.
     */
    override fun accept(o: Any?) {
        when (kind) {
            0 -> (function as Percentile30High).invoke(o)

            4 -> (function as CompositeCallback).invoke(o)

            5, 7, 10, 15 -> (function as StateReducer2).invoke(o)

            6, 8, 9, 12, 14, 21, 22 -> (function as OfflineMapsStateHandler).invoke(o)

            11, 13, 17 -> (function as OfflineErrorHandler).invoke(o)

            16 -> (function as OfflineMapsAction).invoke(o)
            19 -> (function as ActionLambda).invoke(o)
            20 -> (function as ActionDispatcher).invoke(o)
            23, 25 -> (function as PremiumUpsellHandler2).invoke(o)
            26, 27 -> (function as PhotoCacheAction).invoke(o)
            else -> (function as PhotoCacheAction).invoke(o)
        }
    }

    /**
     * Kind 24 runs a StateReducer2; any other kind runs a FilePredicate. Either result must be a
     * Boolean, or the cast throws.
     */
    override fun test(o: Any?): Boolean {
        return when (kind) {
            24 -> {
                (function as StateReducer2).invoke(o) as Boolean
            }

            else -> {
                (function as FilePredicate).invoke(o) as Boolean
            }
        }
    }
}
