package app.sync2

import librarymembers.*
import C2.v0_2
import app.sos.ui.SosViewState
import app.trip.CraftTripState
import kotlinx.serialization.InternalSerializationApi

/**
 * One mapping function per call site: kind fixes which branch runs, and the argument must have the
 * type that branch casts to, or the cast throws.
 */
class ResourceSyncMapper(val kind: Int) : (Any?) -> Any? {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            12 -> (value as SosViewState).copy(preciseRequested = true)
            13 -> (value as SosViewState).copy(locationRequested = true)
            // Clears any validation error and the saved trip's id.
            21 -> (value as CraftTripState).copy(error = null, craftedTripId = v0_2)
            else -> throw IllegalArgumentException("ResourceSyncMapper kind $kind waits in ResourceSyncMapper.2.kt")
        }
    }

    companion object {
        const val LOCAL_SYNC_NOTIFICATION_PREFIX = "LOCAL_SYNC_NOTIFICATION_"
        const val REMOTE_SYNC_NOTIFICATION_PREFIX = "REMOTE_SYNC_NOTIFICATION_"

        // Prefix for remote sync event keys
        private const val RESOURCE_SYNC_EVENT_PREFIX = "REMOTE_SYNC_EVENT_"
    }
}
