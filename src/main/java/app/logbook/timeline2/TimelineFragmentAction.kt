/*
 * Runs a Health Connect step for a timeline fragment, chosen by kind. Kind 0 has the manager check
 * availability and passes it a kind-1 action to run next. Any other kind selects Health Connect as
 * the source and requests steps permissions.
 */
package app.logbook.timeline2

import app.health.HealthConnectManager
import app.health.HealthSource
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment

class TimelineFragmentAction(private val fragment: TimelineFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.healthConnectManager.handleAvailabilityStatus(
                    fragment.getContext(),
                    TimelineFragmentAction(fragment, 1)
                )
            }
            else -> {
                fragment.viewModel.selectHealthSource(HealthSource.HEALTH_CONNECT)
                if (fragment.healthConnectManager.isHealthConnectProvider()) {
                    // The fragment must implement PermissionListener, or this cast throws
                    // ClassCastException.
                    fragment.healthConnectPermissionsCoordinator.requestPermissions(
                        fragment as app.health.PermissionListener,
                        listOf(HealthConnectManager.stepsPermissions)
                    )
                }
            }
        }
    }
}
