/*
 * ConstraintLayout that inflates view_map_with_pins into itself and exposes the binding, plus a
 * list where callers keep their pin views; this class only creates that list.
 */
package com.zalmetix.slopes.ui.highlights

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewMapWithPinsBinding

class MapWithPinsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: ViewMapWithPinsBinding
    val pinViews = ArrayList<android.view.View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_with_pins, this)
        // Binding to this works because the inflate call above has already attached the layout as
        // this view's children.
        binding = ViewMapWithPinsBinding.bind(this)
    }
}
