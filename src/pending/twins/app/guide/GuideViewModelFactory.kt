/*
 * Resolves the view model for a guide fragment from a state factory, keyed by the JVM name of
 * keyClass and scoped to the fragment and its activity through a FragmentViewModelContext. Kind 0
 * asks for a view model over GuideState and every other kind asks for one over GuideSheetState;
 * apart from that, the two branches make the same call.
 */
package app.guide

import app.sheet.GuideSheetState
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.zalmetix.slopes.ui.guide.GuideFragment
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class GuideViewModelFactory(
    val viewModelClass: KClass<*>,
    val fragment: GuideFragment,
    val keyClass: KClass<*>,
    val type: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (type) {
            0 -> {
                // The value must be a state factory for the matching state type; the generic cast
                // is unchecked, so a mismatch only shows up later.
                val stateFactory = value as MavericksStateFactory<MavericksViewModel<GuideState>, GuideState>
                // The provider looks the view model up under the key, so the same keyClass and
                // fragment reach the same instance, and stateFactory supplies the first state only
                // when one is created.
                MavericksViewModelProvider.get(
                    viewModelClass.java as Class<MavericksViewModel<GuideState>>,
                    GuideState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        fragment._fragmentArgsProvider(),
                        fragment
                    ),
                    keyClass.java.getName(),
                    initialStateFactory = stateFactory
                )
            }
            else -> {
                val stateFactory = value as MavericksStateFactory<MavericksViewModel<GuideSheetState>, GuideSheetState>
                MavericksViewModelProvider.get(
                    viewModelClass.java as Class<MavericksViewModel<GuideSheetState>>,
                    GuideSheetState::class.java,
                    FragmentViewModelContext(
                        fragment.requireActivity(),
                        fragment._fragmentArgsProvider(),
                        fragment
                    ),
                    keyClass.java.getName(),
                    initialStateFactory = stateFactory
                )
            }
        }
    }
}
