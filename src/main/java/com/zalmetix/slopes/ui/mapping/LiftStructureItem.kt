/*
 * Binds one lift card: a lift type icon tinted with an accent color, a card background derived
 * from that color, a status icon, and the lift name with an optional heating marker. It also binds
 * a location row of relations. Only liftStructure counts as a model change for Epoxy; the other
 * attributes are excluded from hashing.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.ItemLiftStructureBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import features.liftName
import features.liftRelations
import features.statusIcon
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.mapping2.GenericMapping
import app.mapping2.liftIcon
import app.resort.model.FeatureStatus2
import app.resort.model.LiftStructure
import app.records.ResortRegion
import app.profile.ResortInfo
import app.util.isDarkMode
import V.c_2

@EpoxyModelClass
abstract class LiftStructureItem : BaseEpoxyModel<ItemLiftStructureBinding>() {
    @EpoxyAttribute(DoNotHash)
    lateinit var mappingInfo: GenericMapping

    @EpoxyAttribute(DoNotHash)
    var forceVisible: Boolean = false

    @EpoxyAttribute
    lateinit var liftStructure: LiftStructure

    @EpoxyAttribute(DoNotHash)
    var structureType: ResortRegion? = null

    @EpoxyAttribute(DoNotHash)
    var icon: FeatureStatus2? = null

    @EpoxyAttribute(DoNotHash)
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_lift_structure

    override fun bindView(binding: ItemLiftStructureBinding) {
        val nameView = binding.label
        val liftTypeImage = binding.topIcon
        val featureStatusImage = binding.bottomIcon
        val root = binding.rootLayout
        val localeHelper = LocaleHelper(root.context)
        val resources = root.resources

        // A non-null structureType selects the uphill accent, in its dark or light variant
        // depending on the current mode. A null structureType falls back to bluebird_500.
        val accent = if (structureType != null) {
            if (isDarkMode(resources))
                R.color.uphill_dark
            else
                R.color.uphill_light
        } else {
            R.color.bluebird_500
        }
        val color = resources.getColor(accent, null)
        // The background is computed from the accent color with a second argument that is 64 in
        // dark mode and 25 otherwise.
        val bgColor = c_2.e(color, if (isDarkMode(resources)) 64 else 25)
        binding.card.setCardBackgroundColor(ColorStateList.valueOf(bgColor))
        liftTypeImage.imageTintList = ColorStateList.valueOf(color)
        // A specific icon is looked up only when structureType is set, passing the lift type, the
        // capacity and whether aerialWayBubble is exactly 'yes'. Otherwise the generic lift
        // drawable is used.
        val liftIcon = structureType?.let {
            liftIcon(
                it,
                liftStructure.type,
                liftStructure.capacity,
                liftStructure.aerialWayBubble == "yes",
            )
        }
        liftTypeImage.setImageResource(liftIcon ?: R.drawable.ic_lift_generic)
        // The status image is cleared when icon is null or has no drawable, and it is made visible
        // in every case.
        icon?.statusIcon()?.let {
            featureStatusImage.setImageResource(it)
        } ?: run {
            featureStatusImage.setImageDrawable(null)
        }
        featureStatusImage.isVisible = true

        nameView.text = liftStructure.liftName(localeHelper)
        // The heating marker goes in the end slot, which is on the right in left-to-right layouts
        // and on the left in right-to-left ones, and only when aerialWayHeating equals 'yes'.
        // Passing null clears a marker left by an earlier binding.
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            if (liftStructure.aerialWayHeating == "yes") resources.getDrawable(R.drawable.ic_all_seasons_24, null) else null,
            null
        )

        // Relations come from the lift and the mapping, and the row shows when forced or when the
        // list is non-empty.
        val relations = liftStructure.liftRelations(localeHelper, mappingInfo.mapping)
        binding.locationRow.isVisible = forceVisible || relations.isNotEmpty()
        binding.locationRow.info = (
            ResortInfo(
                forceVisible,
                mappingInfo.resort?.let { ResortNames.getLocalizedName(it, localeHelper) },
                null,
                relations,
                false
            )
        )

        root.setOnClickListener(clickListener)
    }

    override fun toString(): String {
        return " id=${id()}, vt=${viewType}, sId=${liftStructure.id}, n=${liftStructure.localizedNames?.defaultName}, r=${mappingInfo.resort?.localizedNames?.defaultName}, m=${mappingInfo.mapping?.id}"
    }
}
