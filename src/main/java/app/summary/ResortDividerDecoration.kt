/*
 * Adds left spacing between list items and draws one thin grey divider before the item whose
 * adapter position is stored as an Int in the parent's tag. getItemOffsets reserves extra room
 * before that item, and onDraw paints the divider inside that room.
 */
package app.summary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R
import kotlin.math.roundToInt

class ResortDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val itemSpacing: Int
    private val groupSpacing: Int
    private val dividerWidth: Int
    private val dividerHeight: Int
    private val dividerPaint = Paint().apply {
        color = context.getColor(R.color.grey50)
    }

    init {
        itemSpacing = context.resources.getDimensionPixelSize(R.dimen.pager_spacing)
        groupSpacing = context.resources.getDimensionPixelSize(R.dimen.date_line_margin)
        // 1dp wide and 60dp tall, converted to whole pixels.
        dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).roundToInt()
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, context.resources.displayMetrics).roundToInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The parent's tag holds the position before which the divider is drawn
        val groupPosition = (parent.tag as? Int) ?: -1

        outRect.left = when {
            position == 0 -> 0
            // Room for the divider plus an item gap and a group gap on each side; e.g. 2px
            // divider, 8px item and 16px group spacing give 2+16+32 = 50px.
            position == groupPosition -> dividerWidth + (itemSpacing * 2) + (groupSpacing * 2)
            else -> itemSpacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val groupPosition = (parent.tag as? Int) ?: return
        // A group position of 0 or less draws nothing, matching position 0 never getting the extra
        // room.
        if(groupPosition <= 0) { return }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == groupPosition) {
                // With c = child.left - itemSpacing - groupSpacing the rect spans c - dividerWidth
                // to c; with the numbers above it covers 24 to 26px left of the child, leaving
                // 24px on each side in the 50px gap.
                canvas.drawRect((child.left - itemSpacing - groupSpacing).toFloat() - (dividerWidth / 2f) - (dividerWidth / 2f), child.top.toFloat(),
                    (child.left - itemSpacing - groupSpacing).toFloat() - (dividerWidth / 2f) + (dividerWidth / 2f), (child.top + dividerHeight).toFloat(), dividerPaint)
                return
            }
        }
    }
}
