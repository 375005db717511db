/*
 * Extends the Material SearchView by inflating an extra layout into itself and exposing that
 * layout's EpoxyRecyclerView for callers to fill.
 */
package com.zalmetix.slopes.ui.mapping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewResortSearchBinding
import com.google.android.material.search.SearchView

class ResortSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs) {

    /**
     * Set once in init, so it is available as soon as construction finishes.
     */
    val recyclerView: EpoxyRecyclerView

    init {
        // Inflate with the view's own (possibly theme-wrapped) context, not the constructor argument
        LayoutInflater.from(this.context).inflate(R.layout.view_resort_search, this)
        // Binding this view works only because the inflate above already attached the layout's
        // children to it.
        val binding = ViewResortSearchBinding.bind(this)
        recyclerView = binding.recyclerView
    }
}
