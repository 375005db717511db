package app.util.ui

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.window.layout.WindowMetricsCalculator
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.rxSingle
import kotlin.coroutines.CoroutineContext

/**
 * Helpers many screens call under one merged name (written from their callers): running a suspending
 * job as an Rx Single or as a one-value Flow on a given context, navigating from a fragment, the
 * window's width, and debug logging.
 */
object AppUtils {
    /** A Single that runs [body] in [dispatcher] when subscribed and gives its result. */
    @JvmStatic
    fun <T : Any> createScope(dispatcher: CoroutineContext, body: suspend CoroutineScope.() -> T): Single<T> =
        rxSingle(dispatcher, body)

    /** A Single that runs [block] in [context] when subscribed and gives its result. */
    @JvmStatic
    fun <T : Any> singleFrom(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Single<T> =
        rxSingle(context, block)

    /** A Flow that runs [block] in [context] when collected and emits its one result. */
    @JvmStatic
    fun <T> flowOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        oneValueFlow(context, block)

    /** A Flow that runs [block] in [context] when collected and emits its one result. */
    @JvmStatic
    fun <T> suspendFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        oneValueFlow(context, block)

    /** A Flow that runs [block] in [context] when collected and emits its one result. */
    @JvmStatic
    fun <T> suspendAsFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        oneValueFlow(context, block)

    private fun <T> oneValueFlow(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Flow<T> =
        flow { emit(kotlinx.coroutines.coroutineScope { block() }) }.flowOn(context)

    /** Follows [directions] from [fragment]'s navigation host. */
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) {
        NavHostFragment.findNavController(fragment).navigate(directions)
    }

    /** The width in pixels of [activity]'s window. */
    @JvmStatic
    fun getWindowWidth(activity: Activity): Int =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds.width()

    /** Logs [message] under [tag] when that tag's debug logging is on. */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message)
    }
}
