/*
 * Epoxy list model that shows one WhatsNew entry as a row. bindView reads the entry's icon, tint
 * color, title and description resource ids and writes them into the image and text views of the
 * item_whats_new layout.
 */
package com.zalmetix.slopes.ui.messaging

import android.content.res.ColorStateList
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemWhatsNewBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.release.WhatsNew

@EpoxyModelClass
abstract class WhatsNewItem : BaseEpoxyModel<ItemWhatsNewBinding>() {

    @EpoxyAttribute
    lateinit var whatsNew: WhatsNew

    override fun bindView(holder: ItemWhatsNewBinding) {
        val binding = holder
        binding.iconImage.apply {
            setImageResource(whatsNew.iconRes)

            // Tint the icon with the item's color resource
            val tintColor = ResourcesCompat.getColor(resources, whatsNew.iconTintColor, null)
            // valueOf wraps the one resolved color, looked up with a null theme, so the tint is
            // the same for every view state.
            imageTintList = ColorStateList.valueOf(tintColor)

            setImageResource(whatsNew.iconRes)
        }
        // The title and description are resource ids, resolved through the root view's resources
        // each time the row binds.
        binding.titleText.text = binding.root.resources.getString(whatsNew.titleRes)
        binding.descriptionText.text = binding.root.resources.getString(whatsNew.descriptionRes)
    }

    override fun getDefaultLayout(): Int = R.layout.item_whats_new

}
