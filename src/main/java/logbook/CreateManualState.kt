package logbook

import app.activity.LocationSelection
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.records.HourMinute
import app.records.SportType
import app.records.SportType2
import java.time.Instant

/**
 * The defaults are an empty form: resort selection allowed, not valid, and the async fields empty.
 * CreateManualUpdater destructures these fields by position.
 */
data class CreateManualState(
        val date: Instant? = null,
        val startTime: HourMinute? = null,
        val endTime: HourMinute? = null,
        val equipmentType: SportType2? = null,
        val sportType: SportType? = null,
        val allowResortSelection: Boolean = true,
        val location: LocationSelection? = null,
        val onlineResorts: Async<*> = Uninitialized,
        val visitedResorts: Async<*> = Uninitialized,
        val isValid: Boolean = false,
        val offsetResponse: Async<out Any> = Uninitialized,
        val newActivityId: Async<out Any> = Uninitialized
) : MavericksState {
    /** Whether the user has filled in anything yet. */
    val hasChanges: Boolean
        get() = date != null || startTime != null || endTime != null || sportType != null || location != null

    /** Whether the day can be saved (every field valid; see [isValid]). */
    val canSave: Boolean
        get() = isValid

    /** The chosen location's address, as the location editor starts from. */
    val formattedAddress: String?
        get() = location?.location?.locationName
}
