package com.zalmetix.slopes.ui.logbook

import app.activity.DefaultActivityStore
import app.activity.LocationSelection
import app.activity.ResortLookup
import com.zalmetix.slopes.data.toLookup
import kotlinx.coroutines.launch
import app.activity.TimeZoneFetcher
import app.db.ActionHandler
import app.bridge2.ViewModel
import app.records.TrackSource
import app.sync.SplitActivityLauncher
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.OffsetResponse
import highlights.NineProviderFactory
import kotlinx.coroutines.Dispatchers
import logbook.CreateManualViewModelFactory
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID

/** The manual-day form's state, under the name the screen uses. */
typealias CreateManualState = logbook.CreateManualState

/** The screen that holds the manual-day form's providers (CreateManualFragment). */
interface CreateManualHost {
    val vmFactory: CreateManualViewModelFactory
}

/**
 * The manual-day form (CreateManualFragment.viewModel): the pickers' results reach the state
 * through [dispatch] (TimePickerCallback, the date and resort updaters). [providers] are the
 * screen's (the time zone lookup first, the activity store second, the sync manager fourth).
 */
class CreateManualViewModel(initialState: CreateManualState, private val providers: NineProviderFactory? = null) :
    ViewModel<CreateManualState>(initialState) {

    init {
        // Whether the day can be saved follows each change of the form (ActionHandler kind 28).
        onEach { state -> dispatch(ActionHandler(28, state)) }
    }

    /** Runs [block] with the current form on the caller's (main) thread; [viewBound] is whether the caller's view must still be up. */
    fun viewState(viewBound: Boolean = true, block: (CreateManualState) -> Unit) = com.airbnb.mvrx.withState(this, block)

    /** Looks up the zone offset at the chosen place on the chosen day (saving needs it); waits until both are chosen. */
    fun reverseGeocode() = withState { state ->
        val place = state.location?.location ?: return@withState
        val date = state.date ?: return@withState
        val timeZones = providers?.first?.get() as TimeZoneFetcher
        suspend { timeZones.fetchTimeZoneOffset(place.coordinate.latitude, place.coordinate.longitude, date) }
            .execute(Dispatchers.IO) { copy(offsetResponse = it) }
    }

    /**
     * The resort picked in the location search ([SlopesNavigator.editLocation]) becomes the day's
     * place (looked up, or synced when not stored), then the zone offset is looked up again; an
     * unknown resort changes nothing.
     */
    fun selectResort(resortId: String) {
        val resorts = (providers?.ninth?.get() as app.location.ResortRepository).resortSyncer
        viewModelScope.launch(Dispatchers.IO) {
            val lookup = resorts.getOrSync(resortId)?.toLookup()?.run {
                ResortLookup(id, localizedNames, locationName, coordinate, distance, logoUrl, country, adminArea, partOf, useGroupNaming, closedOn)
            } ?: return@launch
            setState { copy(location = LocationSelection(lookup, true)) }
            reverseGeocode()
        }
    }

    /**
     * Stores the day as a new manual activity at the chosen place, sport and times (in the zone
     * offset looked up) and syncs it; newActivityId gets its id. The placeholder resort (no known
     * resort) always makes the day backcountry. Does nothing until the form is
     * valid and the offset is known.
     */
    fun save() = withState { state ->
        val offset = state.offsetResponse() as OffsetResponse? ?: return@withState
        val date = state.date ?: return@withState
        val (startTime, endTime) = (state.startTime ?: return@withState) to (state.endTime ?: return@withState)
        if (!state.isValid) return@withState
        val store = providers?.second?.get() as DefaultActivityStore
        val sync = providers.fourth.get() as SplitActivityLauncher
        val place = state.location?.location
        suspend {
            val zone = ZoneOffset.ofHours(offset.offset)
            val day = date.atOffset(ZoneOffset.UTC).toLocalDate()
            val start = day.atTime(startTime.hour, startTime.minute).toInstant(zone)
            val end = day.atTime(endTime.hour, endTime.minute).toInstant(zone)
            val id = UUID.randomUUID().toString().lowercase(Locale.US)
            store.storeActivity(ActivityResponse(
                id = id, originDevice = sync.getOrCreateDeviceId(), resortIds = listOfNotNull(place?.id),
                resortNames = listOfNotNull(place?.let { it.localizedNames.defaultName.ifEmpty { it.locationName } }), timezoneOffset = zone, equipmentType = state.equipmentType!!,
                sportType = if (place?.isNilId == true) app.records.SportType.SNOW_BACKCOUNTRY else state.sportType!!, source = TrackSource.MANUAL, start = start, end = end, recordStart = start,
                recordEnd = end, favorite = false, processedByBuild = 0, forceReprocess = false,
                centerLat = place?.coordinate?.latitude ?: 0.0, centerLong = place?.coordinate?.longitude ?: 0.0, distance = 0.0,
                peakAltitude = 0.0, altitudeOffset = null, vertical = 0.0, topSpeed = 0.0,
            ))
            store.markPendingUpload(id, emptyList(), true)
            sync.startFullSync()
            id
        }.execute(Dispatchers.IO) { copy(newActivityId = it) }
    }

    companion object : MavericksViewModelFactory<CreateManualViewModel, CreateManualState> {
        override fun create(viewModelContext: ViewModelContext, state: CreateManualState): CreateManualViewModel =
            CreateManualViewModel(state, ((viewModelContext as FragmentViewModelContext).fragment as CreateManualHost).vmFactory.providers)
    }
}

/** The activity type picker's host, under the name the manual-day screen implements. */
typealias ActivityTypePickerHost = app.location.parcel.FeedbackHost

/** The navigator the manual-day screen opens the location editor with. */
typealias SlopesNavigator = app.navigation.SlopesNavigator
