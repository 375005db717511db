/*
 * Presents the two crop handles of a CropHandlesView to accessibility services as virtual slider
 * nodes, one per RangeEdge. A touch is mapped to a handle from its x position. Each handle's node
 * reports its position as a 0–100 percent range and uses the view's handle rectangle as its
 * bounds. Scroll forward and scroll backward move that handle by five percent of the range. After
 * each move the node is rebuilt and a selection event is sent, so services read the new value.
 * Start and end stay within 0..1 and at least the view's minimum gap apart.
 */
package com.zalmetix.slopes.ui.library.crop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.library.crop.CropHandlesView.RangeEdge;

import java.util.List;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class CropHandlesAccessibilityHelper extends ExploreByTouchHelper {
    /**
     * Used only to look up the handle description strings.
     */
    public final Context context;
    public final CropHandlesView cropHandlesView;

    public CropHandlesAccessibilityHelper(CropHandlesView view, Context context) {
        super(view);
        this.cropHandlesView = view;
        this.context = context;
    }

    // Each handle's enum ordinal serves as its virtual view id.
    @Override
    public final int getVirtualViewAt(float x, float y) {
        CropHandlesView view = cropHandlesView;
        // Only x is passed to the view, so y has no effect on which handle is hit.
        RangeEdge start = view.findHandleAt(x);
        if (start != null) {
            return start.ordinal();
        }
        // Integer.MIN_VALUE is ExploreByTouchHelper's INVALID_ID, so the touch is treated as
        // landing on the host view rather than on a handle.
        return Integer.MIN_VALUE;
    }

    @Override
    public final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        // Every edge is listed even while the view is disabled; a disabled handle is instead
        // reported as not enabled and offered no actions.
        for (RangeEdge edge : RangeEdge.values()) {
            virtualViewIds.add(Integer.valueOf(edge.ordinal()));
        }
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // This check matches onPopulateNodeForVirtualView, which offers the scroll actions only
        // while the view is enabled.
        if (!cropHandlesView.isEnabled()) {
            return false;
        }
        // virtualViewId must be a RangeEdge ordinal; any other id makes this array index throw.
        RangeEdge edge = RangeEdge.values()[virtualViewId];
        // One step of 0.05 on the 0..1 range is five percentage points per action.
        double step = 0.05;

        switch (action) {
            case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
            case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                boolean forward = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
                double delta = forward ? step : -step;
                if (edge == RangeEdge.START) {
                    // Start may fall to 0 and rise to end minus the minimum gap. With start 0.38,
                    // end 0.5 and gap 0.1, a forward step gives 0.43, which is clamped to 0.4.
                    // coerceIn throws if end minus the gap is below 0.
                    double newStart = RangesKt.coerceIn(cropHandlesView.getStart() + delta, 0.0, cropHandlesView.getEnd() - cropHandlesView.getMinGap());
                    cropHandlesView.setRange(newStart, cropHandlesView.getEnd());
                } else {
                    // End stays between start plus the gap and 1. With start 0.2, gap 0.1 and end
                    // 0.32, a backward step gives 0.27, which is clamped to 0.3.
                    double newEnd = RangesKt.coerceIn(cropHandlesView.getEnd() + delta, cropHandlesView.getStart() + cropHandlesView.getMinGap(), 1.0);
                    cropHandlesView.setRange(cropHandlesView.getStart(), newEnd);
                }

                // Invalidating makes the helper rebuild this node with the new percentage and
                // bounds, and the selection event lets services announce the change.
                invalidateVirtualView(virtualViewId, AccessibilityEvent.CONTENT_CHANGE_TYPE_UNDEFINED);
                sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED);
                return true;
            }
        }

        // Any other action is left unhandled.
        return false;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        AccessibilityNodeInfo n = node.unwrap();
        RangeEdge edge = RangeEdge.values()[virtualViewId];
        double v = edge == RangeEdge.START ? cropHandlesView.getStart() : cropHandlesView.getEnd();

        // The SeekBar class name lets services present each handle as an adjustable slider.
        node.setClassName("android.widget.SeekBar");

        int descriptionRes = edge == RangeEdge.START ? R.string.crop_handle_start_description : R.string.crop_handle_end_description;
        // ExploreByTouchHelper rejects a node that has neither text nor a content description.
        node.setContentDescription(context.getString(descriptionRes));

        // The current value is the unrounded percentage, so 0.237 is reported as 23.7.
        n.setRangeInfo(AccessibilityNodeInfo.RangeInfo.obtain(
                AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_PERCENT,
                0f, 100f, (float) (v * 100)
        ));

        // The spoken value is rounded to a whole percent, so 0.237 gives "24%".
        String description = MathKt.roundToInt(v * 100) + "%";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            n.setStateDescription(description);
        } else {
            // Before API 30 the state description goes into the extras under the key that
            // AccessibilityNodeInfoCompat reads it from.
            n.getExtras().putCharSequence("androidx.view.accessibility.AccessibilityNodeInfoCompat.STATE_DESCRIPTION_KEY", description);
        }

        n.setEnabled(cropHandlesView.isEnabled());

        if (cropHandlesView.isEnabled()) {
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
        }

        Rect rect = new Rect();
        RectF dragRect = cropHandlesView.getHandleRect(edge);
        // roundOut widens the rectangle to whole pixels (floor for left and top, ceiling for right
        // and bottom), so the node fully covers the handle.
        dragRect.roundOut(rect);
        node.setBoundsInParent(rect);
    }
}
