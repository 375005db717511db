/*
 * Gives the eleven untyped providers of an ElevenProviderFactory their real types, so the trip
 * planner's view-model factory can call get() without casting. The providers extension builds a
 * new CraftTripProviders from delegateFactory on every read. Each cast is unchecked because of
 * erasure, so a provider in the wrong slot fails only where its get() result is used.
 */
package trip

import app.activity.ResortStore
import app.activity.SeasonStore
import app.activity.TimeZoneFetcher as TimeZoneFacade
import app.activity.TripFacade
import app.activity.TripStore
import app.db.ActivityQueries
import app.db.TripQueries
import app.locale.LanguageManager
import app.sync.SyncManager
import app.util.GeocoderHelper
import app.util.StringResources
import javax.inject.Provider
import planning.ElevenProviderFactory

/**
 * The trip planner view model's providers by name, in its constructor's order: the component's
 * eleven providers fill first..eleventh in this order.
 */
@Suppress("UNCHECKED_CAST")
class CraftTripProviders(factory: ElevenProviderFactory) {
    /**
     * Slot and type are paired by position alone: swapping two lines here hands the view model the
     * wrong object without any error at this point.
     */
    val tripFacade = factory.first as Provider<TripFacade>
    val seasonStore = factory.second as Provider<SeasonStore>
    val resortStore = factory.third as Provider<ResortStore>
    val stringResources = factory.fourth as Provider<StringResources>
    val tripQueries = factory.fifth as Provider<TripQueries>
    val activityQueries = factory.sixth as Provider<ActivityQueries>
    /**
     * TimeZoneFacade is this file's import alias for app.activity.TimeZoneFetcher.
     */
    val timeZoneFacade = factory.seventh as Provider<TimeZoneFacade>
    val syncManager = factory.eighth as Provider<SyncManager>
    val tripStore = factory.ninth as Provider<TripStore>
    val languageManager = factory.tenth as Provider<LanguageManager>
    val geocoderHelper = factory.eleventh as Provider<GeocoderHelper>
}

/** What CraftTripViewModel's factory reads the providers by. */
val CraftTripViewModelFactory.providers: CraftTripProviders
    get() = CraftTripProviders(delegateFactory)
