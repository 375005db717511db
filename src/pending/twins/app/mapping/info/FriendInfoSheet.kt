/*
 * Shows one friend's status, distance and direction on a radar compass, rebuilt by updateViews
 * after every state change and sensor event. friend must be assigned before the first update or
 * action-button tap. updateViews passes a chain of gates. Without location permission it shows the
 * permission views. While location, heading or state is missing it returns and leaves the views as
 * they were. While friends refresh it shows the progress bar. Past these gates, the friend's entry
 * in friendLocations decides between a placed radar marker and a recording-not-started message.
 */
package app.mapping.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.altitude.LocationSample
import app.common.DistanceType
import app.common.ImageSource
import app.core2.StatusFormatter
import app.format.formatMetric
import app.geo.GeoUtils
import app.images.ImageUrlModel
import app.markers.MarkerStyle
import app.markers.MarkerUtils
import app.sync.GoogleIdTokenParser
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewFriendInfoBottomSheetBinding
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import com.zalmetix.slopes.vo.OnlineFriend

class FriendInfoSheet(context: Context) : CompassInfoSheet(context) {

    private val binding: ViewFriendInfoBottomSheetBinding
    private val loadingViews: List<ProgressBar>
    private val resultViews: List<View>
    private val permissionViews: List<View>

    override val radarCompassView: RadarCompassView
        get() = binding.compassView

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and both
     * updateViews and the action button read it.
     */
    lateinit var friend: OnlineFriend

    init {
        LayoutInflater.from(context).inflate(R.layout.view_friend_info_bottom_sheet, this)
        binding = ViewFriendInfoBottomSheetBinding.bind(this)
        (binding.rootView as ViewGroup).clipChildren = false
        binding.actionButton.setOnClickListener { listener?.onFriendClicked(friend) }

        // The three groups are toggled together so each screen shows only its own views.
        loadingViews = listOf(binding.progressBar)
        resultViews = listOf(binding.statusText, binding.compassView, binding.nameText)
        permissionViews = listOf(binding.subtitleText, binding.actionButton)
    }

    override fun updateViews() {
        val titleText = binding.detailsText
        val compassView = binding.compassView
        val nameText = binding.nameText
        val statusText = binding.statusText
        titleText.text = friend.name
        val isAuthorized = GoogleIdTokenParser.isLocationPermitted(context)
        if (!isAuthorized) {
            permissionViews.forEach { it.isVisible = true }
            loadingViews.forEach { it.isVisible = false }
            // isInvisible keeps the hidden result views' layout space, so the sheet height does
            // not jump between states.
            resultViews.forEach { it.isInvisible = true }
            return
        } else {
            permissionViews.forEach { it.isVisible = false }
        }
        // Each return here leaves whatever the previous call showed.
        val location = currentLocation ?: return
        val heading = currentHeading ?: return
        val state = currentState ?: return
        if (state.isFriendsRefreshing) {
            loadingViews.forEach { it.isVisible = true }
            resultViews.forEach { it.isInvisible = true }
            return
        } else {
            loadingViews.forEach { it.isVisible = false }
            resultViews.forEach { it.isVisible = true }
        }
        // Matched by friend id. With no match, the else branch shows the recording-not-started
        // texts and clears the marker.
        val online = state.friendLocations.find { it.friend.id == friend.id }
        if (online != null) {
            // Despite the name this is the user's own position, and the cast requires
            // currentLocation to be a LocationSample.
            val onlineFriendLocation = location as LocationSample
            val friendLocation = online.location
            val isActive = StatusFormatter.isActive(online)
            val statusHighlightColor = if (!isActive) R.color.online else R.color.offline
            statusText.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    statusHighlightColor,
                    null
                )
            )
            statusText.text = StatusFormatter.getStatusText(
                online,
                resources
            )
            // Distance and bearing run from the user to the friend. Both are handed to
            // RadarBitmapCallback, along with the compass view, when the marker is built.
            val distance = GeoUtils.distanceBetween(
                onlineFriendLocation.coordinate,
                friendLocation.coordinate
            )
            val bearing = GeoUtils.bearingBetween(
                onlineFriendLocation.coordinate,
                friendLocation.coordinate
            )
            nameText.text = distance.formatMetric(DistanceType.VERTICAL, distanceMetricType)
            compassView.north = heading
            compassView.loadUserAvatar(state.userId, state.userAvatarUrl, state.userInitials, onlineFriendLocation.coordinate, false)
            val id = friend.id
            val avatarUrl = friend.avatarUrl
            val initials = friend.initials
            val coordinate = friendLocation.coordinate

            // The marker is rebuilt on every update, so each sensor event leads to another
            // addMarker call.
            MarkerUtils.addMarker(
                compassView.context,
                id,
                ImageSource(avatarUrl),
                MarkerStyle.DEFAULT,
                coordinate,
                2131231649,
                2131231648,
                ImageUrlModel(initials, compassView.resources.getColor(R.color.white, null)),
                false,
                RadarBitmapCallback(compassView, bearing, distance)
            )
        } else {
            statusText.setTextColor(ResourcesCompat.getColor(resources, R.color.offline, null))
            statusText.text = resources.getString(R.string.recording_not_started)
            nameText.text = resources.getString(R.string.label_need_to_start_recording)
            compassView.north = heading
            compassView.loadUserAvatar(state.userId, state.userAvatarUrl, state.userInitials, (location as LocationSample).coordinate, false)
            // Clearing userMarker and invalidating removes a friend marker left from an earlier
            // update.
            compassView.userMarker = null
            compassView.invalidate()
        }
    }
}
