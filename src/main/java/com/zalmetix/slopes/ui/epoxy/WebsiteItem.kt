/*
 * Epoxy row showing a website address, or a fallback text in secondary color when the address is
 * null.
 */
package com.zalmetix.slopes.ui.epoxy

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemWebsiteBinding

@EpoxyModelClass
abstract class WebsiteItem : BaseEpoxyModel<ItemWebsiteBinding>() {

    @EpoxyAttribute var website: String? = null
    @EpoxyAttribute lateinit var clickListener: View.OnClickListener

    override fun ItemWebsiteBinding.bind() {
        websiteTextView.text = website ?: websiteTextView.resources.getString(R.string.website_not_provided_description)
        websiteTextView.setTextColor(websiteTextView.context.getColor(if (website != null) R.color.primary else R.color.secondary_text))
        root.setOnClickListener(clickListener)
        // Must follow setOnClickListener, which on Android turns clickability on; placed before
        // it, a null website would still leave the row clickable.
        root.isClickable = website != null
    }

    override fun getDefaultLayout(): Int = R.layout.item_website
}
