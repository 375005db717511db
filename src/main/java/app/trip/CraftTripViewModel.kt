/*
 * Backs the screen that creates or edits a trip, keeping the destination list, dates, title
 * placeholder and validation error in Mavericks state. The factory takes every dependency from the
 * hosting fragment's providers. Init then uses the navigation arguments to decide whether the trip
 * is new. A new trip gets default dates and, if a resort id came along, a resort lookup job. A
 * saved trip has its stored record streamed into state. Adding a destination runs the duplicate
 * check first and refreshState afterwards, the same refresh that ends init.
 */
package app.trip

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.activity.ResortLookup
import app.activity.ResortStore
import app.activity.SeasonFormats
import app.activity.SeasonStore
import app.activity.TimeZoneFetcher as TimeZoneFacade
import app.activity.TripFacade
import app.activity.TripStore
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import app.bridge2.MappedFlow
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.db.ActivityQueries
import app.db.TripQueries
import app.flow.CombinedFlow
import app.jobs.ResortLookupJob
import app.loaders.TripLoader
import app.locale.LanguageManager
import app.model2.resolveName
import app.reducers.TripReducer
import app.sync.SyncManager
import app.text.localizedNamesOf
import app.util.GeocoderHelper
import app.util.StringResources
import trip.providers
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * tripFacade, seasonStore and argsLazy are read only in init. The other parameters are kept as
 * properties, which lets the extension functions and handlers in this package reach stores such as
 * resortStore and syncManager.
 */
class CraftTripViewModel(initialState: CraftTripState, argsLazy: NavArgsLazy<CraftTripFragmentArgs>,
                         tripFacade: TripFacade,
                         seasonStore: SeasonStore,
                         val resortStore: ResortStore,
                         val stringResources: StringResources,
                         val tripQueries: TripQueries,
                         val activityQueries: ActivityQueries,
                         val timeZoneFacade: TimeZoneFacade,
                         val syncManager: SyncManager,
                         val tripStore: TripStore,
                         val languageManager: LanguageManager,
                         val geocoderHelper: GeocoderHelper): BaseViewModel<CraftTripState>(initialState) {

    companion object : MavericksViewModelFactory<CraftTripViewModel, CraftTripState> {
        override fun create(viewModelContext: ViewModelContext, state: CraftTripState): CraftTripViewModel {
            // The cast throws unless Mavericks creates the view model from a fragment context.
            // That fragment must be a CraftTripFragment, since its vmFactory supplies the
            // providers.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<CraftTripFragment>()
            val vmFactory = fragment.vmFactory
            // The arguments are passed lazily and are first read in init.
            val argsLazy = fragment.navArgs<CraftTripFragmentArgs>()
            val providers = vmFactory.providers
            return CraftTripViewModel(
                    state,
                    argsLazy,
                    providers.tripFacade.get(),
                    providers.seasonStore.get(),
                    providers.resortStore.get(),
                    providers.stringResources.get(),
                    providers.tripQueries.get(),
                    providers.activityQueries.get(),
                    providers.timeZoneFacade.get(),
                    providers.syncManager.get(),
                    providers.tripStore.get(),
                    providers.languageManager.get(),
                    providers.geocoderHelper.get())
        }
    }

    /**
     * Set once in init: true when the navigation arguments carry no trip id or an empty one.
     */
    val isNewTrip: Boolean

    init {
        val tripId = argsLazy.value.tripId ?: ""
        isNewTrip = tripId.isEmpty()
        if (isNewTrip) {
            val resortId = argsLazy.value.resortId
            val hemisphere = seasonStore.hemisphere
            val today = LocalDate.now()
            val (seasonStart, seasonEnd) = SeasonFormats.seasonBounds(today, hemisphere)

            var defaultDate = LocalDate.now()
            // Whole months from the season start to today pick the default date. With a season
            // starting 1 November, a today of 20 December gives 1, so the date becomes 16 February
            // (start plus 3 months plus 15 days). Anything from 2 to 6 months keeps today.
            val months = ChronoUnit.MONTHS.between(seasonStart, today)
            if (months > 6) {
                // Today is in the off-season for the *last* season, so point to the upcoming season
                val nextSeasonDate = seasonEnd.plusMonths(1)
                // Looks up the season containing the date one month after the current season's
                // end, then takes that season's start plus 3 months and 15 days.
                defaultDate = SeasonFormats.seasonBounds(nextSeasonDate, hemisphere).first.plusMonths(3).plusDays(15)
            } else if (months < 2) {
                defaultDate = seasonStart.plusMonths(3).plusDays(15)
            }

            // Start and end both begin on the chosen default date.
            setState { copy(localStartDate = defaultDate, localEndDate = defaultDate) }

            // Only a non-blank resort id starts the lookup job; a null or blank one skips it.
            if (!resortId.isNullOrBlank()) {
                viewModelScope.launch(block = ResortLookupJob(this, resortId, null, 3))
            }
        } else {
            // For a saved trip, its stored record is observed as a flow. Combined with the loader,
            // each emission is reduced into state.
            val tripFlow = tripFacade.getAsFlow(tripId)
            setOnEach(CombinedFlow(MappedFlow(tripFlow, 11), TripLoader(this, null, 23), 3), TripReducer(8))
        }

        // Runs on both paths, after the default dates or the flow subscription have been set up.
        refreshState()
    }

    fun isNotDuplicate(state: CraftTripState, destination: LocationDestination): Boolean {
        // A destination counts as a duplicate only when the dates are fixed and an existing
        // destination has the same location id. With dates not fixed, the same location may be
        // added again.
        val isDuplicate = state.datesAreFixed && state.locations.any { it.location.id == destination.location.id }
        if (isDuplicate) {
            // The error goes into state for the screen to show; the caller only gets false and
            // adds nothing.
            setState { copy(error = TripValidationError.DUPLICATE_LOCATION) }
        }

        return !isDuplicate
    }

    /**
     * Builds a lookup for a place that has no resort: the default resort name from string
     * resources, the given coordinate, and every other field null, zero or false. It uses the
     * fixed id that buildSummaries also compares against.
     */
    fun createEmptyLookup(coordinate: LocationCoordinate2D): ResortLookup {
        return ResortLookup(
                "00000000-0000-0000-0000-000000000000",
                stringResources.getString(R.string.resort_name_default).localizedNamesOf(),
                null,
                coordinate,
                0.0,
                null,
                null,
                null,
                null,
                false,
                null)
    }

    /** A destination the picker returned: added at the end unless it duplicates one while the dates are fixed. */
    fun setIntentDestination(destination: LocationDestination) {
        // The check reads the snapshot from withState. The append goes through setState, so it
        // adds to whatever list is current when that reducer runs.
        withState { state ->
            if (isNotDuplicate(state, destination)) {
                setState { copy(locations = locations + destination) }
                // Refreshes only when the destination was accepted.
                refreshState()
            }
        }
    }

    /**
     * The name a trip shows until the user types one: the one resort, else the one country, all
     * its destinations share; empty when they differ.
     */
    fun updateAutoGeneratedTitle() = withState { state ->
        val places = state.locations.map { it.location }.filter { !it.isNilId }
        // Names are resolved for the current language before distinct, so two destinations at the
        // same resort count once.
        val names = places.map { it.localizedNames.resolveName(it.id, languageManager) }.distinct()
        // Two destinations at one resort give that resort's name, and two resorts in one country
        // give the country. Resorts in two countries, or no destinations at all, give an empty
        // string.
        val title = names.singleOrNull() ?: places.mapNotNull { it.country }.distinct().singleOrNull() ?: ""
        setState { copy(namePlaceholder = title) }
    }

    /** The picked start (or end) date of the destination at index, from its date picker. */
    fun setStartDate(index: Int, date: LocalDate) = runWithState(TripItemDateSetter(this, index, date, 0))
    /**
     * Same setter as setStartDate, told apart only by its last argument.
     */
    fun setEndDate(index: Int, date: LocalDate) = runWithState(TripItemDateSetter(this, index, date, 1))

    /** setState under the name a destination's date setter calls it by. */
    fun setDefaultCode(reducer: (CraftTripState) -> CraftTripState) = dispatch(reducer)

    /**
     * Called at the end of init and again after every accepted destination.
     */
    fun refreshState() {
        runWithState(app.trip.ui.TripStateAction(this, 3))
    }

    /**
     * Called last after the trip's own start or end changes (TripDateChangeHandler), once the
     * destinations, past-dates and itinerary checks have run; no line says more follows.
     */
    fun onDatesChanged() {}
}
