/*
 * A LinearLayout that drives an inflated binding holding an icon action button and a name label.
 * One color resource, selectedColor, is used in inverted ways: when selected it becomes the button
 * background with a white icon, and when unselected it becomes the icon tint on a neutral
 * background. binding is lateinit and is never assigned in this class, so it must be set before
 * any of the properties or the enabled and selected overrides are used.
 */
package app.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ButtonConditionBinding

class ConditionButton(context: Context) : LinearLayout(context) {

    lateinit var binding: ButtonConditionBinding

    /**
     * Holds a drawable resource id; each assignment also retints the icon with selectedColor,
     * whatever the current selection state is.
     */
    var icon: Int = 0
        set(value) {
            field = value
            binding.actionButton.apply {
                setIcon(resources.getDrawable(field, null))
                setIconTint(ColorStateList.valueOf(this.resources.getColor(selectedColor, null)))
            }
        }

    /**
     * Holds a color resource id, not a resolved color; each assignment retints the icon
     * immediately but leaves the background unchanged until setSelected runs.
     */
    var selectedColor: Int = 0
        set(value) {
            field = value
            binding.actionButton.apply {
                setIconTint(ColorStateList.valueOf(this@ConditionButton.resources.getColor(selectedColor, null)))
            }
        }

    var text: CharSequence
        get() = binding.nameTextView.text
        set(text) {
            binding.nameTextView.text = text
        }

    /**
     * The getter always returns null; the listener is attached only to the inner action button,
     * not to this layout.
     */
    var clickListener: View.OnClickListener?
        get() = null
        set(value) {
            binding.actionButton.setOnClickListener(value)
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner button's enabled state is kept in step so that it matches this container.
        binding.actionButton.isEnabled = enabled
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The colors swap here: a selected button is filled with selectedColor and has a white
        // icon, while an unselected one has the neutral color_button background and a
        // selectedColor icon.
        if (selected) {
            binding.actionButton.apply {
                setBackgroundTintList(ColorStateList.valueOf(resources.getColor(selectedColor, null)))
                setIconTint(ColorStateList.valueOf(resources.getColor(R.color.white, null)))
            }
        } else {
            binding.actionButton.apply {
                setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.condition_button_color, null)))
                setIconTint(ColorStateList.valueOf(resources.getColor(selectedColor, null)))
            }
        }
    }
}
