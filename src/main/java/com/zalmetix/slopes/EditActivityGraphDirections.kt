package com.zalmetix.slopes

/**
 * The edit-activity graph's directions: its global actions (to the logbook, a summary, an upcoming
 * or a past trip) are the main graph's, the same ones the logbook graph offers.
 */
typealias EditActivityGraphDirections = NavigationLogbookDirections
