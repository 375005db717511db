/*
 * Builds a function that turns a Mavericks state factory into a fragment-scoped view model. It
 * does this through MavericksViewModelProvider, with the host activity, the fragment's arguments
 * and the fragment itself as context. Kind 0 types the view model and state as LibraryAction, and
 * any other kind uses MapSearchState. The key is the argument class's name, so repeated calls for
 * the same fragment and key return the existing instance rather than a new one.
 */
package app.trip

import app.map.search.MapSearchState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import kotlin.reflect.KClass

/** Creates the fragment-scoped view model; [kind] selects the state class. */
class TripViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val fragment: UpcomingTripFragment,
    private val argumentClass: KClass<*>,
    private val kind: Int,
) : (MavericksStateFactory<*, *>) -> Any {
    @OptIn(InternalMavericksApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(stateFactory: MavericksStateFactory<*, *>): Any {
        // The two branches differ only in the state class passed on. requireActivity throws if the
        // fragment is not attached, so this may run only after attachment.
        return when (kind) {
            0 ->
                MavericksViewModelProvider.get(
                    (viewModelClass as KClass<MavericksViewModel<LibraryAction>>).java,
                    LibraryAction::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        fragment._fragmentArgsProvider(),
                        fragment
                    ),
                    argumentClass.java.name,
                    initialStateFactory = stateFactory as
                        MavericksStateFactory<MavericksViewModel<LibraryAction>, LibraryAction>,
                )
            else ->
                MavericksViewModelProvider.get(
                    (viewModelClass as KClass<MavericksViewModel<MapSearchState>>).java,
                    MapSearchState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        fragment._fragmentArgsProvider(),
                        fragment
                    ),
                    argumentClass.java.name,
                    initialStateFactory = stateFactory as
                        MavericksStateFactory<MavericksViewModel<MapSearchState>, MapSearchState>,
                )
        }
    }
}
