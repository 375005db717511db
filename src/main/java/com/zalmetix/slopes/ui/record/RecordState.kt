/*
 * Holds the record screen's Mavericks state as an immutable data class covering map display
 * switches, pass and trial status, user identity, the billing product, and resort and friend
 * location data. The defaults form the starting state, and a change replaces the whole state with
 * a modified copy.
 */
package com.zalmetix.slopes.ui.record

import com.airbnb.mvrx.MavericksState
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.vo.BeaconLocationResponse
import com.zalmetix.slopes.vo.MapStyle

data class RecordState(
  val canViewDetails: Boolean = true,
  val canShowMyTrack: Boolean = true,
  val showAmenities: Boolean = true,
  val showLiveStatus: Boolean = true,
  val hideClosedRuns: Boolean = true,
  val canViewLiveStatus: Boolean = false,
  val limitPremiumData: Boolean = false,
  val canShowFriends: Boolean = true,
  val mapStyle: MapStyle? = null,
  val mapFollowsDarkMode: Boolean = true,
  val userId: String = "",
  val userInitials: String = "",
  val userAvatarUrl: String? = null,
  val isEligibleForTrial: Boolean = false,
  val subscriptionProduct: ProductDetails? = null,
  val hasEverHadPass: Boolean = false,
  val passIsCurrent: Boolean = false,
  val hasActivatablePasses: Boolean = false,
  val isInTrial: Boolean = false,
  val recommendedActivityTypes: List<ActivityType> = emptyList(),
  val withinResort: Resort? = null,
  val mapsIn3dAvailable: Boolean = false,
  val showMapsIn3d: Boolean = false,
  val friendLocations: List<BeaconLocationResponse> = emptyList(),
) : MavericksState
