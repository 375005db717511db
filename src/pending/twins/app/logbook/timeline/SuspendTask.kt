/*
 * Suspend tasks that run one repository call on the owner, with the kind choosing the call; the
 * scope is not used.
 */
package app.logbook.timeline

import app.health.HealthConnectRepository
import kotlinx.coroutines.CoroutineScope

class SuspendTask(
    val owner: TimelineViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // Kinds 0 and 1 read owner.activityIds when the task runs.
        0 -> owner.friendLocationRepository.loadLocations(owner.activityIds)
        1 -> owner.healthConnectRepository.readHeartRateDetails(owner.activityIds)
        else -> owner.healthConnectRepository.hasAllPermissions(HealthConnectRepository.PERMISSIONS)
    }
}
