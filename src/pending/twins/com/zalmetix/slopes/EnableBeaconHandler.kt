/*
 * Enables friend sharing, then may chain a nearby-notification prompt and a permission request,
 * and posts navigation to the record or logbook screen.
 */
package com.zalmetix.slopes

internal class EnableBeaconHandler(
    private val coordinator: UiCoordinator,
    private val destination: EnableBeaconDestination
) : () -> Boolean {
    override fun invoke(): Boolean {
        coordinator.beaconPlugin.enableFriendSharing()
        // The prompt runs only when there is a context; notifyNearby is set only after the prompt
        // is allowed and the permission request's callback runs, so it can be set after the
        // navigation has already happened.
        coordinator.context?.let {
            coordinator.beaconPlugin.promptForNotifyingNearby(it) { allowed ->
                if (allowed) {
                    // Ask for notification permission before turning on nearby notifications
                    coordinator.mainActivity?.let {
                        it.requestNotificationsPermissions {
                            coordinator.slopesSettings.notifyNearby = true
                        }
                    }
                }
            }
        }
        // Navigation is posted whatever the prompt's outcome; invoke returns the post call's
        // Boolean, and this when must cover every destination value.
        return when (destination) {
            EnableBeaconDestination.RECORD -> coordinator.handler.post {
                coordinator.navigate(
                    R.id.navigation_record,
                    NavigationRecordDirections.actionGlobalRecord(),
                    R.id.recordFragment
                )
            }
            EnableBeaconDestination.LOGBOOK -> coordinator.handler.post {
                coordinator.showLogbookFragment()
            }
        }
    }
}
