package com.zalmetix.slopes.ui.trip

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import base.withErrorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemTripDateDestinationBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.time.LocalDate
import stats.ImageSource
import app.stats2.LocaleHelper
import stats.getNameFor

@EpoxyModelClass
abstract class TripDateDestinationItem
: BaseEpoxyModel<ItemTripDateDestinationBinding>() {
    @EpoxyAttribute
    lateinit var locationDestination: LocationDestination

    @EpoxyAttribute
    lateinit var imageSource: ImageSource

    @EpoxyAttribute
    var showIndicator: Boolean = false

    @EpoxyAttribute
    lateinit var removeClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var startDateClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var endDateClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    var showRemoveButton: Boolean = true

    override fun bindView(binding: ItemTripDateDestinationBinding): Unit = with(binding) {
        Glide.with(root.context)
            .load(imageSource.model)
            .withErrorRes(R.drawable.drawable_blank_resort)
            .into(imageView)

        // A new LocaleHelper is built on every bind from the view's context.
        val localeHelper = LocaleHelper(root.context)
        titleView.text = getNameFor(locationDestination.resort, localeHelper)
        subtitleView.text = locationDestination.resort.region

        if (showRemoveButton) {
            removeButton.isVisible = true
            removeButton.setOnClickListener(removeClickListener)
        } else {
            // Invisible rather than gone keeps the row layout the same width in both modes. The
            // listener is cleared so a recycled row keeps no earlier model's callback.
            removeButton.isInvisible = true
            removeButton.setOnClickListener(null)
        }
        // The indicator shows only alongside the remove button. If the remove button is hidden,
        // showIndicator has no effect.
        indicatorView.isVisible = showRemoveButton && showIndicator

        fun LocalDate.getDisplayString(): String {
            // Uses the fragment's shared formatter so these dates match the name-and-dates row.
            return CraftTripFragment.dateFormatter.format(this)
        }

        startDateEdit.apply {
            setText(locationDestination.start.getDisplayString())
            setOnClickListener(startDateClickListener)
        }
        endDateEdit.apply {
            setText(locationDestination.end.getDisplayString())
            setOnClickListener(endDateClickListener)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_trip_date_destination
}
