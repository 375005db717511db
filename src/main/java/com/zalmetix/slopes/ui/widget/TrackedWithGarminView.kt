/*
 * Vertical label block whose text colours, shadow and gravity come from XML attributes read once
 * in init. setDevices then sets the Garmin title and shows a device name only when exactly one
 * device is given.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewTrackedWithGarminBinding

class TrackedWithGarminView(context: Context, attrs: AttributeSet?) :
	LinearLayout(context, attrs) {

	private val binding: ViewTrackedWithGarminBinding =
		ViewTrackedWithGarminBinding.inflate(LayoutInflater.from(context), this)

	init {
		binding.apply {
			orientation = VERTICAL
			val ta = context.obtainStyledAttributes(
				attrs,
				R.styleable.TrackedWithGarminView,
				0,
				0
			)
			gravity = ta.getInt(
				R.styleable.TrackedWithGarminView_android_gravity,
				Gravity.START
			)
			val trackedWithLabelTint =
				ta.getColor(R.styleable.TrackedWithGarminView_trackedWithLabelTint, 0)
			// A tint of 0 counts as unset, so the layout's own text colour stays; a fully
			// transparent tint cannot be applied this way.
			if (trackedWithLabelTint != 0) {
				trackedWithView.setTextColor(trackedWithLabelTint)
			}
			val trackedWithGarminTint =
				ta.getColor(R.styleable.TrackedWithGarminView_trackedWithGarminTint, 0)
			if (trackedWithGarminTint != 0) {
				garminView.setTextColor(trackedWithGarminTint)
				deviceTextView.setTextColor(trackedWithGarminTint)
			}
			val shadowColor = ta.getColor(R.styleable.TrackedWithGarminView_android_shadowColor, 0)
			val shadowRadius =
				ta.getFloat(R.styleable.TrackedWithGarminView_android_shadowRadius, 0f)

			// The shadow is set on all three texts unconditionally; without the attributes, both
			// radius and colour are 0.
			trackedWithView.setShadowLayer(
				shadowRadius,
				0f,
				0f,
				shadowColor
			)
			garminView.setShadowLayer(
				shadowRadius,
				0f,
				0f,
				shadowColor
			)
			deviceTextView.setShadowLayer(
				shadowRadius,
				0f,
				0f,
				shadowColor
			)
			ta.recycle()
		}
	}

	fun setDevices(devices: List<String>) {
		val title = resources.getString(R.string.title_garmin)
		val garminView = binding.garminView
		val deviceTextView = binding.deviceTextView
		// No devices gives just the title with the device line hidden; one device gives the title
		// plus its name below; two or more join the title with the devices label and hide the
		// device line.
		garminView.text = if (devices.size > 1) {
			val devicesLabel = resources.getString(R.string.title_devices)
			"$title $devicesLabel"
		} else {
			title
		}
		deviceTextView.visibility = if (devices.size == 1) {
			VISIBLE
		} else {
			GONE
		}
		deviceTextView.text = devices.firstOrNull()
	}
}
