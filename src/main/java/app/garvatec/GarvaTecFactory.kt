package app.garvatec

import app.activity.PreferenceRepository
import app.activity.StoreHolder
import app.library.ThreeEntryHolder
import javax.inject.Provider
import terrain.DemService

/**
 * The route profile screen's vmFactory (FragmentInjectorFactory2 slot 22): its providers, in the
 * holder's order, are the user library store, the user library facade and the elevation service.
 */
class GarvaTecFactory(holder: ThreeEntryHolder) {
    val delegateFactory = GarvaTecProviders(holder)
}

/** The route profile view model's providers by name. */
@Suppress("UNCHECKED_CAST")
class GarvaTecProviders(holder: ThreeEntryHolder) {
    val userLibraryStoreProvider: Provider<StoreHolder> = holder.first as Provider<StoreHolder>
    val userLibraryFacadeProvider: Provider<PreferenceRepository> = holder.second as Provider<PreferenceRepository>
    val demServiceProvider: Provider<DemService> = holder.third as Provider<DemService>
}
