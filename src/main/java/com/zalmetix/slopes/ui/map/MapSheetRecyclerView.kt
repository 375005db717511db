/*
 * Epoxy list used as the content of a map bottom sheet, clipping its children to the sheet's
 * rounded top corners and carrying the sheet state across recreation. dispatchDraw takes the
 * corner radius from a MaterialShapeDrawable background and rebuilds the cached clip path only
 * when the radius or size changes. Saved state is a Bundle holding the superclass state and
 * restingSheetState. Restoring unpacks both and, if appliesRestoredSheetState is true, applies the
 * state to the BottomSheetBehavior attached to this view.
 */
package com.zalmetix.slopes.ui.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.google.android.material.shape.MaterialShapeDrawable
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MapSheetRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : EpoxyRecyclerView(context, attrs, 0) {
    var restingSheetState: Int = BottomSheetBehavior.STATE_HALF_EXPANDED
    var appliesRestoredSheetState: Boolean = true
    /**
     * When false, a restored EXPANDED state is applied as HALF_EXPANDED, while restingSheetState
     * itself keeps EXPANDED.
     */
    var restoresExpanded: Boolean = true

    /** Whether the sheet has been laid out over the map, so its position can be reported. */
    val isOverlapping: Boolean
        get() = isLaidOut

    private val clipPath = Path()
    /**
     * The sentinel -1 never matches a real radius or size, which forces the first dispatchDraw to
     * build the path.
     */
    private var lastRadius = -1f
    private var lastWidth = -1
    private var lastHeight = -1

    override fun dispatchDraw(canvas: Canvas) {
        // interpolation scales the corner; for example, 0.5 on a 16 px corner clips at 8 px.
        val drawable = background as? MaterialShapeDrawable
        // If the background is not a MaterialShapeDrawable, the radius is 0 and the clip is a plain
        // rectangle.
        val radius = drawable?.let { it.interpolation * it.topLeftCornerResolvedSize } ?: 0f
        // Only the top corners are rounded; the path is rebuilt when radius or size change
        if (radius != lastRadius || width != lastWidth || height != lastHeight) {
            lastRadius = radius
            lastWidth = width
            lastHeight = height
            clipPath.reset()
            clipPath.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f),
                Path.Direction.CW
            )
        }

        // restoreToCount in finally removes the clip even if child drawing throws.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle ?: run {
            super.onRestoreInstanceState(state)
            return
        }

        // The class loader is set so the nested superState Parcelable can be unmarshalled.
        bundle.classLoader = MapSheetRecyclerView::class.java.classLoader
        super.onRestoreInstanceState(BundleCompat.getParcelable(bundle, "superState", Parcelable::class.java))
        // A missing key keeps the current value.
        restingSheetState = bundle.getInt("sheetState", restingSheetState)
        if (appliesRestoredSheetState) {
            val sheetState = if (!restoresExpanded && restingSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                BottomSheetBehavior.STATE_HALF_EXPANDED
            } else {
                restingSheetState
            }
            // BottomSheetBehavior.from throws IllegalArgumentException unless this view is a
            // CoordinatorLayout child with a BottomSheetBehavior.
            BottomSheetBehavior.from(this).state = sheetState
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // These keys must match the ones read in onRestoreInstanceState.
        return bundleOf("superState" to super.onSaveInstanceState(), "sheetState" to restingSheetState)
    }
}
