package sheets

import android.content.Context
import android.view.View

/**
 * The half-expanded ratio of a search sheet in [parent]: half of the height left below the sheet's
 * [topPadding], as a fraction of the parent (0.5 while the parent is not laid out). A parent too
 * short for [MIN_HALF_DP] dp of sheet gets the whole height below the padding.
 */
fun computeExpandedFraction(context: Context, parent: View, density: Float, topPadding: Int): Float {
    val height = parent.height
    if (height <= 0) return 0.5f
    val available = (height - topPadding).coerceAtLeast(1)
    val half = maxOf(available / 2f, MIN_HALF_DP * density).coerceAtMost(available.toFloat())
    // BottomSheetBehavior takes a ratio strictly between 0 and 1.
    return (half / height).coerceIn(0.01f, 0.99f)
}

private const val MIN_HALF_DP = 160f
