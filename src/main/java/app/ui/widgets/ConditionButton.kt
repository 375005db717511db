/*
 * Compound view that inflates a name text and an action button and forwards text, enabled state,
 * click listener, icon and colours to them. The selected colour drives the look. Unselected shows
 * the icon in that colour on a neutral background, and selected shows a background in that colour
 * with a white icon.
 */
package app.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonConditionBinding

class ConditionButton(context: Context) : LinearLayout(context) {
    private lateinit var binding: ButtonConditionBinding

    init {
        // Passing this as parent attaches the inflated children to this layout.
        binding = ButtonConditionBinding.inflate(LayoutInflater.from(context), this)
    }

    var text: CharSequence?
        set(value) {
            binding.nameTextView.text = value
        }
        get() = binding.nameTextView.text

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.actionButton.isEnabled = enabled
    }

    /**
     * Reading always gives null; the listener is stored only on the action button.
     */
    var clickListener: View.OnClickListener?
        get() = null
        set(listener) {
            binding.actionButton.setOnClickListener(listener)
        }

    /**
     * selectedColor must already hold a colour resource, since the tint is looked up with it; at
     * its default of 0 the lookup has no resource to find.
     */
    var icon: Int = 0
        set(icon) {
            field = icon
            binding.actionButton.apply {
                // The tint below always uses selectedColor, even while selected, so call
                // setSelected afterwards to restore the white icon.
                this.icon = resources.getDrawable(icon, null)
                iconTint = ColorStateList.valueOf(
                    resources.getColor(
                        selectedColor,
                        null
                    )
                )
            }
        }

    var selectedColor: Int = 0
        set(color) {
            field = color
            // While selected, this recolours the icon but not the background until setSelected
            // runs again.
            binding.actionButton.iconTint = ColorStateList.valueOf(resources.getColor(color, null))
        }

    /**
     * Swaps roles: selected puts selectedColor on the background and white on the icon, while
     * unselected reverses this over the neutral condition colour.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            binding.actionButton.apply {
                backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(selectedColor, null))
                iconTint =
                    ColorStateList.valueOf(resources.getColor(R.color.white, null))
            }
        } else {
            binding.actionButton.apply {
                backgroundTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.condition_button_color, null))
                iconTint =
                    ColorStateList.valueOf(resources.getColor(selectedColor, null))
            }
        }
    }
}
