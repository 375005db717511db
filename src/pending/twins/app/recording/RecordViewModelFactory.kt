/*
 * Builds a view model for a RecordFragment through LazyStoreHolder, choosing the state class by
 * kind. The fragment supplies the activity, store owner and fragment for the
 * FragmentViewModelContext, and the name of stateClass is passed along with the incoming
 * stateFactory.
 */
package app.recording

import com.airbnb.mvrx.FragmentViewModelContext
import app.flow.suspend.LazyStoreHolder
import com.airbnb.mvrx.MavericksStateFactory
import app.flow.suspend.ViewModelUtils
import app.mapsearch.MapSearchState
import com.zalmetix.slopes.ui.record.RecordFragment
import kotlin.reflect.KClass

class RecordViewModelFactory(
    val modelClass: KClass<*>,
    val fragment: RecordFragment,
    val stateClass: KClass<*>,
    val kind: Int,
): (MavericksStateFactory<*, *>) -> Any {

    override fun invoke(stateFactory: MavericksStateFactory<*, *>): Any {
        // A kind of 0 selects RecordState, and any other value, such as 1 or -1, selects
        // MapSearchState.
        when (kind) {
            0 -> {

                // requireActivity throws if the fragment has no activity, so invoke must run while
                // the fragment is attached.
                return LazyStoreHolder.getOrCreate(
                    modelClass.java,
                    RecordState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        ViewModelUtils.getStoreOwner(fragment),
                        fragment
                    ),
                    stateClass.java.name,
                    stateFactory,
                    16
                );
            }
            else -> {

                // This is the same call as the kind 0 branch, differing only in the state class
                // passed.
                return LazyStoreHolder.getOrCreate(
                    modelClass.java,
                    MapSearchState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        ViewModelUtils.getStoreOwner(fragment),
                        fragment
                    ),
                    stateClass.java.name,
                    stateFactory,
                    16
                );
            }
        }
    }
}
