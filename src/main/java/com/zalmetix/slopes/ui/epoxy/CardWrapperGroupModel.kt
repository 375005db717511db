/*
 * Wraps a single child model in a card whose corner radii and vertical margins are set per
 * instance. Both bind overloads let the group bind its child first and then restyle the card.
 * equals and hashCode add the radius flags and margins to the group's own comparison, so Epoxy's
 * diffing rebinds when only the styling changes.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.ViewGroup
import androidx.annotation.Dimension
import androidx.annotation.Px
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelGroup
import com.airbnb.epoxy.ModelGroupHolder
import com.zalmetix.slopes.ui.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily

class CardWrapperGroupModel(
  private val child: EpoxyModel<*>,
  val useNormalTopRadius: Boolean,
  val useNormalBottomRadius: Boolean,
  @Dimension topMargin: Int = 0,
  @Dimension bottomMargin: Int = 0,
) : EpoxyModelGroup(R.layout.view_card_wrapper, *arrayOf(child)) {

  @Dimension val topMargin: Int
  @Dimension val bottomMargin: Int

  /** The wrapped row (the inbox's swipe handler reads which item it shows). */
  val wrappedModel: EpoxyModel<*> get() = child

  init {
    // The id pairs a fixed prefix with the child's id, so the wrapper's id is stable and follows
    // the child it wraps.
    id("segmented-card", child.id())
    this.topMargin = topMargin
    this.bottomMargin = bottomMargin
  }

  override fun bind(holder: ModelGroupHolder) {
    super.bind(holder)
    applyStyle(holder)
  }

  /**
   * This overload runs when Epoxy rebinds over a previous model; the style is applied again here
   * too, since the card's corners and margins may differ from that model's.
   */
  override fun bind(holder: ModelGroupHolder, previouslyBoundModel: EpoxyModel<*>) {
    super.bind(holder, previouslyBoundModel)
    applyStyle(holder)
  }

  private fun applyStyle(holder: ModelGroupHolder) {
    (holder.rootView as? MaterialCardView)?.apply {
      resources.also {
        @Px val normalRadius = it.getDimension(R.dimen.normal_radius)
        @Px val smallRadius = it.getDimension(R.dimen.small_radius)

        @Px
        val topRadius = if (useNormalTopRadius) normalRadius else smallRadius
        @Px
        val bottomRadius = if (useNormalBottomRadius) normalRadius else smallRadius
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
          .setTopLeftCorner(CornerFamily.ROUNDED, topRadius)
          .setTopRightCorner(CornerFamily.ROUNDED, topRadius)
          .setBottomLeftCorner(CornerFamily.ROUNDED, bottomRadius)
          .setBottomRightCorner(CornerFamily.ROUNDED, bottomRadius)
          .build()
      }

      (layoutParams as? ViewGroup.MarginLayoutParams)?.also { lp ->
        // Only reassign the layout params when the margins changed
        if (lp.topMargin != topMargin || lp.bottomMargin != bottomMargin) {
          lp.topMargin = topMargin
          lp.bottomMargin = bottomMargin
          layoutParams = lp
        }
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is CardWrapperGroupModel) return false
    if (!super.equals(other)) return false
    if (useNormalTopRadius != other.useNormalTopRadius) return false
    if (useNormalBottomRadius != other.useNormalBottomRadius) return false
    if (topMargin != other.topMargin) return false
    if (bottomMargin != other.bottomMargin) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + useNormalTopRadius.hashCode()
    result = 31 * result + useNormalBottomRadius.hashCode()
    result = 31 * result + topMargin
    result = 31 * result + bottomMargin
    return result
  }

}
