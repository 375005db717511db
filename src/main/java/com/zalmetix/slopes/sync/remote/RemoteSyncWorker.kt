package com.zalmetix.slopes.sync.remote

const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"

const val KEY_TRIP_ID = "KEY_TRIP_ID"

const val KEY_REMOTE_VERSION = "KEY_REMOTE_VERSION"

/**
 * Version string used as a sentinel that no real version is expected to equal.
 */
const val IMPOSSIBLE_VERSION = "!_!_!"
