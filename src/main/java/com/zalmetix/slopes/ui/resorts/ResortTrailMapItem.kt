// The resort page's trail map card, whose generated model ResortTrailMapItem_ sets these attributes.
package com.zalmetix.slopes.ui.resorts

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.zalmetix.slopes.databinding.ItemResortTrailMapBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.vo.OnlineFriend
import java.io.File

/**
 * Every attribute without DoNotHash takes part in deciding whether a rebuilt model differs and
 * must be bound again.
 */
@EpoxyModelClass
abstract class ResortTrailMapItem : BaseEpoxyModel<ItemResortTrailMapBinding>() {
    @EpoxyAttribute var interactiveMapThumbUrl: String? = null
    @EpoxyAttribute var digitalMaps: Boolean = false
    @EpoxyAttribute var mapProgressIsVisible: Boolean = false
    @EpoxyAttribute var mapBlurIsVisible: Boolean = false
    @EpoxyAttribute var mapImageResource: Int = 0
    @EpoxyAttribute var mapThumbImageFile: File? = null
    @EpoxyAttribute var mapThumbImageUrl: String? = null
    @EpoxyAttribute var takeDownNotice: String? = null
    @EpoxyAttribute var downloadSwitchChecked: Boolean = false
    @EpoxyAttribute var downloadSwitchEnabled: Boolean = false
    @EpoxyAttribute var downloadProgressIsVisible: Boolean = false
    @EpoxyAttribute var updateLayoutIsVisible: Boolean = false
    /**
     * These three listeners are left out of that decision, so a new listener object alone does not
     * make the model differ.
     */
    @EpoxyAttribute(DoNotHash) @JvmField var openInteractiveMapListener: View.OnClickListener? = null
    @EpoxyAttribute(DoNotHash) @JvmField var openPaperMapListener: View.OnClickListener? = null
    @EpoxyAttribute(DoNotHash) @JvmField var downloadChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * null and empty mean different things here, as the end of bind shows.
     */
    @EpoxyAttribute @JvmField var friends: List<OnlineFriend>? = null

    override fun ItemResortTrailMapBinding.bind() {
        // The paper map: a downloaded thumbnail first, then its URL, else the resource given.
        val thumb: Any? = mapThumbImageFile ?: mapThumbImageUrl
        if (thumb != null) {
            // Glide accepts either the File or the String URL, which is why thumb is typed Any?.
            Glide.with(root.context).load(thumb).centerCrop().into(paperMapImageView)
        } else {
            paperMapImageView.setImageResource(mapImageResource)
        }
        trailMapImageCardView.setOnClickListener(openPaperMapListener)
        trailLoadingProgressBar.isVisible = mapProgressIsVisible
        blurView.isVisible = mapBlurIsVisible

        // The take-down notice shows when there is one.
        noMapsInfoTextView.isVisible = takeDownNotice != null
        noMapsInfoTextView.text = takeDownNotice

        interactiveMapCardView.isVisible = digitalMaps
        // Nothing is loaded when the URL is null.
        interactiveMapThumbUrl?.let {
            Glide.with(root.context).load(it).centerCrop().into(interactiveMapImageView)
        }
        interactiveMapCardView.setOnClickListener(openInteractiveMapListener)
        openInteractiveMapButton.setOnClickListener(openInteractiveMapListener)

        // The listener is cleared while the state is set, so binding does not report a change.
        downloadSwitch.setOnCheckedChangeListener(null)
        downloadSwitch.isChecked = downloadSwitchChecked
        downloadSwitch.isEnabled = downloadSwitchEnabled
        downloadSwitch.setOnCheckedChangeListener(downloadChangeListener)
        downloadingProgressBar.isVisible = downloadProgressIsVisible
        updateAvailableLayout.isVisible = updateLayoutIsVisible

        // With null, the whole friends layout is hidden. With an empty list, the layout and the
        // no-friends text show but the list is hidden. With one or more friends, the list shows
        // and the text is hidden.
        val visited = friends
        friendsLayout.isVisible = visited != null
        friendsVisitedRecyclerView.isVisible = !visited.isNullOrEmpty()
        noFriendsVisitedTextView.isVisible = visited != null && visited.isEmpty()
    }
}
