package app.sos.ui

import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import sos.SosFollowUpManager

/**
 * Mirrors SosFollowUpManager state into SosViewState while this screen is alive.
 */
class SosViewModel @AssistedInject constructor(
    @Assisted initialState: SosViewState,
    val sosManager: SosFollowUpManager,
) : BaseViewModel<SosViewState>(initialState) {

    companion object : MavericksViewModelFactory<SosViewModel, SosViewState> {
        /**
         * Returning null makes Mavericks build the initial state from the default constructor
         * values.
         */
        override fun initialState(viewModelContext: ViewModelContext): SosViewState? = null

        override fun create(
            viewModelContext: ViewModelContext,
            state: SosViewState,
        ): SosViewModel {
            // Only works inside a fragment that implements SosViewModelOwner; anything else fails
            // the casts.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment
            return (fragment as SosViewModelOwner).sosViewModelFactory.create(state)
        }
    }

    init {
        viewModelScope.launch {
            sosManager.state.collect { sos -> setState { copy(sos = sos) } }
        }
        // Registers this screen with the manager, which restores or resets a stale session.
        sosManager.addObserver()
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with addObserver in init so the manager stops counting this screen once it is
        // gone.
        sosManager.removeObserver()
    }

    /** Sets the state to what [reducer] makes of the current one (the screens' permission flags). */
    fun updateState(reducer: (SosViewState) -> Any?) = dispatch(reducer)

    /** The state as it stands once pending changes are applied. */
    fun currentState(): SosViewState = com.airbnb.mvrx.withState(this) { it }

    fun updateCode(code: String?) {
        val lastFix = sosManager.state.value.latestFix
        // The last fix is kept before the code changes, so it can still be read after the manager
        // updates.
        setState { copy(heldFix = lastFix) }
        sosManager.updateCode(code)
    }
}
