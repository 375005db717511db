/*
 * A ConstraintLayout that inflates the resort search bottom sheet into itself. It exposes the
 * sheet's header, close button, search field, list and divider as properties for callers to wire
 * up.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.databinding.ViewResortSearchBottomSheetBinding
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.widget.ChipInputEditText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import views.applyInsets

class ResortSearchBottomSheetView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {
    val contentLayout: LinearLayout
    val titleTextView: MaterialTextView
    val closeButton: MaterialButton
    val searchInputLayout: TextInputLayout
    val searchEditText: ChipInputEditText
    val recyclerView: EpoxyRecyclerView
    val scrollDivider: MaterialDivider

    init {
        // Inflating into this view must come before bind, since bind looks up the children inside
        // this view. The final vals are then assigned from that binding.
        LayoutInflater.from(getContext()).inflate(R.layout.view_resort_search_bottom_sheet, this)

        val binding = ViewResortSearchBottomSheetBinding.bind(this)
        contentLayout = binding.container
        titleTextView = binding.headerText
        closeButton = binding.closeButton
        searchInputLayout = binding.searchLayout
        searchEditText = binding.searchInput
        recyclerView = binding.recyclerView
        scrollDivider = binding.divider

        // Lets children draw outside this view's bounds.
        clipChildren = false

        contentLayout.applyInsets()
    }

    /**
     * Looked up on each access. BottomSheetBehavior.from throws if this view's layout params are
     * not CoordinatorLayout params or carry no BottomSheetBehavior.
     */
    val behavior: BottomSheetBehavior<View> get() = BottomSheetBehavior.from(this)
}
