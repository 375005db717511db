package app.activity2

import kotlin.Unit

class TripCleanupTransaction(
    val repository: TripRepository2,
    val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(
        it: Any
    ) {
        // Mode 0 deletes trips that carry a version; any other mode clears versions and roles.
        when (mode) {
            // Mode 0 only deletes temporary trips; versions and roles are left as they are.
            0 -> repository.database.deleteTempTrips()
            else -> {
                // Versions and roles are cleared for every trip, and no rows are removed.
                repository.database.clearTripVersions()
                repository.database.clearTripRoles()
            }
        }
    }
}
