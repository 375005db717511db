/*
 * Epoxy list row showing a prompt with a connect button and a never-show button, each wired to a
 * click listener passed in through the model. Both listeners are lateinit, so both must be set
 * before the row is bound.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemGooglePhotosPromptBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class GooglePhotosPromptItem : BaseEpoxyModel<ItemGooglePhotosPromptBinding>() {

    @EpoxyAttribute
    lateinit var connectClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var cancelClickListener: View.OnClickListener

    override fun getDefaultLayout() = R.layout.item_google_photos_prompt

    /**
     * The never-show button reports through the cancel listener.
     */
    override fun ItemGooglePhotosPromptBinding.bind() {
        connectButton.setOnClickListener(connectClickListener)
        neverShowButton.setOnClickListener(cancelClickListener)
    }
}
