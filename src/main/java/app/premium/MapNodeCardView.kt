/*
 * Two MaterialCardView subclasses share the mapNodeCardStyle attribute. Each inflates its own
 * layout into itself and exposes a binding for it.
 */
package app.premium

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import com.zalmetix.slopes.databinding.ViewPremiumMapUpsellBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewBuildingNodeBinding
import com.google.android.material.card.MaterialCardView

class MapNodeCardView(context: Context ): MaterialCardView(context, null, R.attr.mapNodeCardStyle) {

    val binding: ViewPremiumMapUpsellBinding

    init {
        // Set in code, this background color overrides whatever the style supplies.
        setCardBackgroundColor(
            ColorStateList.valueOf(resources.getColor(R.color.map_node_card_background, null))
        )
        val inflater = LayoutInflater.from(context)
        // Passing this as root attaches the inflated children to the card. Binding has to follow,
        // because bind looks those children up inside this view.
        inflater.inflate(R.layout.view_premium_map_upsell, this)

        binding = ViewPremiumMapUpsellBinding.bind(this)
    }
}

class BuildingNodeCardView(context : Context): MaterialCardView(context, null, R.attr.mapNodeCardStyle) {
    val binding: ViewBuildingNodeBinding;

    init {
        val inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_building_node, this)
        binding = ViewBuildingNodeBinding.bind(this)
        // The dimension is read in pixels and converted to the float that radius takes, replacing
        // the styled corner radius.
        radius = resources.getDimensionPixelSize(R.dimen.medium_radius).toFloat()
    }
}
