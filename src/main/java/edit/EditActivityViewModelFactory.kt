/*
 * Gives names to an EighteenProviderFactory's positional providers. Dependencies wraps each of
 * holder.first through holder.eighteenth in a ProviderSlot named for the dependency it carries,
 * and the outer class builds that set once, when it is constructed.
 */
package edit

import logbook.EighteenProviderFactory
import logbook.ProviderSlot

/**
 * The edit-activity view model's providers (EditActivityFragment.editActivityVmFactory). The
 * component passes them in the view model's constructor order; EditActivityViewModel's factory
 * reads them by name through [dependencies].
 */
open class EditActivityViewModelFactory(holder: EighteenProviderFactory) {
    /**
     * Made once per factory, so every read by name goes through this one set of slots.
     */
    val dependencies: Dependencies = Dependencies(holder)

    class Dependencies(holder: EighteenProviderFactory) {
        // The position-to-name pairing below is the only link to the component's constructor
        // order: swapping two lines hands the view model the wrong provider under a right-looking
        // name.
        val activityFacade = ProviderSlot(holder.first)
        val timelineDataSource = ProviderSlot(holder.second)
        val mapDataSource = ProviderSlot(holder.third)
        val nearbyResortResolver = ProviderSlot(holder.fourth)
        val activityStore = ProviderSlot(holder.fifth)
        val syncManager = ProviderSlot(holder.sixth)
        val analyticsManager = ProviderSlot(holder.seventh)
        val activityQueries = ProviderSlot(holder.eighth)
        val actionQueries = ProviderSlot(holder.ninth)
        val userStore = ProviderSlot(holder.tenth)
        val segmentProcessorFactory = ProviderSlot(holder.eleventh)
        val processorToActivityAdapterFactory = ProviderSlot(holder.twelfth)
        val stringResources = ProviderSlot(holder.thirteenth)
        val photoCacheManager = ProviderSlot(holder.fourteenth)
        val activityTypeManager = ProviderSlot(holder.fifteenth)
        val resortStore = ProviderSlot(holder.sixteenth)
        val languageManager = ProviderSlot(holder.seventeenth)
        val friendStore = ProviderSlot(holder.eighteenth)
    }
}
