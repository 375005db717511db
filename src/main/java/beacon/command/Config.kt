/*
 * Passes a parameter map to Beacon('config', {...}), with nested values formatted recursively.
 */
package beacon.command

data class Config(val params: Map<String, Any?>) : BeaconCommand("config", CommandTarget.BEACON, arrayOf(params))
