/*
 * Turns a Mavericks state factory into a view model bound to one RecordFragment, with the state
 * type picked by kind. Each call builds a FragmentViewModelContext from the fragment's activity,
 * arguments and the fragment itself, then hands the class, state type, key and factory to
 * MavericksViewModelProvider.get.
 */
@file:OptIn(InternalMavericksApi::class)

package app.recording4

import app.map.search.MapSearchState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.zalmetix.slopes.ui.record.RecordFragment
import kotlin.reflect.KClass

/**
 * kind 0 provides the RecordState view model and any other kind the MapSearchState one. Both are
 * fragment-scoped and keyed by keyClass's name.
 */
class RecordFragmentViewModelProvider(
    private val viewModelClass: KClass<*>,
    private val fragment: RecordFragment,
    private val keyClass: KClass<*>,
    private val kind: Int
) : (MavericksStateFactory<*, *>) -> Any {
	/**
	 * The fragment must be attached when this runs, because requireActivity throws otherwise; the
	 * casts are unchecked, so viewModelClass and stateFactory must suit the state type that kind
	 * selects.
	 */
	@OptIn(InternalMavericksApi::class)
	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(stateFactory: MavericksStateFactory<*, *>): Any {
		// Only the exact value 0 picks RecordState; 1, -1 or any other value falls to
		// MapSearchState.
		return when (kind) {
		    // Passing keyClass's name as the key lets repeated calls in the same scope reuse a
		    // stored view model instead of creating a new one.
		    0 -> MavericksViewModelProvider.get(
		        viewModelClass.java as Class<out MavericksViewModel<RecordState>>,
		        RecordState::class.java,
		        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
		        keyClass.java.name,
		        initialStateFactory = stateFactory as MavericksStateFactory<MavericksViewModel<RecordState>, RecordState>
		    )

		    else -> MavericksViewModelProvider.get(
		        viewModelClass.java as Class<out MavericksViewModel<MapSearchState>>,
		        MapSearchState::class.java,
		        FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
		        keyClass.java.name,
		        initialStateFactory = stateFactory as MavericksStateFactory<MavericksViewModel<MapSearchState>, MapSearchState>
		    )
		}
	}
}
