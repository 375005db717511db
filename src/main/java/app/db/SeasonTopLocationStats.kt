/*
 * Pairs a location id with a visit count and compares by both values. hashCode and toString take
 * locationId first, which differs from the constructor order but not from equals.
 */
package app.db

class SeasonTopLocationStats(
  val visits: Long,
  val locationId: String
) {
  override fun hashCode(): Int = (this.locationId.hashCode().times(31)).plus(this.visits.hashCode())

  override fun toString(): String = "SeasonTopLocationStats(locationId=" + this.locationId + ", visits=" + this.visits + ")"

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SeasonTopLocationStats) {
      return false
    }
    return this.locationId == other.locationId && this.visits == other.visits
  }
}
