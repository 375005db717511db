/*
 * Describes a navigation step that packs a resort's id, name and latitude into a Bundle for the
 * destination of its action id.
 */
package app.resort

import android.os.Bundle
import app.lambda.NavAction
import com.zalmetix.slopes.R

data class ActionNavToNorvavexChart(
    val resortId: String,
    val resortName: String,
    val latitude: Float
) : NavAction {

    /**
     * A new Bundle is built on every read of this property.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
        putString("resortId", resortId)
        putString("resortName", resortName)
        putFloat("latitude", latitude)
    }

    override val actionId: Int
        get() = R.id.action_resortFragment_to_norvavexChartFragment
}
