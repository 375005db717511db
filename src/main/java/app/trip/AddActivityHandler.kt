/*
 * Reducer function that returns a copy of the given CraftTripState with the captured destination
 * appended to its locations; any other argument type throws ClassCastException.
 */
package app.trip

class AddActivityHandler(private val activity: LocationDestination, private val caseIndex: Int) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    return when (caseIndex) {
      0 -> {
        val state = p1 as CraftTripState
        state.copy(locations = state.locations + activity)
      }
      else -> {
        val state = p1 as CraftTripState
        state.copy(locations = state.locations + activity)
      }
    }
  }

}
