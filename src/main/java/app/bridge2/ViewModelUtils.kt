@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.bridge2

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.asMavericksArgs
import java.io.Serializable
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Helpers the screens call around their Mavericks view models: reading the state, the fragment
 * arguments Mavericks passes on, and lazy view model delegates.
 */
object ViewModelUtils {

    /** Runs [block] with the view model's current state and returns its result. */
    @JvmStatic
    fun <S : MavericksState, R> withState(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
        com.airbnb.mvrx.withState(viewModel, block)

    /** Binds the current state, as withState; screens call it from invalidate on each change. */
    @JvmStatic
    fun <S : MavericksState, R> observe(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> observeOn(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> dispatchAction(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> launch(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    /** Fragment arguments in the form Mavericks reads back (under Mavericks.KEY_ARG). */
    @JvmStatic
    fun toArgs(args: Any): Bundle = when (args) {
        is Parcelable -> args.asMavericksArgs()
        is Serializable -> args.asMavericksArgs()
        else -> throw IllegalArgumentException("Arguments must be Parcelable or Serializable: ${args.javaClass.name}")
    }

    @JvmStatic
    fun toBundle(args: Any): Bundle = toArgs(args)

    @JvmStatic
    fun wrap(args: Any): Bundle = toArgs(args)

    @JvmStatic
    fun createArgs(args: Any): Bundle = toArgs(args)

    /** The arguments Mavericks hands to the fragment's view models (null when it has none). */
    @JvmStatic
    fun ownerOf(fragment: Fragment): Any? = fragment._fragmentArgsProvider()

    @JvmStatic
    fun findOwner(fragment: Fragment): Any? = ownerOf(fragment)

    /**
     * Called from a factory's initialState that leaves the initial state to Mavericks (built from
     * the fragment arguments); returns null for that.
     */
    @JvmStatic
    fun unsupportedInitialState(viewModelContext: ViewModelContext): Any? = null

    /** Lazy view model for a fragment, built by [viewModelProvider] on first use. */
    @JvmStatic
    fun <T, VM : MavericksViewModel<*>> viewModelDelegate(
        fragment: T,
        viewModelClass: KClass<VM>,
        keyFactory: () -> String,
        stateClass: KClass<*>,
        existingViewModel: Boolean,
        viewModelProvider: (Nothing) -> Any?
    ): Lazy<VM> where T : Fragment, T : MavericksView =
        delegateFactory.createLazyViewModel(fragment, null, viewModelClass, keyFactory, stateClass, existingViewModel, viewModelProvider)

    @JvmField
    val delegateFactory = DelegateFactory()

    /**
     * Builds lazy view model delegates through Mavericks' delegate factory, so the fragment is
     * invalidated on each state change once the view model exists.
     */
    class DelegateFactory {
        @Suppress("UNCHECKED_CAST")
        fun <T, VM : MavericksViewModel<*>> createLazyViewModel(
            fragment: T,
            property: KProperty<*>?,
            viewModelClass: KClass<VM>,
            keyFactory: () -> String,
            stateClass: KClass<*>,
            existingViewModel: Boolean,
            viewModelProvider: (Nothing) -> Any?
        ): Lazy<VM> where T : Fragment, T : MavericksView =
            delegate<T, MavericksState, MavericksViewModel<MavericksState>>(
                fragment,
                property ?: viewModelClass.simpleProperty(),
                viewModelClass as KClass<MavericksViewModel<MavericksState>>,
                keyFactory,
                stateClass as KClass<MavericksState>,
                existingViewModel,
                viewModelProvider as (MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>) -> MavericksViewModel<MavericksState>
            ) as Lazy<VM>

        fun <T, VM : MavericksViewModel<*>> createViewModelLazy(
            fragment: T,
            property: KProperty<*>?,
            viewModelClass: KClass<VM>,
            keyFactory: () -> String,
            stateClass: KClass<*>,
            existingViewModel: Boolean,
            viewModelProvider: (Nothing) -> Any?
        ): Lazy<VM> where T : Fragment, T : MavericksView =
            createLazyViewModel(fragment, property, viewModelClass, keyFactory, stateClass, existingViewModel, viewModelProvider)

        fun <T, VM : MavericksViewModel<*>> create(
            fragment: T,
            property: KProperty<*>?,
            viewModelClass: KClass<VM>,
            keyFactory: () -> String,
            stateClass: KClass<*>,
            existingViewModel: Boolean,
            viewModelProvider: (Nothing) -> Any?
        ): Lazy<VM> where T : Fragment, T : MavericksView =
            createLazyViewModel(fragment, property, viewModelClass, keyFactory, stateClass, existingViewModel, viewModelProvider)

        private fun <T, S : MavericksState, VM : MavericksViewModel<S>> delegate(
            fragment: T,
            property: KProperty<*>,
            viewModelClass: KClass<VM>,
            keyFactory: () -> String,
            stateClass: KClass<S>,
            existingViewModel: Boolean,
            viewModelProvider: (MavericksStateFactory<VM, S>) -> VM
        ): Lazy<VM> where T : Fragment, T : MavericksView =
            com.airbnb.mvrx.Mavericks.viewModelDelegateFactory.createLazyViewModel(
                fragment, property, viewModelClass, keyFactory, stateClass, existingViewModel, viewModelProvider
            )
    }

    /** Mavericks only reads the property's name (for error messages); this stands in when none is given. */
    private fun KClass<*>.simpleProperty(): KProperty<*> = ViewModelUtils::delegateFactory
}

/** Finds or creates a view model in the context's owner, as Mavericks' provider does. */
object ViewModelCreator {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun create(
        viewModelClass: Class<*>,
        stateClass: Class<*>,
        viewModelContext: ViewModelContext,
        key: String,
        stateFactory: Any?,
        forExistingViewModel: Boolean = false
    ): MavericksViewModel<*> = MavericksViewModelProvider.get(
        viewModelClass as Class<MavericksViewModel<MavericksState>>,
        stateClass as Class<MavericksState>,
        viewModelContext,
        key,
        forExistingViewModel,
        (stateFactory as MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>?)
            ?: com.airbnb.mvrx.RealMavericksStateFactory()
    )

    /** [create] with Kotlin's default-argument mask; bit 16 leaves forExistingViewModel false. */
    @JvmStatic
    fun createViewModel(
        viewModelClass: Class<*>,
        stateClass: Class<*>,
        viewModelContext: ViewModelContext,
        key: String,
        stateFactory: Any?,
        defaultMask: Int
    ): MavericksViewModel<*> = create(viewModelClass, stateClass, viewModelContext, key, stateFactory, false)
}
