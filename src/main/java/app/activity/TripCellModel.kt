/*
 * Bundles a trip with its display totals, color and friends.
 */
package app.activity

import app.db.Trip
import java.time.Duration

internal data class TripCellModel(val trip: Trip, val vertical: Double, val runs: Int, val color: Int, val time: Duration, val friends: ArrayList<Any?>)
