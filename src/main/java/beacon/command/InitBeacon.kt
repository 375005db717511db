/*
 * Calls the page function initBeacon(beaconId, deviceId) directly rather than through Beacon;
 * toString labels it Init.
 */
package beacon.command

data class InitBeacon(val beaconId: String, val deviceId: String) : BeaconCommand("initBeacon", CommandTarget.JS_FUNCTION, arrayOf(beaconId, deviceId)) {
    override fun toString(): String = "Init(beaconId=$beaconId, deviceId=$deviceId)"
}
