/*
 * A map pin view that inflates its layout into itself and keeps a number in its label text.
 */
package highlights

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewHighlightsMapPinBinding

/**
 * Only a Context constructor exists, so this view is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class HighlightsMapPinView(context: Context) : FrameLayout(context) {

    val binding: ViewHighlightsMapPinBinding =
        LayoutInflater.from(context)
            .inflate(R.layout.view_highlights_map_pin, this)
            .run {
                ViewHighlightsMapPinBinding.bind(this)
            }

    /**
     * Parsed back from the label, so "12" reads as 12, while empty or non-numeric text reads as 0.
     */
    var count: Int
        get() = binding.labelText.text.toString().toIntOrNull() ?: 0
        set(value) {
            binding.labelText.text = value.toString()
        }

}
