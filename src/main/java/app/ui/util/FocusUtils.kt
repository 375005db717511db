/*
 * Helpers for directional focus search, color work, ViewModel creation, text updates and a
 * bottom-sheet dialog. The focus methods all take a direction constant and Rects in one coordinate
 * space, and throw IllegalArgumentException for any direction other than the four FOCUS_ values.
 * isBetterCandidate builds on isOverlapping and getGapDistance, while isBeyond and
 * getCenterDistance stand alone. showButtonsBottomSheet inflates a layout, fills or hides its
 * image, title and subtitle from the first item of each type, then appends one button per
 * ButtonItem before showing the dialog.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import com.zalmetix.slopes.ui.R
import com.google.android.material.button.MaterialButton
import java.lang.reflect.Modifier
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.trip.DialogClickListener
import app.dialogs.ButtonItem
import app.dialogs.DialogItem
import app.dialogs.ImageItem
import app.dialogs.SubtitleItem
import app.dialogs.TitleItem

object FocusUtils {

    /**
     * 判斷候選區域是否優於另一區域。
     *
     * @param direction 焦點切換方向，例如：[View.FOCUS_UP], [View.FOCUS_DOWN],
     * [View.FOCUS_LEFT], [View.FOCUS_RIGHT]。
     * @param source    發起焦點切換的源區域。
     * @param candidate 待判斷是否可作為下一個焦點的候選區域。
     * @param other     用來比較的另一區域。
     * @return `true`表示候選區域更優，`false`則不是。
     */
    @JvmStatic
    fun isBetterCandidate(direction: Int, source: Rect, candidate: Rect, other: Rect): Boolean {
        // Overlap is computed up front so both the early return and the later steps use the same
        // result.
        val candidateOverlaps = isOverlapping(direction, source, candidate)

        // 只有候選區域與源區域重疊、而另一區域不重疊時，候選區域才可能更優。
        if (isOverlapping(direction, source, other) || !candidateOverlaps) {
            return false
        }

        // 另一區域不完全位於目標方向上時，候選區域更優。
        val otherNotAhead = when (direction) {
            View.FOCUS_LEFT -> source.left < other.right
            View.FOCUS_UP -> source.top < other.bottom
            View.FOCUS_RIGHT -> source.right > other.left
            View.FOCUS_DOWN -> source.bottom > other.top
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        if (otherNotAhead) {
            return true
        }

        // 水平方向上只要重疊即更優。
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return true
        }

        // 垂直方向上，候選區域的間距須小於源區域到另一區域遠邊的距離。
        val farEdgeDistance = when (direction) {
            View.FOCUS_LEFT -> source.left - other.left
            View.FOCUS_UP -> source.top - other.top
            View.FOCUS_RIGHT -> other.right - source.right
            View.FOCUS_DOWN -> other.bottom - source.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        // Example for FOCUS_DOWN: source (0,0,100,50), candidate (0,80,100,120), other
        // (200,60,300,100). Candidate overlaps and other does not, and other.top 60 is beyond
        // source.bottom 50. farEdgeDistance is 100-50=50 and the gap is 80-50=30, so 30<50 returns
        // true. max(1, …) keeps the bound at least 1, so a zero gap still wins when other's far
        // edge is not past the source.
        return getGapDistance(direction, source, candidate) < max(1, farEdgeDistance)
    }

    /**
     * 判斷候選區域是否位於源區域在目標方向的一側。
     */
    @JvmStatic
    fun isBeyond(direction: Int, source: Rect, candidate: Rect): Boolean {
        // The near-edge test is met either when the candidate's trailing edge lies short of the
        // source's or when the candidate is wholly past the source. The far-edge test must hold as
        // well. For FOCUS_LEFT with source spanning x 100..200, a candidate at 50..150 is beyond,
        // but one at 50..250 is not because 250 is right of 200.
        when (direction) {
            View.FOCUS_LEFT -> if ((source.right > candidate.right || source.left >= candidate.right) && source.left > candidate.left) {
                return true
            }
            View.FOCUS_RIGHT -> if ((source.left < candidate.left || source.right <= candidate.left) && source.right < candidate.right) {
                return true
            }
            View.FOCUS_UP -> if ((source.bottom > candidate.bottom || source.top >= candidate.bottom) && source.top > candidate.top) {
                return true
            }
            View.FOCUS_DOWN -> if ((source.top < candidate.top || source.bottom <= candidate.top) && source.bottom < candidate.bottom) {
                return true
            }
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return false
    }

    /**
     * 判斷兩個區域在與移動方向垂直的軸上是否重疊。水平移動時比較上下邊界，垂直移動時比較左右邊界。
     */
    @JvmStatic
    fun isOverlapping(direction: Int, source: Rect, candidate: Rect): Boolean {
        when (direction) {
            // Comparisons are inclusive, so rects that only share an edge, such as
            // candidate.bottom == source.top, count as overlapping.
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> return candidate.bottom >= source.top && candidate.top <= source.bottom
            View.FOCUS_UP, View.FOCUS_DOWN -> return candidate.right >= source.left && candidate.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * 計算源區域與候選區域在指定方向上的間距，最小為0。
     *
     * 例如，當方向給定為FOCUS_RIGHT時，間距等於 destLeft - sourceRight 與 0 中的最大值。
     */
    @JvmStatic
    fun getGapDistance(direction: Int, source: Rect, candidate: Rect): Int {
        val gap: Int
        gap = when (direction) {
            View.FOCUS_LEFT -> source.left - candidate.right
            View.FOCUS_RIGHT -> candidate.left - source.right
            View.FOCUS_UP -> source.top - candidate.bottom
            View.FOCUS_DOWN -> candidate.top - source.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        // A candidate that overlaps or lies behind the source gives a negative raw gap, which is
        // clamped. For FOCUS_RIGHT, source.right 100 and candidate.left 90 give 0, not -10.
        return max(0, gap)
    }

    /**
     * 計算兩個區域中心點在與移動方向垂直的軸上的距離。水平移動時比較垂直中心，垂直移動時比較水平中心。
     */
    @JvmStatic
    fun getCenterDistance(direction: Int, source: Rect, candidate: Rect): Int {
        return when (direction) {
            // Halves use integer division, so odd sizes truncate. A rect with top 0 and height 5
            // has center 2.
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> abs(source.top + source.height() / 2 - (candidate.top + candidate.height() / 2))
            View.FOCUS_UP, View.FOCUS_DOWN -> abs(source.left + source.width() / 2 - (candidate.left + candidate.width() / 2))
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Clamps to [min, max] by returning the nearer bound when outside it.
     */
    private fun Float.coerceFloat(min: Float, max: Float): Float {
        return when {
            this < min -> min
            this > max -> max
            else -> this
        }
    }

    @JvmStatic
    fun darkenColor(color: Int): Int {
        // Lowers the HSV value (brightness) by 10% and keeps hue, saturation and the original
        // alpha. For example, V 0.8 becomes 0.72, and black stays black.
        val p = 0.1f
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] = (hsv[2] * (1 - p)).coerceFloat(0.toFloat(), 1.toFloat())
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    @JvmStatic
    fun <T: ViewModel> createInstance(type: Class<T>): T {
        // getDeclaredConstructor also finds non-public constructors, which is why public access is
        // checked separately below. Only a no-argument constructor is accepted.
        val ctor = try {
            type.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $type", e)
        }
        if (!Modifier.isPublic(ctor.modifiers)) throw RuntimeException("Cannot create an instance of $type")
        return try {
            // Exceptions thrown inside the constructor itself are not caught here and surface from
            // newInstance as InvocationTargetException.
            ctor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $type", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $type", e)
        }
    }

    @JvmStatic
    fun toRgbaString(colorInt: Int): String {
        // Each shift is masked with 0xff, so the sign extension of shr on a color with a high
        // alpha does not leak into the channel. For 0x80FF0000, alpha is 128 and red is 255.
        val alpha = colorInt shr 24 and 0xff
        val red = colorInt shr 16 and 0xff
        val green = colorInt shr 8 and 0xff
        val blue = colorInt and 0xff
        // Alpha becomes a fraction with up to eight decimals and no trailing zeros. 128 gives
        // 0.50196078 and 255 gives 1. Locale.US fixes the decimal separator as a dot.
        val alphaFormatted = NumberFormat.getNumberInstance(Locale.US).let {
            val df = it as DecimalFormat
            df.applyPattern("#.########")
            df.format(alpha.toDouble() / 255)
        }
        // Example: 0x80FF0000 yields "rgba(255, 0, 0, 0.50196078)".
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", red, green, blue, alphaFormatted)
    }

    @JvmStatic
    fun setTextIfChanged(view: TextView, text: CharSequence) {
        // Compares plain string content, so a new CharSequence that differs only in spans or
        // styling is not applied.
        if (view.text.toString() != text.toString()) {
            view.text = text
        }
    }

    @JvmStatic
    fun showButtonsBottomSheet(context: Context, vararg items: DialogItem) {
        val dialog = BottomSheetDialog(context)
        // Inflated without a parent, so the root's own layout params from XML are not applied.
        // Buttons are later appended after the layout's existing children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_buttons_bottom_sheet_dialog, null) as LinearLayout

        // Only the first ImageItem is used, and the drawable set is always the same fixed
        // resource. Only the item's tint is taken from it.
        val image = items.filterIsInstance<ImageItem>().firstOrNull()
        view.findViewById<ImageView>(R.id.imageView)!!.let {
            image?.run {
                it.setImageResource(R.drawable.round_track_changes_24)
                it.imageTintList = tint
            }
            it.visibility = if (image == null) View.GONE else View.VISIBLE
        }

        val title = items.filterIsInstance<TitleItem>().firstOrNull()
        view.findViewById<TextView>(R.id.titleView)!!.also { titleView ->
            titleView.text = title?.text
            titleView.gravity = Gravity.CENTER_HORIZONTAL
            // A missing TitleItem or one with empty text hides the title view. The subtitle below
            // follows the same rule.
            titleView.visibility = if (title?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val subtitle = items.filterIsInstance<SubtitleItem>().firstOrNull()
        view.findViewById<TextView>(R.id.subtitleView)!!.also { subtitleView ->
            subtitleView.text = subtitle?.text
            subtitleView.gravity = Gravity.CENTER_HORIZONTAL
            subtitleView.visibility = if (subtitle?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val buttons = items.filterIsInstance<ButtonItem>()

        // Buttons are added in the order their items appear in the arguments. With no ButtonItem,
        // the sheet shows only the header views.
        buttons.forEach { it ->
            val button = MaterialButton(context, null).apply {
                text = it.text
                setTextColor(resources.getColor(it.textColor, null))

                isEnabled = true
                backgroundTintList = resources.getColorStateList(it.backgroundColor, null)
                // Each button's click handling is passed the dialog and its own item.
                setOnClickListener(DialogClickListener(1, dialog, it))
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Buttons fill the width, inset by normal_spacing on both the start and end sides.
            val spacing = view.resources.getDimensionPixelSize(R.dimen.normal_spacing)
            params.marginStart = spacing
            params.marginEnd = spacing

            view.addView(button, params)
        }


        dialog.apply {
            setContentView(view)

            // The content view must be set before show() so the sheet opens with the filled
            // layout.
            show()
        }
    }

}
