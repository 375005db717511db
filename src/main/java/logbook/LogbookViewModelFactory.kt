/*
 * Gives names to the eighteen providers of an EighteenProviderFactory. Each named ProviderSlot
 * wraps the provider at one fixed position, so the view model's factory can read dependencies by
 * name instead of by position.
 */
package logbook

/**
 * The logbook view model's providers (LogbookFragment.vmFactory). The component passes them in
 * the view model's constructor order; LogbookViewModel's factory reads them by name through
 * [providers].
 */
class LogbookViewModelFactory(holder: EighteenProviderFactory) {
    /**
     * Built once, when the factory is constructed. The holder itself is not kept after that.
     */
    val providers: Providers = Providers(holder)

    /**
     * Each slot name must match the provider at its position. Every holder field is Provider<*>,
     * so reordering these lines or the component's arguments compiles but pairs a name with the
     * wrong dependency.
     */
    class Providers(holder: EighteenProviderFactory) {
        val tripFacadeProvider = ProviderSlot(holder.first)
        val photoCacheManagerProvider = ProviderSlot(holder.second)
        val dayTrackerProvider = ProviderSlot(holder.third)
        val bulkImporterProvider = ProviderSlot(holder.fourth)
        val remoteConfigManagerProvider = ProviderSlot(holder.fifth)
        val notificationStoreProvider = ProviderSlot(holder.sixth)
        val activityFacadeProvider = ProviderSlot(holder.seventh)
        val syncManagerProvider = ProviderSlot(holder.eighth)
        val userStoreProvider = ProviderSlot(holder.ninth)
        val eventManagerProvider = ProviderSlot(holder.tenth)
        val slopesSettingsProvider = ProviderSlot(holder.eleventh)
        val accessControllerProvider = ProviderSlot(holder.twelfth)
        val seasonStoreProvider = ProviderSlot(holder.thirteenth)
        val highlightsManagerProvider = ProviderSlot(holder.fourteenth)
        val healthConnectManagerProvider = ProviderSlot(holder.fifteenth)
        val uiCoordinatorProvider = ProviderSlot(holder.sixteenth)
        val resortStoreProvider = ProviderSlot(holder.seventeenth)
        val languageManagerProvider = ProviderSlot(holder.eighteenth)
    }
}
