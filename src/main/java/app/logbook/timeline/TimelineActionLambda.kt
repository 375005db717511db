package app.logbook.timeline

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState

/**
 * One-argument lambda of several callers, merged into one class: kind picks the body and first,
 * second and third are the values the caller captured.
 *
 * Kinds 22 and 23 are the build-models callbacks of a MavericksEpoxyController (app.ui.base
 * createScreenController / createFragmentController): first is the owning fragment (22) or
 * activity (23), second the view model, third the caller's (controller, state) callback. Each
 * model build reads the view model's current state and hands it to the callback. A fragment
 * whose view is gone or that is being removed builds nothing.
 *
 * Kinds 11 (app.profile search sections), 14 (summary state), 24 and 25 (account screen) have no
 * body here and throw, as an unknown kind does.
 */
class TimelineActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            22 -> {
                val fragment = first as Fragment
                if (fragment.view == null || fragment.isRemoving) {
                    return Unit
                }
                buildModels(p1 as EpoxyController)
                return Unit
            }
            23 -> {
                buildModels(p1 as EpoxyController)
                return Unit
            }
            else -> throw IllegalArgumentException("TimelineActionLambda has no kind $kind")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildModels(controller: EpoxyController) {
        val viewModel = second as MavericksViewModel<MavericksState>
        val callback = third as ((Any?, Any?) -> Any?)?
        withState(viewModel) { state -> callback?.invoke(controller, state) }
    }
}
