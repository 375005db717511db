/*
 * Loading status of locations: in progress, finished, or unavailable while offline.
 */
package com.zalmetix.slopes.ui.logbook.edit

enum class LocationsState {
    LOADING,
    COMPLETE,
    OFFLINE
}
