/*
 * Card view whose content depends on mode: it inflates one of two layouts and styles the card to
 * match.
 */
package app.dispatch3

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zalmetix.slopes.databinding.ViewPremiumMapUpsellBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewBuildingNodeBinding
import com.google.android.material.card.MaterialCardView

class PremiumMapUpsellView(context: Context, mode: Int) :
    MaterialCardView(context, null, R.attr.premiumMapUpsellCardStyle) {
    /**
     * Typed as the base ViewBinding, so callers must cast it to the binding of the layout their
     * mode inflated.
     */
    val binding: ViewBinding

    init {
        // Mode 1 shows the building node card, anything else the premium map upsell
        when (mode) {
            1 -> {
                binding = ViewBuildingNodeBinding.inflate(
                    LayoutInflater.from(this.context),
                    this
                )
                // Only this branch overrides the corner radius; the other branch keeps whatever
                // radius the card style gives.
                radius = resources.getDimensionPixelSize(R.dimen.medium_radius).toFloat()
            }
            else -> {
                // The colour is resolved without a theme and replaces the style's background for
                // the upsell layout.
                setCardBackgroundColor(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.premium_map_upsell_background,
                            null
                        )
                    )
                )
                binding = ViewPremiumMapUpsellBinding.inflate(
                    LayoutInflater.from(this.context),
                    this
                )
            }
        }
    }
}
