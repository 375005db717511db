/*
 * Navigation request that carries one non-null featureId to the destination of its actionId. The
 * id is the only argument and the only value equals and hashCode use.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class PlaceMoveNavAction(
    val featureId: String
) : NavDirections {
    /**
     * Each read returns a fresh Bundle holding just featureId.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("featureId", featureId)
        }
    }

    override val actionId: Int get() = R.id.action_menu_presenter

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceMoveNavAction) return false
        if (featureId != other.featureId) return false
        return true
    }

    override fun hashCode(): Int = featureId.hashCode()

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToPlaceMove(featureId=", featureId, ")")
    }
}
