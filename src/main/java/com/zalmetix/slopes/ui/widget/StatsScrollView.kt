/*
 * Shows a horizontally scrolling row of stat labels and feature-status labels built from a list of
 * StatItem values. setItems either rebuilds every child view, with thin separators between them,
 * or, when the new list matches the cached one in everything but each label's numeric value, only
 * pushes the new values into the existing StatLabel views. cachedState decides between the two
 * paths, and clear empties it so the next call rebuilds.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewStatsScrollBinding
import app.stats2.MetricType
import app.ui.widgets.FeatureStatusLabelData
import app.ui.widgets.RenderedMetrics
import app.ui.widgets.StatItem
import kotlin.math.roundToInt

/**
 * Scrolling list of stats.
 */
class StatsScrollView(context: Context, attrs: AttributeSet?) :
	HorizontalScrollView(context, attrs) {

	// ====== Attribute fields ==========>

	var metricType: MetricType = MetricType.METRIC

	// ====== Internal fields ==========>

	private val binding = ViewStatsScrollBinding.inflate(LayoutInflater.from(context), this)
	/**
	 * Last list rendered, with the placeholder border value and metric type used; null means the
	 * next setItems must rebuild.
	 */
	private var cachedState: RenderedMetrics? = null

	init {
		isVerticalScrollBarEnabled = false
		isHorizontalScrollBarEnabled = false
	}

	/**
	 * Configure the view with new items to display
	 */
	fun setItems(newItems: List<StatItem>) {
		// The existing views can be reused when only the values changed
		val cacheCompatible = cachedState?.let {
			// Reuse needs the same metric type, the same item count and, pair by pair, two
			// StatLabelData that are equal once value is nulled out, e.g. a label going from 12.0
			// to 15.5 keeps its view. Any FeatureStatusLabelData item fails this check, so such
			// lists always rebuild; two empty lists pass, and a null cache rebuilds.
			it.borderColor == INITIAL_VALUE &&
					it.metricType == metricType &&
					it.items.size == newItems.size &&
					it.items.zip(newItems).all { (oldItem, newItem) ->
						(oldItem is StatLabelData && newItem is StatLabelData && oldItem.copy(
							value = null
						) == newItem.copy(value = null))
					}
		} ?: false

		if (!cacheCompatible) {
			binding.containerView.removeAllViews()
			cachedState = null
			cachedState = RenderedMetrics(newItems, INITIAL_VALUE, metricType)

			// Margins and the 3 dp separator width are resolved to pixels once per rebuild and
			// shared by every child.
			val horizontalMargin = resources.getDimensionPixelSize(R.dimen.small_spacing)
			val verticalMargin = resources.getDimensionPixelSize(R.dimen.medium_spacing)
			val labelMargin = resources.getDimensionPixelSize(R.dimen.enormous_spacing)

			val separatorWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				3f,
				resources.displayMetrics
			).roundToInt()
			val separatorColor = ResourcesCompat.getColor(resources, R.color.background, null)

			// A separator precedes every item but the first, so n items produce n − 1 separators,
			// each followed by a small-spacing gap.
			for ((i, rm) in newItems.withIndex()) {
				if (i > 0) {
					// Set separator
					val separator = View(context)
					separator.apply {
						layoutParams =
							LinearLayout.LayoutParams(
								separatorWidth,
								LinearLayout.LayoutParams.MATCH_PARENT
							).apply {
								marginEnd = horizontalMargin
							}
						setBackgroundColor(separatorColor)
					}

					binding.containerView.addView(separator)
				}

				// Construct new view
				val view = when (rm) {
					is StatLabelData -> {
						// Placeholder type, units and value are applied and rendered once through
						// updateViews before the item's real attributes are assigned below.
						StatLabel(context).apply {
							type = StatLabel.Type.UNKNOWN
							metricType = MetricType.IMPERIAL
							value = 0.0
							labelSize = TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP,
								24f,
								resources.displayMetrics
							).roundToInt()
							showValue = true
							updateViews(null) // Force initial update

							layoutParams = LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT
							).apply {
								topMargin = verticalMargin
								bottomMargin = verticalMargin
								marginStart = horizontalMargin
								marginEnd = labelMargin
							}

							type = rm.type
							metricType = this@StatsScrollView.metricType
							value = rm.value
							valueText = rm.valueText
							// Optional attributes are applied only when non-null, so otherwise the
							// label keeps its own defaults.
							rm.customTypeText?.let { customTypeText = it }
							rm.iconTintColor?.let { iconTintColor = it }
							rm.typeTintColor?.let { typeTintColor = it }
							rm.valueTintColor?.let { valueTintColor = it }
						}
					}

					is FeatureStatusLabelData -> {
						FeatureStatusLabel(context).apply {
							layoutParams = LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT
							).apply {
								topMargin = verticalMargin
								bottomMargin = verticalMargin
								marginStart = horizontalMargin
								marginEnd = labelMargin
							}

							status = rm.status
							showInfo = rm.showInfo
							resort = rm.resort
							setOnClickListener(rm.clickListener)
						}
					}
					else -> throw IllegalStateException("Unknown stat item $rm")
				}
				binding.containerView.addView(view)
			}
		} else {
			// Update items on cached views
			val views = binding.containerView.children.filterIsInstance<StatLabel>().iterator()
			val newRMs = newItems.iterator()
			while (views.hasNext() && newRMs.hasNext()) {
				val view = views.next()
				val rm = newRMs.next() as StatLabelData
				view.value = rm.value
			}

			// Records the new values so the next call compares against them.
			cachedState = RenderedMetrics(newItems, INITIAL_VALUE, metricType)
		}
	}

	/** Removes every label and forgets the items shown, so the next setItems builds anew. */
	fun clear() {
		binding.containerView.removeAllViews()
		cachedState = null
	}

	/**
	 * Returns the first FeatureStatusLabel in the row, or null when none was built.
	 */
	fun getFeatureStatusLabel(): FeatureStatusLabel? =
		binding.containerView.children.filterIsInstance<FeatureStatusLabel>().firstOrNull()

	companion object {
		const val INITIAL_VALUE = 0
	}
}
