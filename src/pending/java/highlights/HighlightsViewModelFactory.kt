package highlights

import logbook.ProviderSlot

/**
 * Builds the highlights view model (HighlightsDialogFragment.vmFactory) from the component's nine
 * providers, given in the view model's constructor order.
 */
class HighlightsViewModelFactory(val providers: NineProviderFactory) {
    fun create(initialState: HighlightsState): StatsViewModel =
        StatsViewModel(
            initialState,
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
