/*
 * Binds a map-options dialog whose NestedScrollView root holds six rows that share one included
 * row layout. bind finds each row by its own ID and immediately binds it with
 * ViewMapOptionsRowBinding.bind, so each row gets its own nested binding object, stored in a
 * field. Rows are resolved from first to sixth, and a missing row stops the chain with an
 * exception naming it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.zalmetix.slopes.R;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentMapOptionsDialogBinding implements BindingHolder {
    public final ViewMapOptionsRowBinding fifthOptionRow;
    public final ViewMapOptionsRowBinding firstOptionRow;
    public final ViewMapOptionsRowBinding fourthOptionRow;
    public final NestedScrollView rootScroll;
    public final ViewMapOptionsRowBinding secondOptionRow;
    public final ViewMapOptionsRowBinding sixthOptionRow;
    public final ViewMapOptionsRowBinding thirdOptionRow;

    /**
     * Rows arrive first to sixth, matching bind's order. All six share one type, so swapping any
     * two would compile yet mis-wire them.
     */
    public FragmentMapOptionsDialogBinding(NestedScrollView nestedScrollView, ViewMapOptionsRowBinding viewMapOptionsRowBinding, ViewMapOptionsRowBinding viewMapOptionsRowBinding2, ViewMapOptionsRowBinding viewMapOptionsRowBinding3, ViewMapOptionsRowBinding viewMapOptionsRowBinding4, ViewMapOptionsRowBinding viewMapOptionsRowBinding5, ViewMapOptionsRowBinding viewMapOptionsRowBinding6) {
        this.rootScroll = nestedScrollView;
        this.firstOptionRow = viewMapOptionsRowBinding;
        this.secondOptionRow = viewMapOptionsRowBinding2;
        this.thirdOptionRow = viewMapOptionsRowBinding3;
        this.fourthOptionRow = viewMapOptionsRowBinding4;
        this.fifthOptionRow = viewMapOptionsRowBinding5;
        this.sixthOptionRow = viewMapOptionsRowBinding6;
    }

    public static FragmentMapOptionsDialogBinding bind(View view) {
        int i = R.id.firstOptionRow;
        // Rows are fetched as plain Views with no cast. The nested bind call is responsible for
        // what each row contains.
        View findViewByIdRecursive = AppUtils.findViewByIdRecursive(view, i);
        if (findViewByIdRecursive != null) {
            // Each row is bound as soon as it is found, in order from first to sixth, so any
            // failure raised by a nested bind surfaces before later rows are looked up.
            ViewMapOptionsRowBinding bind = ViewMapOptionsRowBinding.bind(findViewByIdRecursive);
            i = R.id.secondOptionRow;
            View findViewByIdRecursive2 = AppUtils.findViewByIdRecursive(view, i);
            if (findViewByIdRecursive2 != null) {
                ViewMapOptionsRowBinding bind2 = ViewMapOptionsRowBinding.bind(findViewByIdRecursive2);
                i = R.id.thirdOptionRow;
                View findViewByIdRecursive3 = AppUtils.findViewByIdRecursive(view, i);
                if (findViewByIdRecursive3 != null) {
                    ViewMapOptionsRowBinding bind3 = ViewMapOptionsRowBinding.bind(findViewByIdRecursive3);
                    i = R.id.fourthOptionRow;
                    View findViewByIdRecursive4 = AppUtils.findViewByIdRecursive(view, i);
                    if (findViewByIdRecursive4 != null) {
                        ViewMapOptionsRowBinding bind4 = ViewMapOptionsRowBinding.bind(findViewByIdRecursive4);
                        i = R.id.fifthOptionRow;
                        View findViewByIdRecursive5 = AppUtils.findViewByIdRecursive(view, i);
                        if (findViewByIdRecursive5 != null) {
                            ViewMapOptionsRowBinding bind5 = ViewMapOptionsRowBinding.bind(findViewByIdRecursive5);
                            i = R.id.sixthOptionRow;
                            View findViewByIdRecursive6 = AppUtils.findViewByIdRecursive(view, i);
                            if (findViewByIdRecursive6 != null) {
                                // The sixth row is bound inline, in the same statement that casts
                                // the root to NestedScrollView. A root of any other type throws
                                // ClassCastException.
                                return new FragmentMapOptionsDialogBinding((NestedScrollView) view, bind, bind2, bind3, bind4, bind5, ViewMapOptionsRowBinding.bind(findViewByIdRecursive6));
                            }
                        }
                    }
                }
            }
        }
        // Only a missing row gets here. For example, without fourthOptionRow, i is
        // R.id.fourthOptionRow, and the bindings already made for rows one to three are discarded.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootScroll;
    }
}
