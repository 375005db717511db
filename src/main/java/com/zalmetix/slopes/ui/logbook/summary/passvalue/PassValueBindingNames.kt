package com.zalmetix.slopes.ui.logbook.summary.passvalue

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.zalmetix.slopes.databinding.ItemActivityTypeValueBinding
import com.zalmetix.slopes.databinding.ItemPassValueCostBreakdownBinding
import com.zalmetix.slopes.databinding.ItemPassValueFiltersHeaderBinding
import com.zalmetix.slopes.databinding.LayoutActionTypesViewsBinding

// The filters header's buttons under the names its item reads; the binding holds them, in the same
// order, as filterButton and sortButton.

/** The reset button (the binding's first button). */
val ItemPassValueFiltersHeaderBinding.resetButton: MaterialButton get() = filterButton

/** The deselect-all button (the binding's second button). */
val ItemPassValueFiltersHeaderBinding.deselectAllButton: MaterialButton get() = sortButton

// The cost breakdown's views under the names its item reads (the binding's fields, in the same
// order as the item uses them).

/** The button showing the pass's cost, which edits it. */
val ItemPassValueCostBreakdownBinding.costUpdateButton: MaterialButton get() = continueButton

/** The pass cost per day's label. */
val ItemPassValueCostBreakdownBinding.passCostLabel: MaterialTextView get() = pvpDescriptionText

/** The pass cost per day. */
val ItemPassValueCostBreakdownBinding.passCostValue: MaterialTextView get() = pvpPriceText

/** The cost per hour. */
val ItemPassValueCostBreakdownBinding.ownerSkiDaysValue: MaterialTextView get() = highPriceText

/** The cost per run. */
val ItemPassValueCostBreakdownBinding.otherSkiDaysValue: MaterialTextView get() = lowPriceText

/** The bar splitting the time between runs, lifts and the rest. */
val ItemPassValueCostBreakdownBinding.costBar: ProgressBar get() = progressBar

/** The three activity types' values. */
val ItemPassValueCostBreakdownBinding.typesContainer: LayoutActionTypesViewsBinding get() = actionTypesView

/** The fixed three-slot container of the activity types. */
val LayoutActionTypesViewsBinding.container: ConstraintLayout get() = root

/** An activity type's value text. */
val ItemActivityTypeValueBinding.value: MaterialTextView get() = text
