/*
 * Emits Beacon('logout', {...}), or just Beacon('logout'); when params is null.
 */
package beacon.command

data class Logout(val params: Map<String, Any?>?) : BeaconCommand("logout", CommandTarget.BEACON, arrayOf(params))
