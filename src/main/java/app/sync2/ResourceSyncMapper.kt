/*
 * Maps one value to another, with the mapping fixed by the numeric kind given at construction: it
 * sets SosViewState request flags, sets or clears a CraftTripState error, builds prefixed key
 * strings from a ResourceSync id, or fetches a fragment's parent. Each branch casts its input to
 * the type it expects, so a value of the wrong type throws ClassCastException.
 */
package app.sync2

import librarymembers.*
import com.airbnb.mvrx.Uninitialized
import app.sos.ui.SosViewState
import androidx.fragment.app.Fragment
import app.trip.CraftTripState
import app.trip.TripValidationError
import com.zalmetix.slopes.vo.ResourceSync
import kotlinx.serialization.InternalSerializationApi

/**
 * An instance always applies the same branch, and a kind with no branch throws
 * IllegalArgumentException on every call.
 */
class ResourceSyncMapper(val kind: Int) : (Any?) -> Any? {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            12 -> (value as SosViewState).copy(preciseRequested = true)
            13 -> (value as SosViewState).copy(locationRequested = true)
            // Clears any validation error and the saved trip's id.
            21 -> (value as CraftTripState).copy(error = null, craftedTripId = Uninitialized)
            // For a ResourceSync whose id is 7 this gives "LOCAL_SYNC_NOTIFICATION_7".
            3 -> "$LOCAL_SYNC_NOTIFICATION_PREFIX${(value as ResourceSync).id}"
            4 -> "$REMOTE_SYNC_NOTIFICATION_PREFIX${(value as ResourceSync).id}"
            // Remote sync event key with RESOURCE_SYNC_EVENT_PREFIX
            6 -> "$RESOURCE_SYNC_EVENT_PREFIX${(value as ResourceSync).id}"
            // Returns null when the fragment has no parent.
            20 -> (value as Fragment).parentFragment
            // Only the error field changes, and the other fields are copied unchanged.
            22 -> (value as CraftTripState).copy(error = TripValidationError.DATES_TOO_LONG)
            23 -> (value as CraftTripState).copy(error = TripValidationError.NAME_TOO_LONG)
            25 -> (value as CraftTripState).copy(error = TripValidationError.DUPLICATE_TRIP)
            26 -> (value as CraftTripState).copy(error = TripValidationError.DESTINATION_REQUIRED)
            27 -> (value as CraftTripState).copy(error = TripValidationError.PAST_TRIP_NO_ACTIVITIES)
            28 -> (value as CraftTripState).copy(error = TripValidationError.LOCATIONS_FAILED)
            else -> throw IllegalArgumentException("ResourceSyncMapper has no kind $kind")
        }
    }

    /**
     * These two prefixes are public, so other code can build or match the same keys.
     */
    companion object {
        const val LOCAL_SYNC_NOTIFICATION_PREFIX = "LOCAL_SYNC_NOTIFICATION_"
        const val REMOTE_SYNC_NOTIFICATION_PREFIX = "REMOTE_SYNC_NOTIFICATION_"

        // Prefix for remote sync event keys
        private const val RESOURCE_SYNC_EVENT_PREFIX = "REMOTE_SYNC_EVENT_"
    }
}
