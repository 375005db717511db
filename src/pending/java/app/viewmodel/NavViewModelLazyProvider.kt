/*
 * Supplies lazily created view models for fragments. provideLazy hands every argument unchanged to
 * a LazyStoreHolder and returns its result, while createLazyViewModel builds a fragment-bound
 * ViewModelLazy directly.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.CallbackWrapper
import app.flow.suspend.LazyStoreHolder
import app.flow.suspend.ViewModelLazyProvider
import kotlin.Lazy
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class NavViewModelLazyProvider : ViewModelLazyProvider {
    // delegate to lazy store holder
    val delegate: ViewModelLazyProvider = LazyStoreHolder()
    /**
     * Each provider instance owns its own holder, so two providers never forward to the same
     * holder object.
     */
    override fun provideLazy(
        fragment: Fragment,
        viewModelProperty: KProperty<*>,
        viewModelClass: KClass<*>,
        coordinateMatcher: (() -> String?)?,
        stateClass: KClass<*>,
        stateSaver: Boolean,
        viewModelProvider: (String?) -> ViewModelStoreOwner
    ) = delegate.provideLazy(
        fragment,
        viewModelProperty,
        viewModelClass,
        coordinateMatcher,
        stateClass,
        stateSaver,
        viewModelProvider
    )
    companion object {
        fun createLazyViewModel(
            fragment: Fragment,
            viewModelProperty: KProperty<*>,
            viewModelClass: KClass<*>,
            coordinateMatcher: (() -> String?)?,
            stateClass: KClass<*>,
            provider: (String?, String?) -> ViewModelStoreOwner,
        ): Lazy<*> {
            // The two-argument constructor ties the lazy to the fragment, so an initializer
            // failure surfaces as SdkInitException with the original error as its cause;
            // CallbackWrapper serves as the initializer function.
            return ViewModelLazy(
                fragment,
                CallbackWrapper(fragment, provider)
            )
        }
    }
}
