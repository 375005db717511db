/*
 * Epoxy model for one destination row of a trip being crafted. It shows the destination's image,
 * name and location name, its start and end dates, and an optional remove button. The three click
 * listeners come from the model, so the row only reports taps, and any change arrives as a newly
 * bound model.
 */
package com.zalmetix.slopes.ui.trip

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import images.withErrorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemTripDateDestinationBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.time.LocalDate
import com.zalmetix.slopes.ui.util.ImageSource
import app.stats2.LocaleHelper
import app.stats2.ResortNames.getNameFor
import app.trip.LocationDestination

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
        // Loads the image source's model into the icon, showing the blank resort drawable when
        // loading fails.
        Glide.with(root.context)
            .load(imageSource.model)
            .withErrorRes(R.drawable.drawable_blank_resort)
            .into(iconImage)

        // A new LocaleHelper is built on every bind from the row's context, so the name follows
        // that context's locale.
        val localeHelper = LocaleHelper(root.context)
        titleText.text = getNameFor(locationDestination.location, localeHelper)
        // The resort has no region field; its location name (place and area) stands in.
        typeText.text = locationDestination.location.locationName

        if (showRemoveButton) {
            removeButton.isVisible = true
            removeButton.setOnClickListener(removeClickListener)
        } else {
            // Invisible rather than gone, so the row keeps its layout; clearing the listener drops
            // one left by an earlier bind of this recycled view.
            removeButton.isInvisible = true
            removeButton.setOnClickListener(null)
        }
        // The indicator shows only alongside the remove button. If the remove button is hidden,
        // showIndicator has no effect. The row's binding holds no indicator view, so nothing shows it.

        fun LocalDate.getDisplayString(): String {
            // Uses the same formatter as CraftTripNameAndDatesItem, so both rows show dates alike.
            return CraftTripFragment.dateFormatter.format(this)
        }

        firstEditText.apply {
            // The dates shown are the destination's own; the pickers opened by the listeners send
            // new dates back.
            setText(locationDestination.localStartDate.getDisplayString())
            setOnClickListener(startDateClickListener)
        }
        secondEditText.apply {
            setText(locationDestination.localEndDate.getDisplayString())
            setOnClickListener(endDateClickListener)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_trip_date_destination
}
