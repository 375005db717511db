package app.recording2

/**
 * The beacon tracker DI builds (FacadeProvider 0), under the names the beacon status layout and
 * the friend map take it by. The older recorder of that name waits in src/pending/twins.
 */
typealias BeaconRecorder = app.beacon.BeaconTracker
typealias BeaconPlugin = app.beacon.BeaconTracker

/**
 * The recording listener fan-out DI builds (RepositoryProviderFactory kind 2), under the name the
 * waiting providers take it by; the older copy of that name waits in src/pending/twins.
 */
typealias CompositeRecordingListener = app.beacon.CompositeRecordingListener
