/*
 * Inflates a two-button map style toggle into this layout and lets callers configure or enable
 * both buttons together. The public listener field holds the StyleListener that receives the
 * picked style, and setupToggles passes the primary-style flag only to the winter button, giving
 * the satellite button NoOp.
 */
package com.zalmetix.slopes.ui.widget

import widgets.NoOp
import widgets.StyleListener
import widgets.StyleSetup
import widgets.ToggleClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewMapStyleToggleBinding

class MapStyleToggleView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object {
        const val UNSET = 0
    }

    /** What the map options screens implement to hear the style picked. */
    interface Listener : StyleListener

    private val binding = ViewMapStyleToggleBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.view_map_style_toggle, this)
    )

    var listener: StyleListener? = null

    init {
        // Each button's ToggleClickListener gets this view and a position counted from UNSET: the
        // winter button is 0 and the satellite button is UNSET + 1, which is 1.
        binding.winterButton.setOnClickListener(ToggleClickListener(this, UNSET))
        binding.satelliteButton.setOnClickListener(ToggleClickListener(this, UNSET + 1))
    }

    fun setupToggles(isUsingPrimaryStyle: Boolean) {
        binding.winterButton.setup(StyleSetup(isUsingPrimaryStyle))
        binding.satelliteButton.setup(NoOp)
    }

    fun setTogglesEnabled(isEnabled: Boolean) {
        binding.winterButton.setToggleEnabled(isEnabled)
        binding.satelliteButton.setToggleEnabled(isEnabled)
    }

}
