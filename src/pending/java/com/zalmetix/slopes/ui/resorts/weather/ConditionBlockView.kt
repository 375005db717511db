/*
 * Draws one conditions block: a title, an optional weather icon, a subtitle, and a footer and flag
 * tray that are both filled with the status color. bindCondition refills every part on each call
 * and rebuilds the tray's icons from scratch. createTrayBackground makes the rounded fills for the
 * footer and the tray. onLayout then widens the tray's touch area with a TouchDelegate, so taps
 * just above or below the tray still reach its click listener.
 */
package com.zalmetix.slopes.ui.resorts.weather

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewConditionBlockBinding
import com.zalmetix.slopes.vo.weather.WeatherFlag
import app.forecast.WeatherCondition
import forecast.effectColorRes
import forecast.effectTextColorRes
import forecast.typeIconRes
import shape.AbsoluteCornerSize
import shape.CornerShapeDrawable
import shape.CornerShapeModel
import shape.EdgeShape
import shape.RoundedCorner
import app.conditions.ConditionStatus

class ConditionBlockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  val binding = ViewConditionBlockBinding.bind(inflate(context, R.layout.view_condition_block, this))

  val largeRadius = resources.getDimension(2131166179)
  val smallRadius = resources.getDimension(2131166418)
  val iconSize = resources.getDimensionPixelSize(2131165291)
  val iconMargin = resources.getDimensionPixelSize(2131165292)
  val bottomPadding = resources.getDimensionPixelSize(2131165293)

  init {
    orientation = VERTICAL
    // This bottom padding lies inside the area that onLayout adds to the tray's touch target.
    setPadding(0, 0, 0, bottomPadding)
  }

  fun bindCondition(
    title: String,
    icon: WeatherCondition?,
    subtitle: String?,
    flags: List<WeatherFlag>,
    maxFlags: Int,
    effect: ConditionStatus,
    showTopCorners: Boolean,
    showBottomCorners: Boolean,
    onClick: ((View) -> Unit)?
  ) = with(binding) {
    valueText.text = title

    iconView.isVisible = icon != null

    icon?.let { condition ->
      iconView.setImageResource(when (condition) {
        WeatherCondition.SUNNY -> 2131231524
        WeatherCondition.CLOUDY -> 2131231522
        WeatherCondition.RAIN -> 2131231523
        WeatherCondition.SNOW -> 2131231525
        WeatherCondition.STORM -> 2131231600
        WeatherCondition.WIND -> 2131231499
        WeatherCondition.HAIL -> 2131231278
        WeatherCondition.FOG -> 2131231251
        WeatherCondition.OTHER -> 2131231500
      })

      // Conditions share one of three tint colors by group; this when is used as a value, so it
      // must cover every WeatherCondition or it will not compile.
      iconView.imageTintList = ColorStateList.valueOf(context.getColor(when (condition) {
        WeatherCondition.SUNNY,
        WeatherCondition.CLOUDY,
        WeatherCondition.RAIN,
        WeatherCondition.SNOW -> 2131100962
        WeatherCondition.STORM,
        WeatherCondition.FOG -> 2131100963
        WeatherCondition.WIND,
        WeatherCondition.HAIL,
        WeatherCondition.OTHER -> 2131100961
      }))
    }

    // A null subtitle is shown as a single space rather than as empty text.
    subtitleText.text = subtitle ?: " "

    val color = context.getColor(effect.effectColorRes)

    // The footer takes the top radius on its top corners and the flag tray the bottom radius on
    // its bottom corners, with zero radii where the two meet.
    val topRadius = if (showTopCorners) largeRadius else smallRadius
    val bottomRadius = if (showBottomCorners) largeRadius else smallRadius

    // For example, showTopCorners true and showBottomCorners false give the footer largeRadius at
    // its top and the tray smallRadius at its bottom.
    footerLayout.background = createTrayBackground(color, topRadius, topRadius, 0f, 0f)
    flagTray.background = createTrayBackground(color, 0f, 0f, bottomRadius, bottomRadius)

    // Clearing first stops icons from an earlier bind from piling up when the view is bound again.
    flagTray.removeAllViews()

    // Only the first maxFlags flags get icons; zero shows none, and a negative value makes take
    // throw IllegalArgumentException.
    flags.take(maxFlags).forEach { flag ->
      flagTray.addView(ImageView(context).apply {
        setImageResource(flag.type.typeIconRes)

        imageTintList = ColorStateList.valueOf(context.getColor(flag.effect.effectTextColorRes))

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
          .apply {
            marginStart = iconMargin
            marginEnd = iconMargin
          }
      })
    }

    // The tray is clickable whenever there are any flags, including those beyond maxFlags, and a
    // null onClick then makes clicks do nothing.
    flagTray.setOnClickListener(if (flags.isNotEmpty()) View.OnClickListener { onClick?.invoke(it) } else null)
    flagTray.isClickable = flags.isNotEmpty()
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    with(binding) {
      // The rect starts bottomPadding above the tray's top and runs down to this view's full
      // height while keeping the tray's width; it is rebuilt on every layout, so it follows size
      // changes.
      touchDelegate = TouchDelegate(
        Rect(
          flagTray.left,
          flagTray.top - bottomPadding,
          flagTray.right,
          height
          ),
        flagTray
        )
    }
  }

  companion object {
    const val DEFAULT_STYLE_ATTR = 0

    @JvmStatic
    fun createTrayBackground(
      @ColorInt color: Int,
      topLeftRadius: Float,
      topRightRadius: Float,
      bottomLeftRadius: Float,
      bottomRightRadius: Float
    ): CornerShapeDrawable {
      // Every corner is rounded with an absolute size, so a 0f radius gives a square corner where
      // the footer and tray meet.
      val shapeModel = CornerShapeModel(0)
      shapeModel.topLeftCorner = RoundedCorner()
      shapeModel.topRightCorner = RoundedCorner()
      shapeModel.bottomRightCorner = RoundedCorner()
      shapeModel.bottomLeftCorner = RoundedCorner()
      shapeModel.topLeftCornerSize = AbsoluteCornerSize(topLeftRadius)
      shapeModel.topRightCornerSize = AbsoluteCornerSize(topRightRadius)
      shapeModel.bottomRightCornerSize = AbsoluteCornerSize(bottomRightRadius)
      shapeModel.bottomLeftCornerSize = AbsoluteCornerSize(bottomLeftRadius)
      shapeModel.topEdge = EdgeShape(0)
      shapeModel.rightEdge = EdgeShape(0)
      shapeModel.bottomEdge = EdgeShape(0)
      shapeModel.leftEdge = EdgeShape(0)

      return CornerShapeDrawable(shapeModel).apply {
        setFillColor(ColorStateList.valueOf(color))
      }
    }
  }
}
