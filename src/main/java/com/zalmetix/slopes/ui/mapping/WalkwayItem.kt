/*
 * Binds one walkway row in an Epoxy list. The row shows the localized name, a location row of the
 * walkway's relations and, optionally, its resort name, and a row click handler. All of it is
 * recomputed from the Epoxy attributes on each bind.
 */
package com.zalmetix.slopes.ui.mapping

import androidx.core.view.isGone
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemWalkwayBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import features.getRelations
import features.getTitle
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.mapping2.GenericMapping
import app.resort.model.Walkway
import app.profile.ResortInfo

abstract class WalkwayItem : BaseEpoxyModel<ItemWalkwayBinding>() {

  @EpoxyAttribute lateinit var walkway: Walkway
  @EpoxyAttribute var alwaysVisible = false
  @EpoxyAttribute lateinit var mappingInfo: GenericMapping
  @EpoxyAttribute lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

  final override fun getDefaultLayout(): Int = R.layout.item_walkway

  final override fun ItemWalkwayBinding.bind() {
    val context = root.context
    val localeHelper = LocaleHelper(context)
    nameText.text = walkway.getTitle(localeHelper)
    locationView.info = mappingInfo.let { info ->
      val trailRelations = walkway.getRelations(localeHelper, info.mapping)
      // Gone when there are no relations and alwaysVisible is off. alwaysVisible also turns on the
      // resort name at the end of the row, and base is null, so no base link is added.
      locationView.isGone = !alwaysVisible && trailRelations.isEmpty()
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
   * Debug text; a missing default name prints as null.
   */
  override fun toString(): String {
    val n = walkway.localizedNames?.defaultName
    return " id=${id()}, vt=${viewType}, sId=${walkway.id}, n=$n"
  }
}
