package tracking

import javax.inject.Provider

/**
 * The eleven providers SlopesComponent hands to the importer's activity builder
 * (recording.TrackingManagerFactory), in the order it passes them; the builder reads each with
 * get() when it builds an activity, so the positions are the meaning: the activity and action
 * queries, the parser, the season manager, the user store, the activity processor factory, the
 * processor-to-activity adapter factory, the time-zone service, the resource strings, the
 * activity-type manager and the nearby-resort repository.
 */
class TrackingDependencies(
    @JvmField val activityQueries: Provider<*>,
    @JvmField val actionQueries: Provider<*>,
    @JvmField val parser: Provider<*>,
    @JvmField val seasonStore: Provider<*>,
    @JvmField val userStore: Provider<*>,
    @JvmField val activityProcessorFactory: Provider<*>,
    @JvmField val processorToActivityAdapterFactory: Provider<*>,
    @JvmField val timeZoneService: Provider<*>,
    @JvmField val stringResources: Provider<*>,
    @JvmField val activityTypeManager: Provider<*>,
    @JvmField val nearbyResortResolver: Provider<*>,
)
