package com.zalmetix.slopes.recording.plugin

/** The friend beacon under the name the resort screen injects it by. */
typealias BeaconPlugin = app.beacon.BeaconTracker
