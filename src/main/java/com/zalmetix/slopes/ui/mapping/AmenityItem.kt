/*
 * Binds one amenity row in an Epoxy list: an icon and title, a row of small tag icons built from
 * the amenity and shop lists, a line naming the mapped node types, and a location row. Every
 * attribute is marked DoNotHash, so none of them counts toward Epoxy's change detection for this
 * model. bindView reads every lateinit attribute, so all of them must be set before binding. The
 * click listener goes on the whole row.
 */
package com.zalmetix.slopes.ui.mapping

import android.icu.text.ListFormatter
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.ItemAmenityBinding
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import features.amenityIcon
import features.nodeName
import features.shopIcon
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.mapping2.AmenityMappingInfo
import app.resort.model.Amenity
import app.resort.model.Shop
import app.profile.ResortInfo
import java.util.Locale

@EpoxyModelClass
abstract class AmenityItem : BaseEpoxyModel<ItemAmenityBinding>() {

    @EpoxyAttribute(DoNotHash)
    lateinit var slopesId: String

    @EpoxyAttribute(DoNotHash)
    lateinit var location: LocationCoordinate2D

    @EpoxyAttribute(DoNotHash)
    lateinit var defaultName: String

    @EpoxyAttribute(DoNotHash)
    lateinit var name: String

    @EpoxyAttribute(DoNotHash)
    var iconRes: Int = 0

    @EpoxyAttribute(DoNotHash)
    lateinit var amenities: List<Amenity>

    @EpoxyAttribute(DoNotHash)
    lateinit var shops: List<Shop>

    @EpoxyAttribute(DoNotHash)
    var relation: Pair<*, *>? = null

    @EpoxyAttribute(DoNotHash)
    lateinit var namedRelations: List<Pair<*, *>>

    @EpoxyAttribute(DoNotHash)
    lateinit var mappingInfo: AmenityMappingInfo

    @EpoxyAttribute(DoNotHash)
    var forceVisible: Boolean = false

    @EpoxyAttribute(DoNotHash)
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_amenity

    override fun bindView(binding: ItemAmenityBinding) {
        val ctx = binding.tagContainer
        val root = binding.root
        binding.iconImage.setImageResource(iconRes)
        binding.title.text = name
        // Bound views are recycled, so tags from an earlier binding are removed first. Without
        // this step, icons would pile up on each rebind.
        ctx.removeAllViews()
        // Sorting by enum ordinal keeps the tag order fixed, whatever order the list arrives in.
        // Null icons are dropped, and distinct collapses repeats, so CAFE plus RESTAURANT yields
        // one food icon.
        val amenityIcons = amenities.sortedWith(compareBy { it.ordinal })
            .mapNotNull {
                // Food-related amenities share a single icon
                when(it) {
                    Amenity.CAFE -> R.drawable.ic_amenity_food
                    Amenity.RESTAURANT -> R.drawable.ic_amenity_food
                    Amenity.FAST_FOOD -> R.drawable.ic_amenity_food
                    Amenity.FOOD_COURT -> R.drawable.ic_amenity_food
                    else -> it.amenityIcon()
                }
            }
            .distinct()

        // Shop icons get the same ordinal sort, null drop and de-duplication, done separately from
        // the amenity icons.
        val shopIcons = shops.sortedWith(compareBy { it.ordinal })
            .mapNotNull { it.shopIcon() }
            .distinct()

        val allIcons = amenityIcons + shopIcons
        // The tag row is hidden when neither list yields an icon.
        ctx.isVisible = allIcons.isNotEmpty()
        for (icon in allIcons)  {
            val size = root.resources.getDimensionPixelSize(R.dimen.icon_size_rect)
            val v = ImageView(root.context)
            v.setImageResource(icon)
            ctx.addView(v, ViewGroup.LayoutParams(size, size))
        }

        val ctxt = root.context
        val helper = LocaleHelper(ctxt)

        // Blank node names are dropped so the formatted list has no empty entries. If none remain,
        // the type line is hidden.
        val names = mappingInfo.nodes
            .map { it.nodeName(helper) }
            .filter { it.isNotBlank() }

        binding.typeText.isVisible = names.isNotEmpty()

        // The type line uses the tighter spacing when a tag row is shown and the wider row spacing
        // otherwise.
        val topPadding = if (allIcons.isNotEmpty()) {
            binding.typeText.resources.getDimensionPixelSize(R.dimen.space_between_list_item_icon_and_bottom)
        } else {
            binding.typeText.resources.getDimensionPixelSize(R.dimen.space_between_list_item_rows)
        }
        binding.typeText.setPadding(
            binding.typeText.paddingLeft,
            topPadding,
            binding.typeText.paddingRight,
            binding.typeText.paddingBottom
        )

        // The names are joined as a locale-aware list, so Cafe, Toilets and Shop become "Cafe,
        // Toilets, and Shop" in US English. On API 33 and later the list type and width are given
        // explicitly; before that, the locale default is used.
        binding.typeText.text = binding.typeText.resources.getString(
            R.string.icon_info,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ListFormatter.getInstance(Locale.getDefault(),
                    ListFormatter.Type.AND,
                    ListFormatter.Width.WIDE
                )
            } else {
                ListFormatter.getInstance(Locale.getDefault())
            }.format(names)
        )

        // The location row gets the wider row spacing only when both the type line and the tag row
        // are empty.
        val searchRowTopPaddingRes = if (names.isEmpty() && allIcons.isEmpty()) {
            R.dimen.space_between_list_item_rows
        } else {
            R.dimen.space_between_list_item_icon_and_bottom
        }
        val searchRowTopPadding = binding.distance.resources.getDimensionPixelSize(searchRowTopPaddingRes)
        binding.distance.setPadding(
            binding.distance.paddingLeft,
            searchRowTopPadding,
            binding.distance.paddingRight,
            binding.distance.paddingBottom
        )

        // The row is shown when forced or when any relation exists. The resort name is localized
        // only when the mapping has a resort and is null otherwise.
        binding.distance.isVisible = forceVisible || relation != null || namedRelations.isNotEmpty()
        binding.distance.info = (
            ResortInfo(
                forceVisible,
                mappingInfo.resort?.let { ResortNames.getLocalizedName(it, helper) },
                relation,
                namedRelations,
                false
            )
        )

        root.setOnClickListener(clickListener)
    }

    /**
     * Debug text. The resort and mapping lookups are null-safe, so the string builds even when the
     * mapping has neither.
     */
    override fun toString(): String {
        return " id=${id()}, vt=${viewType}, sId=${slopesId}, n=${defaultName}, r=${mappingInfo.resort?.localizedNames?.defaultName}, m=${mappingInfo.mapping?.id}"
    }
}
