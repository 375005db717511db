package app.sync

import com.zalmetix.slopes.vo.ActivityResponse
import com.zalmetix.slopes.vo.LocationDatum

/**
 * Per-friend result: locations sorted by recordedAt, activities in log-id order.
 */
data class FriendLocationData(
    val hadPremium: Boolean,
    val locations: List<LocationDatum>,
    val activities: List<ActivityResponse>
)
