package highlights

import logbook.ProviderSlot

/**
 * Builds the highlights view model (HighlightsDialogFragment.vmFactory) from the component's nine
 * providers, given in the view model's constructor order.
 */
class HighlightsViewModelFactory(val providers: NineProviderFactory) {
    // The sheet's view model reads the user store (the ninth provider) to find the user's own rank.
    fun create(initialState: HighlightsState): app.highlights.HighlightsViewModel =
        app.highlights.HighlightsViewModel(initialState, ProviderSlot(providers.ninth).get())
}
