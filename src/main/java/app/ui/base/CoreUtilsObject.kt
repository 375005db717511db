package app.ui.base

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/** Helpers the screens and enums call as CoreUtils.x. */
object CoreUtils {
    /**
     * The entries list of an enum, from its values(). Typed as yb.Collection2, which is both the
     * enums.Collection2 and the yb.Collection2 the Java enums keep.
     */
    @JvmStatic
    fun <E : Enum<E>> createEnumEntries(entries: Array<E>): yb.Collection2<E> = yb.EnumEntryList(entries.copyOf())

    /** Epoxy controller that builds the fragment's models from the view model's current state. */
    @JvmStatic
    fun <S : MavericksState> createScreenController(
        fragment: Fragment,
        viewModel: MavericksViewModel<S>,
        buildModels: EpoxyController.(S) -> Unit
    ): MavericksEpoxyController = stateController(fragment, viewModel, buildModels)

    /**
     * The same, for a model builder written as a plain two-argument function (the R8 builders):
     * it is called with the controller and the state.
     */
    @JvmStatic
    @JvmName("createScreenControllerWith")
    fun <S : MavericksState> createScreenController(
        fragment: Fragment,
        viewModel: MavericksViewModel<S>,
        buildModels: (Any?, Any?) -> Any?
    ): MavericksEpoxyController = stateController(fragment, viewModel) { state -> buildModels(this, state) }

    @JvmStatic
    fun <S : MavericksState> createFragmentController(
        fragment: Fragment,
        viewModel: MavericksViewModel<S>,
        buildModels: EpoxyController.(S) -> Unit
    ): MavericksEpoxyController = stateController(fragment, viewModel, buildModels)

    @JvmStatic
    @JvmName("createFragmentControllerWith")
    fun <S : MavericksState> createFragmentController(
        fragment: Fragment,
        viewModel: MavericksViewModel<S>,
        buildModels: (Any?, Any?) -> Any?
    ): MavericksEpoxyController = stateController(fragment, viewModel) { state -> buildModels(this, state) }
}

/**
 * Builds models only while the fragment has a view and is not being removed, from the state the
 * view model holds at build time.
 */
fun <S : MavericksState> stateController(
    fragment: Fragment,
    viewModel: MavericksViewModel<S>,
    buildModels: EpoxyController.(S) -> Unit
): MavericksEpoxyController = MavericksEpoxyController {
    if (fragment.view != null && !fragment.isRemoving) {
        com.airbnb.mvrx.withState(viewModel) { state -> buildModels(state) }
    }
}
