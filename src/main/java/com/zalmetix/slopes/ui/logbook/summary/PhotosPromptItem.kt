/*
 * An Epoxy list model for the photos prompt row. When the row binds, its grant-permissions and
 * never-show buttons get the click listeners set on the model, so whoever builds the model decides
 * what each button does.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPhotosPromptBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class PhotosPromptItem : BaseEpoxyModel<ItemPhotosPromptBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_photos_prompt

    /**
     * Both listeners are lateinit, so they must be set before bind runs, or reading them throws.
     */
    @EpoxyAttribute
    lateinit var grantAccessClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var cancelClickListener: View.OnClickListener

    override fun ItemPhotosPromptBinding.bind() {
        grantPermissionsButton.setOnClickListener(grantAccessClickListener)
        neverShowButton.setOnClickListener(cancelClickListener)
    }
}
