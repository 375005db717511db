/*
 * Builds a Mavericks view model for a ResortFragment when called with a state factory, picking the
 * state class from mode. Both branches cast the argument, wrap the fragment's activity and
 * arguments in a FragmentViewModelContext, and hand these to ViewModelProvider.get together with
 * the key class name. It must be invoked only after the fragment is attached.
 */
package app.resorts

import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksStateFactory
import app.core.ViewModelProvider
import app.core.fragmentArgs
import app.premium.PremiumState
import com.zalmetix.slopes.ui.resorts.ResortFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * mode 0 builds the view model with ResortState; any other mode uses PremiumState.
 */
class ViewModelFactoryLambda(
    private val viewModelClass: KClass<*>,
    private val fragment: ResortFragment,
    private val keyClass: KClass<*>,
    private val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * p1 must be a StateFactory or the cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        // Only the value 0 selects the first branch; every other value, negative ones included,
        // falls through to else.
        when (mode) {
            0 -> {
                val stateFactory = p1 as MavericksStateFactory<*, *>
                val viewModelJavaClass = viewModelClass.java
                // requireActivity throws if the fragment is not attached, so this must run after
                // attachment.
                val activity = fragment.requireActivity()
                val stateClass = ResortState::class.java
                val args = fragmentArgs(fragment)
                // The key is the Java binary name of keyClass, so a nested key class yields a name
                // like Outer$Inner.
                return ViewModelProvider.get(
                    viewModelJavaClass,
                    stateClass,
                    FragmentViewModelContext(activity, args, fragment),
                    keyClass.java.name,
                    initialStateFactory = stateFactory
                )
            }
            else -> {
                // This branch repeats mode 0's steps exactly and differs only in the state class
                // chosen below.
                val stateFactory = p1 as MavericksStateFactory<*, *>
                val viewModelJavaClass = viewModelClass.java
                val activity = fragment.requireActivity()
                val stateClass = PremiumState::class.java
                val args = fragmentArgs(fragment)
                return ViewModelProvider.get(
                    viewModelJavaClass,
                    stateClass,
                    FragmentViewModelContext(activity, args, fragment),
                    keyClass.java.name,
                    initialStateFactory = stateFactory
                )
            }
        }
    }
}
