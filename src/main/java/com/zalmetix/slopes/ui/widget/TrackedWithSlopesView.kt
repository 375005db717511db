/*
 * Container that inflates its layout into itself with child and padding clipping off, so its
 * children may draw beyond its bounds.
 */
package com.zalmetix.slopes.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.databinding.ViewTrackedWithSlopesBinding

class TrackedWithSlopesView(context: Context, attrs: AttributeSet?) :
	ConstraintLayout(context, attrs) {

	init {
		clipChildren = false
		clipToPadding = false
		ViewTrackedWithSlopesBinding.inflate(LayoutInflater.from(context), this)
	}
}
