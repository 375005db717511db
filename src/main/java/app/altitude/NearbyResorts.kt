/*
 * Resort list state that prints as Nearby(resorts=...).
 */
package app.altitude

import app.activity3.Resort

data class NearbyResorts(val resorts: List<Resort>) : ShareState() {
        override fun toString() = "Nearby(resorts=$resorts)"
}
