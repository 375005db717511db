package recording

import app.activity.ActivityFacade
import app.sync.SyncManager
import javax.inject.Provider
import library.PairProviderFactory

/**
 * Injected into the complete-recording dialog as its vmFactory: the view model reads its two
 * dependencies from [tracker] when Mavericks creates it. The component passes the providers in the
 * view model's constructor order: the activity facade, then the sync manager.
 */
class CompleteRecordingViewModelFactory(providers: PairProviderFactory) {
    @Suppress("UNCHECKED_CAST")
    val tracker = CompleteRecordingProviders(
        providers.first as Provider<ActivityFacade>,
        providers.second as Provider<SyncManager>,
    )
}

/** The complete-recording view model's providers by name. */
class CompleteRecordingProviders(
    val activityFacade: Provider<ActivityFacade>,
    val syncManager: Provider<SyncManager>,
)
