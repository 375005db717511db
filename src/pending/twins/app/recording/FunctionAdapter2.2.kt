/*
 * Routes Rx-style apply, accept and test calls to one stored function object, choosing the type it
 * is cast to by the integer kind. One-argument apply treats it as a BeaconListMapper returning a
 * list, two-argument apply as a PairCombiner over a Pair, acceptRest picks a cast per kind and
 * discards the result, and test reads a Boolean result. When a kind's cast does not match the
 * stored function, the call throws ClassCastException.
 */
package app.recording
import app.actions.ActionLambda
import app.recording2.BeaconCallback
import app.beacon.BeaconEventCallback
import app.beacon.BeaconListMapper
import app.lambdas.SharedLambda
import app.pairing.PairCombiner
import app.tracking.TrackingCallback
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import kotlin.Function as RxFunction
import io.reactivex.rxjava3.functions.Predicate

// The rest of FunctionAdapter2: the callers (RecordViewModel) use it only as a Consumer with kinds 1-4;
// its Function/BiFunction/Predicate sides and the other Consumer kinds go back into FunctionAdapter2.kt
// (with those supertypes: RxFunction<Any, Any>, BiFunction<Any, Any, Any>, Predicate<Any>) once a
// caller needs them and their names compile.
    override fun apply(p0: Any): Any {
        // The result is cast to List<*>, so a mapper returning anything else throws instead of
        // passing a non-list downstream.
        return (function as BeaconListMapper).invoke(p0) as List<*>
    }


    override fun apply(p0: Any, p1: Any): Any {
        // The first argument must be a Pair and the second is passed unchanged; a non-Pair result
        // throws at the cast.
        return (function as PairCombiner).invoke(p0 as Pair<*, *>, p1) as Pair<*, *>
    }


    // accept(p0), the other kinds:
    private fun acceptRest(p0: Any?) {
        // Kinds without a branch here, such as 3, 11, 15, 18 or 23, fall to else and are invoked
        // as a BeaconListMapper. Every branch drops the invoked value, since accept returns
        // nothing.
        when(kind) {
            0 -> {
                (function as TrackingCallback).invoke(p0)
            }
            5 -> {
                (function as BeaconCallback).invoke(p0)
            }
            6 -> {
                (function as BeaconCallback).invoke(p0)
            }
            7 -> {
                (function as SharedLambda).invoke(p0)
            }
            8 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            9 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            10 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            12 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            14 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            16 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            17 -> {
                (function as SharedLambda).invoke(p0)
            }
            19 -> {
                (function as ActionLambda).invoke(p0)
            }
            20 -> {
                (function as SharedLambda).invoke(p0)
            }
            21 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            22 -> {
                (function as SharedLambda).invoke(p0)
            }
            24 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            25 -> {
                (function as SharedLambda).invoke(p0)
            }
            26 -> {
                (function as BeaconEventCallback).invoke(p0)
            }
            27 -> {
                (function as BeaconEventCallback).invoke(p0)
            }
            28 -> {
                (function as BeaconListMapper).invoke(p0)
            }
            else -> {
                (function as BeaconListMapper).invoke(p0)
            }
        }
    }


    /**
     * Kinds 11 and 13 take the same path as else: the function is cast to SharedLambda, and a
     * result that is not a Boolean throws at the cast.
     */
    override fun test(p0: Any): Boolean {
        return when(kind) {
            11 -> {
                (function as SharedLambda).invoke(p0) as Boolean
            }
            13 -> {
                (function as SharedLambda).invoke(p0) as Boolean
            }
            else -> {
                (function as SharedLambda).invoke(p0) as Boolean
            }
        }
    }


