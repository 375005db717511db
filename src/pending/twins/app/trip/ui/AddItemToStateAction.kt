package app.trip.ui

/**
 * Appends [item] to the locations of the trip state.
 */
class AddItemToStateAction(
  val item: LocationDestination,
  val kind: Int,
) : (TripState) -> TripState {
    /**
     * Both kinds do the same thing: the item is added at the end, and duplicates are not removed.
     */
    override fun invoke(state: TripState): TripState {
        return when (kind) {
            0 -> state.copy(locations = state.locations + item)
            else -> state.copy(locations = state.locations + item)
        }
    }
}
