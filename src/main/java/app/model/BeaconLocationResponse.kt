package app.model

/** A friend's last shared location and recording status (the beacon response of app.records). */
typealias BeaconLocationResponse = app.records.BeaconLocationResponse
