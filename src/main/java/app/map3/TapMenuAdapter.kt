/*
 * Feeds a list view with tap-menu rows. Each `TapMenuRow`'s icon, tint and label are bound onto a
 * recycled or newly inflated row, and item ids are simply positions.
 */
package app.map3

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemMapTapMenuRowBinding

internal class TapMenuAdapter(
    private val items: List<TapMenuRow>
) : BaseAdapter() {
    override fun getCount(): Int = items.size

    override fun getItem(i: Int): Any = items[i]

    override fun getItemId(i: Int): Long = i.toLong()

    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        // A recycled view is rebound; otherwise a row is inflated without attaching it, since the
        // list attaches it.
        val row = view?.let { ItemMapTapMenuRowBinding.bind(it) }
            ?: ItemMapTapMenuRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val r = items[i]
        val context = parent.context
        with(row.icon) {
            setImageResource(r.icon)
            // An explicit `tintColor` wins over the `tint` colour resource; if both are null, the
            // tint is cleared.
            imageTintList = r.tintColor?.let { ColorStateList.valueOf(it) }
                ?: r.tint?.let { ColorStateList.valueOf(context.getColor(it)) }
        }
        with(row.label) {
            if (r.redacted) {
                // The fixed placeholder text gives the label a text-like width while drawing it
                // transparent, so only the control background shows.
                text = "MMMMMMMMMM"
                setTextColor(Color.TRANSPARENT)
                setBackgroundResource(R.drawable.map_tap_control_background)
                contentDescription = context.getString(R.string.map_controls)
            } else {
                // Uses the title, else the fallback string resource, else empty text.
                text = r.title ?: r.fallbackTitle?.let { context.getString(it) } ?: ""
                setTextColor(context.getColor(R.color.slopes_outerSpace))
                // The background and description are reset because a recycled row may have been
                // redacted.
                setBackgroundResource(0)
                contentDescription = null
            }
        }
        return row.root
    }
}
