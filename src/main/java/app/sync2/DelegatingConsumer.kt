package app.sync2

import C2.u_2
import androidx.activity.result.ActivityResultCallback
import app.dispatch2.ActionLambda
import app.dispatch3.DispatchLambda
import app.map.share.StateDispatchFunction
import app.premium.StateReducer
import app.sos.ui.SosDialogFragment
import app.sos.ui.SosStateCollector
import app.trip.ui.TripStateAction
import app.trip.ui.TripStateUpdater
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/** Forwards each callback to the wrapped function object selected by [kind]. */
class DelegatingConsumer(
    val target: Any?,
    val kind: Int,
) : Consumer<Any>, ActivityResultCallback<Map<String, Boolean>>, Function<Any, Any> {
    /**
     * The one-argument form: [target] is a Kotlin function and each value goes to it (an Rx
     * callback written as a lambda).
     */
    constructor(target: Any?) : this(target, FORWARD)

    override fun accept(value: Any) {
        when (kind) {
            FORWARD -> forward(value)
            5 -> (target as StateReducer).invoke(value)
            8 -> (target as TripStateAction).invoke(value)
            9 -> (target as ActionLambda).invoke(value)
            10 -> (target as DispatchLambda).invoke(value)
            11 -> (target as TripStateAction).invoke(value)
            13 -> (target as TripStateAction).invoke(value)
            14 -> (target as TripStateAction).invoke(value)
            16 -> (target as StateDispatchFunction).invoke(value)
            17 -> (target as TripStateUpdater).invoke(value)
            21 -> (target as TripStateUpdater).invoke(value)
            24 -> (target as TripStateUpdater).invoke(value)
            else -> throw IllegalStateException("DelegatingConsumer kind $kind has no accept")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun forward(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value)

    /** The permission request's result (kind 6): the screen looks at its permissions again. */
    override fun onActivityResult(result: Map<String, Boolean>) {
        handleMap(result)
    }

    /**
     * Ignores map and kind; target must be a SosDialogFragment, whose view model is then collected
     * with a new SosStateCollector.
     */
    fun handleMap(map: Any?) {
        val fragment = target as SosDialogFragment<*>
        u_2.s(fragment.viewModel, SosStateCollector(fragment, 0))
    }

    override fun apply(value: Any): Any = when (kind) {
        FORWARD -> forward(value) as Any
        else -> throw IllegalStateException("DelegatingConsumer kind $kind has no apply")
    }

    private companion object {
        /** The one-argument form's kind. */
        const val FORWARD = -1
    }
}
