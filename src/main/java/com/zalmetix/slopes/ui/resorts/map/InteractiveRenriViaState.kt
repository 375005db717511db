/*
 * Holds the immutable Mavericks view state for the resort map: map style and display toggles,
 * premium, trial and live-status access flags with an optional subscription product, and the
 * user's identity for display.
 */
package com.zalmetix.slopes.ui.resorts.map

import com.airbnb.mvrx.MavericksState
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.ui.map.mapper.MapStyle

/**
 * mapStyle starts as null. Access flags such as canViewLiveStatus start as false until they are
 * set.
 */
data class InteractiveRenriViaState(
  val mapStyle: MapStyle? = null,
  val mapFollowsDarkMode: Boolean = true,
  val showBuildings: Boolean = true,
  val showLiveStatus: Boolean = true,
  val hideClosedRuns: Boolean = true,
  val canViewLiveStatus: Boolean = false,
  val limitPremiumData: Boolean = false,
  val subscriptionProduct: ProductDetails? = null,
  val isEligibleForTrial: Boolean = false,
  val canViewDetails: Boolean = true,
  val isInTrial: Boolean = false,
  val userId: String = "",
  val userInitials: String = "",
  val userAvatarUrl: String? = null,
  val mapsIn3dAvailable: Boolean = false,
  val showMapsIn3d: Boolean = false
) : MavericksState
