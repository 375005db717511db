/*
 * Epoxy model for one friend row built from a beacon location response. bindView fills the avatar
 * and name from the response's friend, uses isActive to pick the status colour and to dim the row,
 * and sets the status text and an optional row click listener.
 */
package com.zalmetix.slopes.ui.record.active

import android.view.View
import app.mapping2.isActive
import app.mapping2.statusText
import app.records.BeaconLocationResponse
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewNearbyFriendItemBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class NearbyFriendItem : BaseEpoxyModel<ViewNearbyFriendItemBinding>() {

    @EpoxyAttribute
    lateinit var locationResponse: BeaconLocationResponse

    @EpoxyAttribute
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun bindView(holder: ViewNearbyFriendItemBinding) {
        val resources = holder.root.resources
        val friend = locationResponse.friend

        holder.avatar.bindFriend(friend)

        holder.nameText.text = friend.name

        // Active friends get the teal colour and full opacity. Inactive ones get the surface
        // content colour and 0.5 alpha on the avatar, name and distance text.
        val activeColorRes = if (isActive(locationResponse)) {
            R.color.slopesTealTextColor
        } else {
            R.color.surfaceContent
        }
        holder.distanceText.setTextColor(resources.getColor(activeColorRes, null))
        holder.distanceText.text = statusText(locationResponse, resources)

        holder.run {
            for (view in listOf<View>(avatar, nameText, distanceText)) {
                view.alpha = if (isActive(locationResponse)) 1f else 0.5f
            }
        }

        // A null clickListener clears any listener left from a model previously bound to this
        // recycled view.
        holder.root.setOnClickListener(clickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.view_nearby_friend_item
}
