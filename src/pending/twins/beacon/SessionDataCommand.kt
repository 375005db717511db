/*
 * Sends the params map as the single argument of a Beacon session-data call.
 */
package beacon

data class SessionDataCommand(val params: Map<String, Any>) : BeaconCommand("session-data", FeedbackHost.BEACON, params) {
  override fun toString(): String = "SessionData(params=$params)"
}
