package highlights

import logbook.ProviderSlot

/**
 * Builds the highlights view model (HighlightsDialogFragment.vmFactory) from the component's nine
 * providers, given in the view model's constructor order.
 */
class HighlightsViewModelFactory(val providers: NineProviderFactory) {
    // The sheet's view model reads the user store (the ninth provider) to find the user's own rank.
    fun create(initialState: HighlightsState): app.highlights.HighlightsViewModel =
        app.highlights.HighlightsViewModel(
            initialState, providers.first.get() as com.zalmetix.slopes.db.ActivityQueries, providers.second.get() as app.util7.ResourceStrings,
            providers.third.get() as com.zalmetix.slopes.data.ResortStore, providers.fourth.get() as app.stats2.LocaleHelper,
            providers.fifth.get() as app.activity.ActivityFacade, providers.sixth.get() as app.util.DrawableLoader,
            providers.seventh.get() as app.activity.FriendStore, providers.eighth.get() as com.zalmetix.slopes.data.FriendFacade,
            ProviderSlot(providers.ninth).get(),
        )
}
