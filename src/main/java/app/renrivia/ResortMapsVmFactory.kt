package app.renrivia

import app.activity.ResortRepositoryDefaults
import app.feedback.PassStatusManager
import app.library.ThreeEntryHolder
import app.offline.OfflineMapsManager
import javax.inject.Provider

/**
 * The trail maps screen's vmFactory (FragmentInjectorFactory2 slot 20): its providers, in the
 * holder's order, are the pass status, the resort store and the offline maps manager.
 */
class ResortMapsVmFactory(holder: ThreeEntryHolder) {
    val delegateFactory = ResortMapsProviders(holder)
}

/** The trail map view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class ResortMapsProviders(holder: ThreeEntryHolder) {
    val accessControllerProvider: Provider<PassStatusManager> = holder.first as Provider<PassStatusManager>
    val resortStoreProvider: Provider<ResortRepositoryDefaults> = holder.second as Provider<ResortRepositoryDefaults>
    val offlineMapsManagerProvider: Provider<OfflineMapsManager> = holder.third as Provider<OfflineMapsManager>
}
