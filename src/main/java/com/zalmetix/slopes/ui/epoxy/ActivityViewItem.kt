/*
 * Renders one selectable activity row: up to two equipment icons joined by a plus sign, a title
 * and an optional subtitle chosen by sport type, and a checked state. bindView reads activityType
 * and derives the icons and text from its sport and equipment types. It then sets the vertical
 * margins for the chosen layout and wires the click listener, checked state and tag on the root
 * view. Every visibility and margin is set on each bind, because a recycled view may still carry
 * the state of a row from another branch.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemActivityViewBinding
import com.zalmetix.slopes.vo.ActivityType
import labels.ActivityNames
import app.records.SectionPosition
import app.records.SportType
import app.map.util.equipmentIconResList
import app.map.util.shortTitleRes

@EpoxyModelClass
abstract class ActivityViewItem : BaseEpoxyModel<ItemActivityViewBinding>() {

    @EpoxyAttribute lateinit var activityType: ActivityType
    @EpoxyAttribute lateinit var sectionPosition: SectionPosition
    @EpoxyAttribute var checked: Boolean = false
    /**
     * DoNotHash keeps a new listener instance from counting as a model change, so swapping
     * listeners alone does not force a rebind.
     */
    @EpoxyAttribute(DoNotHash) lateinit var clickListener: View.OnClickListener

    override fun getDefaultLayout() = R.layout.item_activity_view

    override fun bindView(holder: ItemActivityViewBinding) {
        val view = holder.rootView

        val sportType = activityType.sportType
        val equipmentType = activityType.equipmentType
        view.binding.apply {
            // Only the first and last icons of the list are shown: [a] gives a alone, [a, b] gives
            // a plus b, [a, b, c] gives a plus c, and an empty list hides both images.
            val (sportIconOneRes, sportIconTwoRes) = equipmentIconResList(sportType, equipmentType)
                .let { it.firstOrNull() to it.lastOrNull() }

            if (sportIconOneRes != null) {
                sportImageOne.setImageResource(sportIconOneRes)
                sportImageOne.isVisible = true
            } else {
                sportImageOne.isVisible = false
            }
            // The equality check covers the one-element list, where first and last are the same
            // resource.
            if (sportIconTwoRes != null && sportIconTwoRes != sportIconOneRes) {
                sportImageTwo.setImageResource(sportIconTwoRes)
                sportImageTwo.isVisible = true
                plusImage.isVisible = true
            } else {
                sportImageTwo.isVisible = false
                plusImage.isVisible = false
            }
            when (sportType) {
                SportType.SNOW_DOWNHILL -> {
                    titleView.setText(ActivityNames.titleFor(equipmentType))
                    titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = view.resources.getDimensionPixelSize(R.dimen.small_spacing)
                    }
                    subtitleView.isVisible = false
                    subtitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = 0
                    }
                }
                SportType.SNOW_BACKCOUNTRY, SportType.SNOW_CAT -> {
                    titleView.setText(ActivityNames.titleFor(equipmentType))
                    subtitleView.setText(sportType.shortTitleRes)
                    // With the subtitle shown, the small spacing moves from under the title to
                    // under the subtitle, so the gap stays below the last visible line.
                    if (view.showSubtitle) {
                        titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = 0
                        }
                        subtitleView.isVisible = true
                        subtitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = view.resources.getDimensionPixelSize(R.dimen.small_spacing)
                        }
                    } else {
                        subtitleView.isVisible = false
                        titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = view.resources.getDimensionPixelSize(R.dimen.small_spacing)
                        }
                    }
                }
                else -> {
                    titleView.setText(sportType.shortTitleRes)
                    titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = view.resources.getDimensionPixelSize(R.dimen.small_spacing)
                    }
                    subtitleView.isVisible = false
                    subtitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = 0
                    }
                }
            }
        }

        view.setOnClickListener(clickListener)
        view.isCheckable = true
        view.isChecked = checked
        // The section position travels with the view, so code holding only the clicked view can
        // read which row it was.
        view.tag = sectionPosition
    }
}
