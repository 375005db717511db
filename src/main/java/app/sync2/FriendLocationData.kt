/*
 * Per-friend result: premium flag, parsed CSV location rows and activities.
 */
package app.sync2

import com.zalmetix.slopes.vo.ActivityResponse

data class FriendLocationData(
    val hadPremium: Boolean,
    val locations: List<List<String>>,
    val activities: List<ActivityResponse>,
)
