/*
 * Holds the record screen's Mavericks state: the user, their location, access and subscription
 * flags, pass status, recommended activity types, the enclosing resort and friend locations. Every
 * field has a default, so an initial state needs no arguments. Changes are made by copying with
 * new values, as the effect handler does.
 */
package app.recording4

import app.records.UserInfo
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.db.Resort
import app.location.Location2
import app.records.BeaconLocationResponse
import app.service.SubscriptionProduct
import com.zalmetix.slopes.vo.ActivityType

data class RecordState(
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false,false,false),
    val userLocation: Location2? = null,
    val canViewDetails: Boolean = true,
    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: SubscriptionProduct? = null,
    val hasEverHadPass: Boolean = false,
    val passIsCurrent: Boolean = false,
    val hasActivatablePasses: Boolean = false,
    val isInTrial: Boolean = false,
    val recommendedActivityTypes: List<ActivityType> = emptyList(),
    val withinResort: Resort? = null,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val friendSharingEnabled: Boolean = false

) : MavericksState
