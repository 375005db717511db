/*
 * Shows one online friend relative to the user as a distance, a status line and a compass carrying
 * both markers. SensorHeadingView caches the location, heading and map state and calls refresh
 * after each change, so refresh is the only place this sheet redraws. `friend` has to be set
 * before the first refresh or action-button click. When DeviceInfo.isTablet is false, the sheet
 * shows only the name, the secondary text and the action button.
 */
package app.radar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.device.DeviceInfo
import app.mapping2.isActive
import app.mapping2.statusText
import app.image.ImageRequestOptions
import app.location.LocationFix
import app.map.DefaultStyle
import app.map.MarkerIcons
import app.spans.SpanFormatter
import app.stats2.ImageSource2
import app.geo.GeoUtils as AppUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewFriendInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import com.zalmetix.slopes.vo.OnlineFriend

class FriendInfoSheet(context: Context): SensorHeadingView(context) {

  /**
   * Passing this as the parent attaches the inflated layout to the sheet itself.
   */
  private val binding = ViewFriendInfoBottomSheetBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Read by refresh and the click handler; reading it before assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var friend: OnlineFriend

  private val progressViews = listOf(binding.progressBar)

  /**
   * Hidden with INVISIBLE rather than GONE in the loading and non-tablet cases, so the layout
   * keeps its size while they are hidden.
   */
  private val contentViews = listOf(binding.detailText, binding.compassView, binding.primaryText)

  private val statusViews = listOf<View>(binding.secondaryText, binding.actionButton)

  init {
    (binding.root as ViewGroup).clipChildren = false
    binding.compassView.showsCompassRing = true
    binding.actionButton.setOnClickListener {
      // With no listener attached, the tap does nothing.
      listener?.onFriendsClick(friend)
    }
  }

  override fun getRadarCompassView(): RadarCompassView = binding.compassView

  override fun refresh() {
    val statusView = binding.tertiaryText
    val arrowSubview = binding.compassView
    val primaryTextView = binding.primaryText
    val secondaryTextView = binding.detailText
    // The name is set before any early return, so it appears in every branch.
    statusView.text = friend.name
    if (!DeviceInfo.isTablet(context)) {
      statusViews.forEach { it.visibility = View.VISIBLE }
      progressViews.forEach { it.visibility = View.GONE }
      contentViews.forEach { it.visibility = View.INVISIBLE }
      return
    }
    statusViews.forEach { it.visibility = View.GONE }
    val resources = resources
    val lastLocation = currentLocation
    val heading = currentHeading
    val state = currentState
    // Until all three values have arrived, the progress and content views keep whatever visibility
    // they had before.
    if (lastLocation == null || heading == null || state == null) {
      return
    }
    // While friends refresh, the spinner takes the content's place.
    if (state.isFriendsRefreshing) {
      progressViews.forEach { it.visibility = View.VISIBLE }
      contentViews.forEach { it.visibility = View.INVISIBLE }
    } else {
      progressViews.forEach { it.visibility = View.GONE }
      contentViews.forEach { it.visibility = View.VISIBLE }
      // Matched by id; a friend missing from the list falls to the unavailable branch below.
      val movedFriend = state.friendLocations.firstOrNull { it.friend.id == friend.id }
      // Throws ClassCastException if the cached location is not a LocationFix.
      val fix = lastLocation as LocationFix
      if (movedFriend != null) {
        val friendCoordinate = movedFriend.location.coordinate
        val inactive = !isActive(movedFriend)
        // Status text for a friend that isActive rejects is drawn in pro_yellow.
        val color = if (inactive) R.color.pro_yellow else R.color.textSecondary
        secondaryTextView.setTextColor(resources.getColor(color, null))
        secondaryTextView.text = statusText(movedFriend, resources)
        // Distance and bearing run from the user's fix to the friend; both go to ActionSource
        // together with the compass view.
        val distance = AppUtils.distanceBetween(fix.coordinate, friendCoordinate)
        val bearing = AppUtils.bearingBetween(fix.coordinate, friendCoordinate)
        primaryTextView.text = SpanFormatter.formatDistance(distance, distanceMetricType)
        arrowSubview.setNorth(heading)
        arrowSubview.setUserMarker(state.userId, state.userAvatarUrl, state.userInitials, fix.coordinate, false)
        // Loads the friend's marker from the avatar URL, with placeholder drawables and the
        // friend's initials on friend_placeholder colour as fallback.
        MarkerIcons.loadMarkerBitmap(
          arrowSubview.context,
          friend.id,
          ImageSource2(friend.avatarUrl),
          DefaultStyle.INSTANCE,
          friendCoordinate,
          R.drawable.marker_placeholder,
          R.drawable.marker_placeholder_background,
          ImageRequestOptions(friend.initials(), arrowSubview.context.resources.getColor(R.color.friend_placeholder, null)),
          false,
          ActionSource(arrowSubview, bearing, distance)
        )
      } else {
        secondaryTextView.setTextColor(resources.getColor(R.color.textSecondary, null))
        secondaryTextView.text = resources.getString(R.string.location_data_unavailable)
        primaryTextView.text = resources.getString(R.string.position_unavailable)
        arrowSubview.setNorth(heading)
        arrowSubview.setUserMarker(state.userId, state.userAvatarUrl, state.userInitials, fix.coordinate, false)
        // Clearing the target removes the marker drawn for an earlier position, and invalidate
        // makes the removal visible at once.
        arrowSubview.targetMarker = null
        arrowSubview.invalidate()
      }
    }
  }

}
