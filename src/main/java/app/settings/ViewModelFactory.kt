@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.settings

import androidx.fragment.app.Fragment
import app.flow.suspend.FragmentArgs
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.StateFactory
import app.bridge2.ViewModelCreator
import app.logbook.search.LogbookSearchState
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * One function object that, depending on variant, either looks up a view model for a fragment
 * (argument is a StateFactory) or runs a camera animation (argument is a CameraPlugin); fields are
 * reused across both uses, so their meaning depends on variant.
 */
class ViewModelFactory : Lambda<Any?>, (Any?) -> Any? {
    // Selects which view model lookup or camera animation this function performs.
    @JvmField val variant: Int
    /**
     * Holds the fragment for view model variants and the animator listener for camera variants;
     * each branch casts it to the type it expects, so a mismatched variant fails with a
     * ClassCastException.
     */
    @JvmField val target: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(fragment: Fragment, viewModelClass: KClass<*>, keyClass: KClass<*>, variant: Int) : super(1) {
        this.variant = variant
        target = fragment
        first = viewModelClass
        second = keyClass
    }

    /**
     * Same fields as the first constructor with the parameters in a different order, used for the
     * variants that search parent fragments.
     */
    constructor(viewModelClass: KClass<*>, fragment: Fragment, keyClass: KClass<*>, variant: Int) : super(1) {
        this.variant = variant
        first = viewModelClass
        target = fragment
        second = keyClass
    }

    /**
     * Every branch reads second's class name as the view model key, so two lookups with the same
     * key class and the same owner share one view model instance.
     */
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            22 -> {
                val stateFactory = arg as StateFactory
                val viewModelClass = (first as KClass<*>).java
                val fragment = target as LogbookSearchFragment
                val activity = fragment.requireActivity()
                val stateClass = LogbookSearchState::class.java
                val args = FragmentArgs.of(fragment)
                ViewModelCreator.create(viewModelClass, stateClass, FragmentViewModelContext(activity, args, fragment), (second as KClass<*>).java.name, stateFactory = stateFactory)
            }
            else -> throw IllegalArgumentException("ViewModelFactory variant $variant is not in the build")
        }
    }
}
