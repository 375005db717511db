/*
 * Three suspend helpers that forward to the tracker's session repository or tracking settings,
 * returning any result as Any?.
 */
package app.beacon

internal suspend fun clearBeaconsRoutine(controller: BeaconTracker) {
    controller.sessionRepository.clearBeacons()
}

internal suspend fun pollBeaconRoutine(controller: BeaconTracker): Any? {
    return controller.sessionRepository.pollBeacon()
}

internal suspend fun fetchFriendsRoutine(controller: BeaconTracker): Any? {
    return controller.trackingSettings.fetchFriends()
}
