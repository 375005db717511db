/*
 * Epoxy model for the trip's name field and its start and end date fields. The name field keeps
 * exactly one watcher, tracked through the view's tag across binds and recycling. The dates are
 * shown read-only and open pickers through the given click listeners, so a changed date only
 * appears when a new model with the new date is bound. Its companion formatter is shared with
 * CraftTripFragment and TripDateDestinationItem.
 */
package com.zalmetix.slopes.ui.trip

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemCraftTripNameAndDatesBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import java.time.LocalDate
import android.text.TextWatcher
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@EpoxyModelClass
abstract class CraftTripNameAndDatesItem : BaseEpoxyModel<ItemCraftTripNameAndDatesBinding>() {
    @EpoxyAttribute
    lateinit var tripName: String

    @EpoxyAttribute
    lateinit var namePlaceholder: String

    @EpoxyAttribute
    lateinit var startDate: LocalDate

    @EpoxyAttribute
    lateinit var endDate: LocalDate

    @EpoxyAttribute
    lateinit var nameChangedListener: TextWatcher

    @EpoxyAttribute
    lateinit var startDateClickListener: WrappedEpoxyModelClickListener<*, *>

    @EpoxyAttribute
    lateinit var endDateClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(binding: ItemCraftTripNameAndDatesBinding): Unit = with(binding) {
        name.apply {
            // The watcher of the model bound here before (an older one, or another list's when the
            // view was recycled) is removed first, so neither setText nor edits reach it.
            (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
            // The tag is how the next bind finds this watcher to remove it, so the name view's tag
            // must hold nothing else.
            tag = nameChangedListener
            // The watcher is added only after setText, so restoring the model's own name never
            // reaches it as an edit; skipping equal text also avoids setText resetting the cursor
            // while the user types.
            if (text?.toString() != tripName) {
                setText(tripName)
            }
            addTextChangedListener(nameChangedListener)
        }
        nameLayout.placeholderText = namePlaceholder

        fun LocalDate.getDisplayString(): String {
            return dateFormatter.format(this)
        }

        start.apply {
            setText(startDate.getDisplayString())
            setOnClickListener(startDateClickListener)
        }
        end.apply {
            setText(endDate.getDisplayString())
            setOnClickListener(endDateClickListener)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.item_craft_trip_name_and_dates

    companion object {
        /**
         * The single date format for all trip rows, in MEDIUM localized style.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withZone(ZoneId.systemDefault())
    }
}
