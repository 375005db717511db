/*
 * Binds one gate row: its localized name, an optional status icon, and a location row listing the
 * gate's relations within the mapping. Only gate is hashed, so a changed gate counts as a model
 * change, while changes to the other attributes alone do not.
 */
package com.zalmetix.slopes.ui.mapping

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.databinding.ItemGateBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import features.gateName
import features.gateRelations
import features.statusIcon
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.mapping2.GenericMapping
import app.resort.model.FeatureStatus2
import app.resort.model.Gate
import app.profile.ResortInfo

@EpoxyModelClass
abstract class GateItem : BaseEpoxyModel<ItemGateBinding>() {

    @EpoxyAttribute(DoNotHash)
    var forceVisible: Boolean = false

    @EpoxyAttribute
    lateinit var gate: Gate

    @EpoxyAttribute(DoNotHash)
    lateinit var mappingInfo: GenericMapping

    @EpoxyAttribute(DoNotHash)
    var hasIcon: Boolean = false

    @EpoxyAttribute(DoNotHash)
    var icon: FeatureStatus2? = null

    @EpoxyAttribute(DoNotHash)
    lateinit var clickListener: WrappedEpoxyModelClickListener<*, *>

    override fun getDefaultLayout(): Int = R.layout.item_gate

    override fun bindView(binding: ItemGateBinding) {
        val iconView = binding.gateImageView
        val root = binding.root
        val localeHelper = LocaleHelper(root.context)

        binding.nameTextView.text = gate.gateName(localeHelper)
        val localIcon = icon
        // hasIcon alone decides visibility. When icon is null or has no status drawable, the image
        // is cleared but stays visible and keeps its space in the row.
        if (hasIcon) {
            val iconRes = localIcon?.statusIcon()
            if (iconRes != null) {
                iconView.setImageResource(iconRes)
            } else {
                iconView.setImageDrawable(null)
            }
            iconView.isVisible = true
        } else {
            iconView.isVisible = false
        }

        // Relations are derived from the gate and the mapping. The location row shows when forced
        // or when at least one relation exists, and ResortInfo gets no single relation, only this
        // list.
        val relations = gate.gateRelations(localeHelper, mappingInfo.mapping)
        binding.locationView.isVisible = forceVisible || relations.isNotEmpty()
        binding.locationView.info = (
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
        return " id=${id()}, vt=${viewType}, sId=${gate.id}, n=${gate.localizedNames?.defaultName}"
    }
}
