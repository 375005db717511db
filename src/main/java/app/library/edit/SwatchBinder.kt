/*
 * Styles a swatch built by createIconSwatch for one color: it shows the ring when the swatch's
 * icon equals the selected one, gives the inner circle a faint fill, and tints the icon.
 */
package app.library.edit

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.ColorUtils

internal class SwatchBinder(
    val dialog: FeatureEditDialog,
    val color: Int,
    val selectedIcon: Enum<*>,
) : (FrameLayout, Any) -> Unit {
        /**
         * Casts the first child's first child to ImageView, so a plain createSwatch frame with no
         * icon would throw here.
         */
        override fun invoke(
                btn: FrameLayout,
                icon: Any,
            ) {
                // Set selection state
                dialog.updateSwatchSelection(btn, color, icon == selectedIcon)

                // Colored circle background
                val iconCircle = (btn.getChildAt(0) as FrameLayout).apply {
                    background = android.graphics.drawable.GradientDrawable().apply {
                        shape = android.graphics.drawable.GradientDrawable.OVAL
                        setColor(ColorUtils.setAlphaComponent(this@SwatchBinder.color, 38)) // 15% opacity
                    }
                }

                // Tint the icon
                (iconCircle.getChildAt(0) as ImageView).setColorFilter(color)
            }
    }
