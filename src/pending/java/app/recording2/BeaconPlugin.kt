package app.recording2

/** The beacon recording plugin, under the name the beacon status views and friend map hold it by. */
typealias BeaconPlugin = BeaconRecorder
