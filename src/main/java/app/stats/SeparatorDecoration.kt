/*
 * Draws one vertical separator in a RecyclerView before the item whose adapter position is stored
 * as an Int in the parent's tag. getItemOffsets widens that item's left inset to make a gap, and
 * onDraw paints the line inside that gap. The tag must be set before layout and drawing, or
 * neither step does anything special.
 */
package app.stats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R
import kotlin.math.roundToInt

class SeparatorDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val marginStart = context.resources.getDimensionPixelSize(R.dimen.dc_24)
    val marginEnd = context.resources.getDimensionPixelSize(R.dimen.dc_32)
    /**
     * 1 dp rounded to whole pixels; at a density of 2.625 this is 3 px.
     */
    val lineWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics
    ).roundToInt()
    val lineHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 60f, context.resources.displayMetrics
    ).roundToInt()
    val paint = Paint()

    init {
        paint.color = context.getColor(R.color.op_18_grey)
    }

    // The parent's tag holds the position of the item that gets a separator before it
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // With no Int tag the fallback -1 is used, so only a view reporting position -1 matches
        // it.
        val test = (parent.tag as? Int) ?: -1
        // Position 0 is checked first, so it never gets an inset, even when the tag is 0.
        outRect.left = when (pos) {
            0 -> 0
            // With marginStart 48, marginEnd 64 and lineWidth 3 px, the gap is 96 + 128 + 3 = 227
            // px.
            test -> (marginStart * 2) + (marginEnd * 2) + lineWidth
            else -> marginStart
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A missing or non-Int tag draws nothing, and a tag of 0 or less is skipped below.
        val test = (parent.tag as? Int) ?: return
        if (test > 0) {
            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(view) == test) {
                    // Puts the line's centre so that marginStart + marginEnd of space is left on
                    // each side of it, centring it in the gap from getItemOffsets.
                    val x = view.left.toFloat() - marginStart - marginEnd - (lineWidth / 2f)
                    canvas.drawRect(
                        x - (lineWidth / 2f),
                        view.top.toFloat(),
                        x + (lineWidth / 2f),
                        view.top.toFloat() + lineHeight,
                        paint
                    )
                    // Only the first matching visible child gets a line.
                    return
                }
            }
        }
    }
}
