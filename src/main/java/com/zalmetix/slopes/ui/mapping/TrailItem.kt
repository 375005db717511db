/*
 * Binds one trail row in an Epoxy list. The row has a difficulty badge tinted for the trail's
 * region, an optional status icon, the localized title with a trailing glade or grooming drawable,
 * and a location row listing the trail's relations and resort. Everything is recomputed from the
 * Epoxy attributes on each bind, and a tap on the row goes to clickListener.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemTrailBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import features.getRelations
import features.getTitle
import features.icon
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.mapping2.GenericMapping
import app.mapping2.difficultyColor
import app.mapping2.difficultyIcon
import app.records.ResortRegion
import app.resort.model.FeatureStatus2
import app.resort.model.FeatureStatusGroomed
import app.resort.model.Trail
import app.profile.ResortInfo
import app.util.isDarkMode

abstract class TrailItem : BaseEpoxyModel<ItemTrailBinding>() {

  @EpoxyAttribute lateinit var trail: Trail
  @EpoxyAttribute var alwaysVisible = false
  @EpoxyAttribute lateinit var mappingInfo: GenericMapping
  @EpoxyAttribute var trailColor: ResortRegion? = null
  @EpoxyAttribute var showIcon = false
  @EpoxyAttribute var iconType: FeatureStatus2? = null
  @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

  final override fun getDefaultLayout(): Int = R.layout.item_trail

  final override fun ItemTrailBinding.bind() {
    val context = root.context
    val resources = root.resources

    // Color resource and icon resource for the trail's difficulty
    val difficulty = when (val region = trailColor) {
      // With no region there is no difficulty: the badge falls back to the surface color, an
      // outlined square icon and no tint. Terrain parks take the park color and icon whatever
      // their difficulty.
      null -> null
      else -> Pair(
        when {
          trail.isPark -> R.color.trail_difficulty_park
          else -> difficultyColor(region, trail.difficulty)
        },
        when {
          trail.isPark -> R.drawable.ic_terrain_park_24px
          else -> difficultyIcon(region, trail.difficulty)
        }
      )
    }

    difficultyView.setCardBackgroundColor(
      ColorStateList.valueOf(
        difficulty?.first?.let { color ->
          ColorUtils.setAlphaComponent(resources.getColor(color, null),
            if (isDarkMode(resources)) 0x40 else 0x19)
        } ?: resources.getColor(R.color.surface, null)
      )
    )
    difficultyImage.setImageResource(difficulty?.second ?: R.drawable.ic_square_outline_18px)
    difficultyImage.imageTintList = difficulty?.let { pair ->
      ColorStateList.valueOf(resources.getColor(pair.first, null))
    }

    when {
      // When shown, the status view stays visible but is emptied if the status has no icon, so a
      // recycled view does not keep an earlier image.
      showIcon -> {
        val statusDrawable = iconType?.icon
        if (statusDrawable != null) {
          terrainParkImage.setImageResource(statusDrawable)
        } else {
          terrainParkImage.setImageDrawable(null)
        }
        terrainParkImage.isVisible = true
      }
      else -> terrainParkImage.isGone = true
    }

    // Grooming counts only when the status icon is shown. For example, a gladed trail with status
    // groomed but showIcon false gets the heli drawable, not the combined one.
    val groomed = showIcon && iconType == FeatureStatusGroomed
    val trailDrawable = when {
      trail.pisteGladed == "yes" && groomed -> {
        R.drawable.ic_downhill_combined_24px_rounded
      }
      trail.pisteGladed == "yes" -> {
        R.drawable.ic_downhill_heli_24px_rounded
      }
      groomed -> R.drawable.ic_snow_ski_ramp_24px_rounded
      else -> null
    }

    val localeHelper = LocaleHelper(context)
    titleText.text = trail.getTitle(localeHelper)
    // Uses the relative end slot, so the drawable follows the title in both left-to-right and
    // right-to-left layouts; passing null removes a drawable left by an earlier bind.
    titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
      null,
      null,
      trailDrawable?.let { resources.getDrawable(it, null) },
      null
    )

    locationView.info = mappingInfo.let { info ->
      val trailRelations = trail.getRelations(localeHelper, info.mapping)
      // Hidden when there are no relations unless alwaysVisible is set. alwaysVisible also decides
      // whether the resort name is shown, and base is null, so no base link appears.
      locationView.isVisible = alwaysVisible || trailRelations.isNotEmpty()
      val resortName = info.resort?.let { ResortNames.getDisplayName(it, localeHelper) }
      ResortInfo(
        showResort = alwaysVisible,
        resortName = resortName,
        base = null,
        relations = trailRelations,
        false,
      )
    }

    root.setOnClickListener(clickListener)
  }

  /**
   * Debug text of ids and default names; an absent name or mapping prints as null.
   */
  override fun toString(): String {
    val n = trail.localizedNames?.defaultName
    val r = mappingInfo.resort?.let { it.localizedNames.defaultName }
    val m = mappingInfo.mapping?.id
    return " id=${id()}, vt=${viewType}, sId=${trail.id}, n=$n, r=$r, m=$m"
  }
}
