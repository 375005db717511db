package app.recording2

/**
 * The beacon tracker DI builds (FacadeProvider 0), under the names the beacon status layout and
 * the friend map take it by.
 */
typealias BeaconRecorder = app.beacon.BeaconTracker
typealias BeaconPlugin = app.beacon.BeaconTracker

/**
 * The recording listener fan-out DI builds (RepositoryProviderFactory kind 2), under the name the
 * providers take it by.
 */
typealias CompositeRecordingListener = app.beacon.CompositeRecordingListener
