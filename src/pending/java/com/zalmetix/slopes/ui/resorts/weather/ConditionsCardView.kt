/*
 * Pages through conditions content in a ViewPager2 and resizes the pager to fit the page being
 * shown. On each scroll callback syncHeight measures the current and next page views through
 * measurePageHeight. It blends their heights by the scroll offset, so the card's height changes
 * smoothly during a swipe. Separately, showFlagsPopup turns weather flags into notices with the
 * formatter in viewModelState and shows them in a card-shaped popup below the anchor.
 */
package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import colors.ColorHelper
import com.airbnb.epoxy.S_2
import com.bumptech.glide.d_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemConditionsNoticeBinding
import com.zalmetix.slopes.databinding.ViewConditionsCardBinding
import com.zalmetix.slopes.vo.weather.WeatherFlag
import com.google.android.material.card.MaterialCardView
import app.forecast.ConditionsSummary
import app.forecast.ForecastTab
import app.forecast.LengthStyle
import app.forecast.Notice
import app.forecast.WeatherUnitFormatter
import forecast.effectTextColorRes
import forecast.typeIconRes
import widget.PageTransformer

class ConditionsCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  val binding = ViewConditionsCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_conditions_card, this))
  val pagerAdapter = S_2(this)

  var viewModelState: ConditionsSummary? = null
  var summaryStyle: WeatherUnitFormatter? = null

  val pagePadding = resources.getDimensionPixelSize(2131165300)
  val cardElevation = resources.getDimensionPixelSize(2131166419)
  val pageHeaderSize = resources.getDimensionPixelSize(2131165296)
  val pageFooterSize = resources.getDimensionPixelSize(2131166384)
  val bottomPadding = resources.getDimensionPixelSize(2131165293)
  var currentKey: String? = null

  val originalPaddingBottom = paddingBottom

  init {
    orientation = VERTICAL

    with(binding) {
      viewPager.apply {
        adapter = pagerAdapter
        // Keeps one page on each side of the current one laid out, so the next page can usually be
        // measured; when it can't be, syncHeight keeps the current height.
        offscreenPageLimit = 1
        setPageTransformer(PageTransformer(pagePadding, cardElevation))
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
          override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            syncHeight(positionOffset, position)
          }
        })
      }

      context.getColor(2131100817).let { color ->
        dividerView.setBackgroundColor(color)
        headerView.setBackgroundColor(ColorHelper.withAlpha(color, 0x80))
      }
    }
  }

  fun syncHeight(offset: Float, position: Int) {
    with(binding) {
      (viewPager.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
        measurePageHeight(recyclerView, position)?.let { currentHeight: Int ->
          // Interpolate between the current and next page heights; without a next page the current height is kept
          val nextHeight = measurePageHeight(recyclerView, position + 1) ?: currentHeight

          // For example, a current height of 200 px, a next height of 300 px and an offset of 0.25
          // give 225 before d_2.L is applied.
          val finalHeight = d_2.L((nextHeight - currentHeight) * offset + currentHeight)

          // Setting layout params requests a new layout, so they are only replaced when the height
          // actually differs.
          if (viewPager.layoutParams.height != finalHeight) {
            viewPager.updateLayoutParams { this.height = finalHeight }
          }
        }
      }
    }
  }

  fun measurePageHeight(
    recyclerView: RecyclerView,
    position: Int
  ): Int? = with(binding) {
    recyclerView.layoutManager
      ?.C(position)
      ?.run {
        // Pages are inset by padding plus elevation on both sides: a 1080 px pager with 48 px
        // padding and 8 px elevation leaves 968 px. Before layout the width is 0, and null is
        // returned.
        val availableWidth = viewPager.width - 2 * (pagePadding + cardElevation)

        if (availableWidth > 0) {
          val widthSpec = View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY)
          val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

          measure(widthSpec, heightSpec)

          measuredHeight
        } else null
      }
  }

  fun showFlagsPopup(
    anchorView: View,
    flags: List<WeatherFlag>,
    tab: ForecastTab
  ) {
    // Flags whose formatter text is null are dropped; with no viewModelState or no usable text, no
    // popup is shown.
    val notices = viewModelState?.let { summary ->
      flags.mapNotNull { flag ->
        summary.formatter.flagText(flag, tab, LengthStyle.LONG)?.let { text ->
          Notice(flag.id, text, flag.type, flag.effect)
        }
      }
    } ?: emptyList()

    if (notices.isEmpty()) {
      return
    }

    val popupLayout = LinearLayout(context).apply {
      orientation = LinearLayout.VERTICAL

      resources.getDimensionPixelSize(2131166180).let { margin ->
        setPadding(margin, margin, margin, margin)
      }
    }

    notices.forEach { notice ->
      val noticeBinding = ItemConditionsNoticeBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_conditions_notice, popupLayout, false))

      val color = ColorStateList.valueOf(context.getColor(notice.effect.effectTextColorRes))

      with(noticeBinding) {
        icon.setImageResource(notice.type.typeIconRes)
        icon.imageTintList = color

        text.text = notice.text
      }

      popupLayout.addView(noticeBinding.root)
    }

    val cardView = MaterialCardView(context, null).apply {
      radius = resources.getDimension(2131166179)
      cardElevation = resources.getDimension(2131166419)
      addView(popupLayout)
    }

    val width = resources.getDimensionPixelSize(2131165294)

    // The popup's width comes from the fixed dimension read above, its height wraps the notices,
    // and the final true makes it focusable.
    val popup = PopupWindow(
      cardView,
      width,
      ViewGroup.LayoutParams.WRAP_CONTENT,
      true
    ).apply {
      // A transparent window background leaves only the card's rounded shape and elevation
      // visible.
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      elevation = resources.getDimension(2131166419)
    }

    popup.showAsDropDown(anchorView)
  }

  companion object {
    const val DEFAULT_STYLE_ATTR = 0
  }
}
