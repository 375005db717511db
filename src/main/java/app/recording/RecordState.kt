/*
 * Holds the screen's state as one immutable Mavericks state. Every field has a default, so a
 * no-argument instance has no user location, resort or friend locations, and every Boolean flag is
 * false except canViewDetails.
 */
package app.recording

import app.activity3.Resort
import app.altitude.TrackPoint
import app.billing.Product
import com.airbnb.mvrx.MavericksState
import app.model.BeaconLocationResponse
import app.model.UserInfo
import com.zalmetix.slopes.vo.ActivityType

/**
 * All fields are val, so a changed state is a new copy made with the data class copy method.
 */
data class RecordState(
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val userLocation: TrackPoint? = null,
    val canViewDetails: Boolean = true,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: Product? = null,
    val hasEverHadPass: Boolean = false,
    val passIsCurrent: Boolean = false,
    val hasActivatablePasses: Boolean = false,
    val isInTrial: Boolean = false,
    val recommendedActivityTypes: List<ActivityType> = emptyList(),
    val withinResort: Resort? = null,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val friendSharingEnabled: Boolean = false,
) : MavericksState
