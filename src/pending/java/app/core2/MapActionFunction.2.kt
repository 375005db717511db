/*
 * Extends MapActionFunction with `rest`, which switches on the instance's caseId and casts the
 * single argument p1 to the type that case expects, so each id acts as its own one-argument
 * function and a p1 of the wrong type fails at the cast with ClassCastException. Cases 1, 2, 4, 5
 * and 8 step outward through contexts or views and return null where the chain ends. Cases 6, 7
 * and 15 to 17 follow DestinationEntry links, 9 reads a view tag, and 3, 13 and 14 take an x1.c_2
 * scope and return a new object. Case 18 onward configures the b9 object passed in and returns
 * Unit, and case 18 itself creates MapActionFunction(28) and MapActionFunction(29), whose ids
 * match the 28 branch and the else branch below.
 */
package app.core2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import androidx.lifecycle.f0_2
import androidx.navigation.R
import app.activity.sync.SavedStateHolder
import app.callbacks.DestinationEntry
import app.dispatch2.NavDialogNavigator
import app.map.layers.MapLambdaDispatcher
import app.resort.map.ActivityKind
import app.state.ProcessState
import java.lang.ref.WeakReference

// The rest of app.core2.MapActionFunction: the branches of `when (caseId) {` no file in the tree
// constructs (the calls use 20, 21, 26, 27) and the members only they use. Each goes back into
// MapActionFunction.kt once a caller needs it.

private fun MapActionFunction.rest(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                return Unit
            }
            1 -> {
                val context = p1 as Context
                // Unwraps one level: a ContextWrapper yields its baseContext and anything else
                // yields null, so applying it repeatedly walks from a wrapped context down to the
                // innermost one and then stops.
                return if (context is ContextWrapper) context.baseContext else null
            }
            2, 4 -> {
                val context = p1 as Context
                return if (context is ContextWrapper) context.baseContext else null
            }
            3 -> {
                val initializerScope = p1 as x1.c_2
                return B1.u_2()
            }
            5 -> {
                val context = p1 as Context
                // Yields the context itself only when it is already an Activity, else null; no
                // unwrapping happens in this case.
                return if (context is Activity) context else null
            }
            6 -> {
                val destination = p1 as DestinationEntry
                return destination.parent
            }
            7 -> {
                val destination = p1 as DestinationEntry
                // Only destinations of type B1.H_2 give a result, namely what p returns for its
                // C.startDestinationId; any other destination gives null.
                return if (destination is B1.H_2) destination.p(destination.C.startDestinationId) else null
            }
            8 -> {
                val view = p1 as View
                return view.parent as? View
            }
            9 -> {
                val view = p1 as View
                // The tag may hold the B1.t_2 directly or inside a WeakReference; a cleared
                // reference, a missing tag or a tag of any other type gives null.
                return when (val tag = view.getTag(R.id.nav_controller_view_tag)) {
                    is WeakReference<*> -> tag.get() as B1.t_2?
                    is B1.t_2 -> tag
                    else -> null
                }
            }
            10 -> {
                val it = p1 as ProcessState
                return it == ProcessState.FOREGROUND
            }
            11 -> {
                val ex = p1 as z0.b_2
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                return E8.j_2.x
            }
            12 -> {
                val it = p1 as Pair<*, *>
                return it.first as String?
            }
            13 -> {
                val initializerScope = p1 as x1.c_2
                return NavDialogNavigator.ViewModelInitializer()
            }
            14 -> {
                val initializerScope = p1 as x1.c_2
                val handle = f0_2.c(initializerScope)
                return SavedStateHolder(handle)
            }
            15, 16 -> {
                val destination = p1 as DestinationEntry
                val graph = destination.parent
                // Returns the parent only when this destination is its parent's start destination:
                // a parent start id of 7 and a destination id of 7 give the parent, while id 8
                // gives null, and so does an entry without a parent.
                return if (graph != null && graph.C.startDestinationId == destination.info.id) graph else null
            }
            17 -> {
                val destination = p1 as DestinationEntry
                return destination.info.id
            }
            18 -> {
                val it = p1 as b9.a_2
                it.g("ic_map_icon_")
                it.i(MapActionFunction(28))
                it.i(MapActionFunction(29))
                it.i(MapLambdaDispatcher(0))
                it.i(MapLambdaDispatcher(1))
                it.i(MapLambdaDispatcher(2))
                return Unit
            }
            19 -> {
                val it = p1 as b9.c_2
                it.k()
                it.j()
                // Three pairs are added in rising order, each a(...) directly followed by its
                // f(...): 12.0 with 0.2, 14.0 with 0.4 and 17.0 with 0.8, and keeping each value
                // next to its partner keeps the pairs matched.
                it.a(b9.d_2(12.0))
                it.f(0.2)
                it.a(b9.d_2(14.0))
                it.f(0.4)
                it.a(b9.d_2(17.0))
                it.f(0.8)
                return Unit
            }
            22 -> {
                val it = p1 as b9.a_2
                it.c(MapLambdaDispatcher(4))
                return Unit
            }
            23 -> {
                val it = p1 as b9.a_2
                it.c(MapLambdaDispatcher(8))
                return Unit
            }
            24 -> {
                val it = p1 as b9.a_2
                it.c(MapLambdaDispatcher(3))
                return Unit
            }
            25 -> {
                val it = p1 as b9.a_2
                it.d("image_postfix")
                return Unit
            }
            28 -> {
                val it = p1 as b9.a_2
                val kind = ActivityKind.TOILETS
                val symbol = kind.symbol
                val getExpression = b9.a_2("get")
                getExpression.a(b9.d_2("amenities"))
                // The built "get" expression on "amenities" is passed to it.e together with this
                // kind's symbol.
                it.e(getExpression.b(), symbol)
                it.g(kind.symbol)
                it.g("")
                return Unit
            }
            else -> {
                // Same steps as case 28 but with ActivityKind.CAFE; this branch also catches ids
                // 20, 21, 26, 27 and 29, because they have no branch of their own.
                val it = p1 as b9.a_2
                val kind = ActivityKind.CAFE
                val symbol = kind.symbol
                val getExpression = b9.a_2("get")
                getExpression.a(b9.d_2("amenities"))
                it.e(getExpression.b(), symbol)
                it.g(kind.symbol)
                it.g("")
                return Unit
            }
        }
}
