/*
 * Navigation request to the route-crop destination for one feature. Its non-null featureId is the
 * only argument, the only field compared in equals and the only input to hashCode.
 */
package app.deeplink

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalmetix.slopes.R

class GarvaTecNavAction(
    val featureId: String
) : NavDirections {
    /**
     * Built on every read, so each caller gets a new Bundle.
     */
    override val arguments: Bundle get() {
        return Bundle().apply {
            putString("featureId", featureId)
        }
    }

    override val actionId: Int get() = R.id.action_global_nav_to_route_crop

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarvaTecNavAction) return false
        if (featureId != other.featureId) return false
        return true
    }

    override fun hashCode(): Int = featureId.hashCode()

    override fun toString(): String {
        return com.mapbox.common.b_2.p("ActionGlobalNavToGarvaTec(featureId=", featureId, ")")
    }
}
