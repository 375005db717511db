package logbook

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToUpcomingTrip(
        val tripId: String
) : NavAction {
    override fun getActionId(): Int {
        return R.id.actionNavToUpcomingTrip
    }

    override fun toBundle(): Bundle {
        val result = Bundle()
        // Same "tripId" key as the past-trip action; only the action id tells the two apart.
        result.putString("tripId", this.tripId)
        return result
    }
}
