/*
 * Binds a snapping carousel to its list of models, with the carousel's view state saved and
 * restored when the view is recycled. On unbind it removes the carousel's scroll listeners and
 * clears its models, so a reused carousel starts with no listeners and no rows.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ViewCarouselBinding

/**
 * The models are an Epoxy attribute, so they take part in the model's equality.
 */
abstract class CarouselView : BaseEpoxyModel<ViewCarouselBinding>() {

    override fun getDefaultLayout() = R.layout.view_carousel

    override fun shouldSaveViewState() = true

    override fun bindView(holder: ViewCarouselBinding) {
        holder.snappingCarousel.setModels(models)
    }

    override fun unbindView(holder: ViewCarouselBinding) {
        holder.snappingCarousel.apply {
            clearOnScrollListeners()
            clear()
        }
    }

    @EpoxyAttribute
    lateinit var models: List<EpoxyModel<*>>
}
