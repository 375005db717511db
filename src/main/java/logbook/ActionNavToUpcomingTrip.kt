/*
 * Describes navigation to an upcoming trip, passing its id to the destination as the string
 * argument "tripId".
 */
package logbook

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToUpcomingTrip(
        val tripId: String
) : NavAction {
    override val actionId: Int
        get() = R.id.actionNavToUpcomingTrip

    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
    }
}
