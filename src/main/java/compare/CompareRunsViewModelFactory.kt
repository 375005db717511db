package compare

import androidx.navigation.NavArgsLazy
import app.dispatch2.CompareRunsFragmentArgs
import app.dispatch2.CompareRunsState
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import highlights.NineProviderFactory
import logbook.ProviderSlot

/**
 * Builds the compare-runs view model (CompareRunsFragment.vmFactory) from the component's nine
 * providers, given in the view model's constructor order, and the screen's state and arguments.
 */
class CompareRunsViewModelFactory(val providers: NineProviderFactory) {
    fun create(initialState: CompareRunsState, argsLazy: NavArgsLazy<CompareRunsFragmentArgs>): CompareRunsViewModel =
        CompareRunsViewModel(
            initialState,
            argsLazy,
            ProviderSlot(providers.first).get(),
            ProviderSlot(providers.second).get(),
            ProviderSlot(providers.third).get(),
            ProviderSlot(providers.fourth).get(),
            ProviderSlot(providers.fifth).get(),
            ProviderSlot(providers.sixth).get(),
            ProviderSlot(providers.seventh).get(),
            ProviderSlot(providers.eighth).get(),
            ProviderSlot(providers.ninth).get(),
        )
}
