/*
 * Sends a parameter map as Beacon('session-data', {...}).
 */
package beacon.command

data class SessionData(val params: Map<String, Any?>) : BeaconCommand("session-data", CommandTarget.BEACON, arrayOf(params))
