/*
 * Binds a column of two chips for the first two filter tokens. Tokens past the second are not
 * shown, and a missing token hides its chip. Tapping a chip passes its token to
 * listener.selectFindNearby.
 */
package com.zalmetix.slopes.ui.mapping

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.databinding.ItemFindNearbyColumnBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.material.chip.Chip
import features.amenityIcon
import features.shopIcon
import app.filter.AmenityToken
import filter.BookmarksToken
import filter.FavoritesToken
import app.filter.FilterOption
import filter.MapsToken
import filter.RoutesToken
import app.filter.ShopToken
import app.stats2.LocaleHelper
import app.profile.ResortEpoxyItemCallbacks

@EpoxyModelClass
abstract class FindNearbyColumnItem : BaseEpoxyModel<ItemFindNearbyColumnBinding>() {
    @EpoxyAttribute(DoNotHash)
    lateinit var tokens: List<FilterOption>

    @EpoxyAttribute(DoNotHash)
    lateinit var listener: ResortEpoxyItemCallbacks

    override val layoutId: Int = R.layout.item_find_nearby_column

    override fun bind(binding: ItemFindNearbyColumnBinding) {
        bindChip(binding.token1, tokens.getOrNull(0))
        bindChip(binding.token2, tokens.getOrNull(1))
    }

    fun bindChip(
        chip: Chip,
        token: FilterOption?,
    ) {
        chip.isVisible = token != null
        // A hidden chip also loses its click listener, so a recycled chip cannot fire a token from
        // an earlier binding.
        if (token == null) {
            chip.setOnClickListener(null)
            return
        }

        val localeHelper = LocaleHelper(chip.context)

        // The four fixed tokens are matched by equality, amenity and shop tokens take their
        // feature icon, and any other token gets none. The chip icon is set only when one is
        // found.
        val iconRes = when {
            token == MapsToken -> R.drawable.ic_drawer_map
            token == RoutesToken -> R.drawable.ic_drawer_map_route
            token == BookmarksToken -> R.drawable.ic_drawer_bookmarks
            token == FavoritesToken -> R.drawable.ic_drawer_favorite
            token is AmenityToken -> token.amenity.amenityIcon()
            token is ShopToken -> token.shop.shopIcon()
            else -> null
        }
        if (iconRes != null) {
            chip.setChipIconResource(iconRes)
        }

        // The title is resolved on each bind with a LocaleHelper built from the chip's context.
        chip.text = token.title(localeHelper)

        chip.setOnClickListener {
            listener.selectFindNearby(token)
        }
    }
}
