/*
 * A FrameLayout that inflates the map pin layout into itself and exposes its label text as an Int
 * count, reading back 0 when the text isn't a whole number.
 */
package app.highlights

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewHighlightsMapPinBinding

class HighlightsMapPinView(context: Context) : FrameLayout(context) {
    val binding = ViewHighlightsMapPinBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_highlights_map_pin, this))

    var count: Int
        get() = binding.labelText.text.toString().toIntOrNull() ?: 0
        set(count) {
            binding.labelText.text = count.toString()
        }
}
