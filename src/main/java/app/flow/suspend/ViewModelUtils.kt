@file:OptIn(com.airbnb.mvrx.InternalMavericksApi::class)

package app.flow.suspend

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksStateFactory
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.RealMavericksStateFactory
import kotlin.reflect.KClass
import com.airbnb.mvrx.ViewModelContext

/**
 * Helpers the flow-based screens call around their view models: reading the state, Mavericks
 * fragment arguments, and finding or creating view models.
 */
object ViewModelUtils {
    private val bridge = app.bridge2.ViewModelUtils

    @JvmStatic
    fun <S : MavericksState, R> withState(viewModel: MavericksViewModel<S>, block: (S) -> R): R =
        com.airbnb.mvrx.withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> launch(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> subscribe(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> runAction(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> runWith(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> onSwitchPressed(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> collect(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    @JvmStatic
    fun <S : MavericksState, R> collectLatest(viewModel: MavericksViewModel<S>, block: (S) -> R): R = withState(viewModel, block)

    /** Runs [block] with the current states of both view models. */
    @JvmStatic
    fun <A : MavericksState, B : MavericksState, R> collectState(
        viewModel1: MavericksViewModel<A>,
        viewModel2: MavericksViewModel<B>,
        block: (A, B) -> R
    ): R = com.airbnb.mvrx.withState(viewModel1, viewModel2, block)

    /** The arguments Mavericks hands to the fragment's view models (null when it has none). */
    @JvmStatic
    fun resolveOwner(fragment: Fragment): Any? = bridge.ownerOf(fragment)

    @JvmStatic
    fun fragmentArgs(fragment: Fragment): Any? = bridge.ownerOf(fragment)

    @JvmStatic
    fun getStoreOwner(fragment: Fragment): Any? = bridge.ownerOf(fragment)

    @JvmStatic
    fun toBundle(args: Any): Bundle = bridge.toArgs(args)

    @JvmStatic
    fun toArgumentsBundle(args: Any): Bundle = bridge.toArgs(args)

    @JvmStatic
    fun argumentsOf(args: Any): Bundle = bridge.toArgs(args)

    /** For factories that leave the initial state to Mavericks; nothing to check here. */
    @JvmStatic
    fun verifyContext(viewModelContext: ViewModelContext): Any? = null

    @JvmStatic
    fun initialState(viewModelContext: ViewModelContext): Any? = null

    /**
     * Finds the view model stored under [key] in the context's owner, or creates it there with
     * [stateFactory]. With [forExistingViewModel] it only looks it up, and throws
     * ViewModelDoesNotExistException when there is none.
     */
    @JvmStatic
    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun get(
        viewModelClass: Class<*>,
        stateClass: Class<*>,
        viewModelContext: ViewModelContext,
        key: String,
        forExistingViewModel: Boolean = false,
        stateFactory: Any? = null
    ): MavericksViewModel<*> = MavericksViewModelProvider.get(
        viewModelClass as Class<MavericksViewModel<MavericksState>>,
        stateClass as Class<MavericksState>,
        viewModelContext,
        key,
        forExistingViewModel,
        (stateFactory as MavericksStateFactory<MavericksViewModel<MavericksState>, MavericksState>?) ?: RealMavericksStateFactory()
    )

    fun get(
        viewModelClass: KClass<*>,
        stateClass: KClass<*>,
        viewModelContext: ViewModelContext,
        key: String,
        forExistingViewModel: Boolean = false,
        stateFactory: Any? = null
    ): MavericksViewModel<*> = get(viewModelClass.java, stateClass.java, viewModelContext, key, forExistingViewModel, stateFactory)

    @JvmField
    val delegateFactory = app.bridge2.ViewModelUtils.delegateFactory

    @JvmField
    val viewModelDelegateFactory = app.bridge2.ViewModelUtils.delegateFactory
}

/**
 * Finds or creates a view model; a null state factory means only an existing one is looked up
 * (ViewModelDoesNotExistException when there is none).
 */
class LazyStoreHolder {
    companion object {
        @JvmStatic
        fun create(
            viewModelClass: Class<*>,
            stateClass: Class<*>,
            viewModelContext: ViewModelContext,
            key: String,
            stateFactory: Any?
        ): MavericksViewModel<*> =
            ViewModelUtils.get(viewModelClass, stateClass, viewModelContext, key, stateFactory == null, stateFactory)
    }
}
