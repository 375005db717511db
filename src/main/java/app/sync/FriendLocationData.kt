/*
 * Carries one friend's location fixes, activities and premium flag as one value.
 */
package app.sync

import com.zalmetix.slopes.vo.ActivityResponse
import app.location.LocationFix

data class FriendLocationData(
    val hadPremium: Boolean,
    val locations: List<LocationFix>,
    val activities: List<ActivityResponse>
)
