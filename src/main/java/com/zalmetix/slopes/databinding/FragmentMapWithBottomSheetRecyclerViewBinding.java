/*
 * Binds the main map screen: a CoordinatorLayout root with a compass, recenter, zoom and locate
 * buttons, a bottom-sheet container, a sheet list, a resort search sheet and two dividers. bind
 * resolves ten required IDs in a fixed order and passes them to the constructor. The constructor
 * also looks up an optional full-screen button directly on the root. The two lookup styles behave
 * differently: a missing required view makes bind throw, while a missing full-screen button just
 * leaves that field null.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.map.MapCompassView;
import com.zalmetix.slopes.ui.map.MapSheetRecyclerView;
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentMapWithBottomSheetRecyclerViewBinding implements BindingHolder {
    public final FrameLayout bottomSheetContainer;
    public final View bottomDivider;
    public final MapCompassView compassView;
    public final MaterialButton locateButton;
    /** The map's full-screen toggle; null in a layout without one. */
    public final MaterialButton mapFullscreenButton;
    public final CoordinatorLayout rootLayout;
    public final MaterialButton recenterButton;
    public final ResortSearchBottomSheetView searchSheet;
    public final MapSheetRecyclerView sheetRecyclerView;
    public final View topDivider;
    public final MaterialButton zoomInButton;
    public final MaterialButton zoomOutButton;

    /**
     * Parameter order follows bind's lookups. Four MaterialButtons (recenter, zoom in, zoom out,
     * locate) share a type, as do the two plain divider Views (top, bottom), so reordering any of
     * them would mis-wire the views without a compile error.
     */
    public FragmentMapWithBottomSheetRecyclerViewBinding(CoordinatorLayout coordinatorLayout, MapCompassView mapCompassView, MaterialButton materialButton, FrameLayout frameLayout, MaterialButton materialButton2, MaterialButton materialButton3, MapSheetRecyclerView mapSheetRecyclerView, ResortSearchBottomSheetView resortSearchBottomSheetView, View view, View view2, MaterialButton materialButton4) {
        this.rootLayout = coordinatorLayout;
        this.compassView = mapCompassView;
        this.recenterButton = materialButton;
        this.bottomSheetContainer = frameLayout;
        this.zoomInButton = materialButton2;
        this.zoomOutButton = materialButton3;
        this.sheetRecyclerView = mapSheetRecyclerView;
        this.searchSheet = resortSearchBottomSheetView;
        this.topDivider = view;
        this.bottomDivider = view2;
        this.locateButton = materialButton4;
        // Unlike the other fields, this one is resolved here with the platform findViewById on the
        // passed root, not through bind's required checks. An absent view therefore never throws,
        // and callers must null-check this field before using it.
        this.mapFullscreenButton = coordinatorLayout.findViewById(R.id.mapFullscreenButton);
    }

    public static FragmentMapWithBottomSheetRecyclerViewBinding bind(View view) {
        // i tracks the ID being resolved, so the error after the nested ifs can name it.
        int i = R.id.compassView;
        MapCompassView mapCompassView = (MapCompassView) AppUtils.findViewByIdRecursive(view, i);
        if (mapCompassView != null) {
            i = R.id.recenterButton;
            MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
            if (materialButton != null) {
                i = R.id.bottomSheetContainer;
                FrameLayout frameLayout = (FrameLayout) AppUtils.findViewByIdRecursive(view, i);
                if (frameLayout != null) {
                    i = R.id.zoomInButton;
                    MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                    if (materialButton2 != null) {
                        i = R.id.zoomOutButton;
                        MaterialButton materialButton3 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                        if (materialButton3 != null) {
                            i = R.id.sheetRecyclerView;
                            MapSheetRecyclerView mapSheetRecyclerView = (MapSheetRecyclerView) AppUtils.findViewByIdRecursive(view, i);
                            if (mapSheetRecyclerView != null) {
                                i = R.id.searchSheet;
                                ResortSearchBottomSheetView resortSearchBottomSheetView = (ResortSearchBottomSheetView) AppUtils.findViewByIdRecursive(view, i);
                                if (resortSearchBottomSheetView != null) {
                                    i = R.id.topDivider;
                                    // The dividers are taken as plain Views with no cast, so a
                                    // view of any class is accepted under these IDs.
                                    View findViewByIdRecursive = AppUtils.findViewByIdRecursive(view, i);
                                    if (findViewByIdRecursive != null) {
                                        i = R.id.bottomDivider;
                                        View findViewByIdRecursive2 = AppUtils.findViewByIdRecursive(view, i);
                                        if (findViewByIdRecursive2 != null) {
                                            i = R.id.locateButton;
                                            MaterialButton materialButton4 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                                            if (materialButton4 != null) {
                                                // Reached after all ten required lookups succeed.
                                                // The root cast to CoordinatorLayout throws
                                                // ClassCastException for any other root type.
                                                return new FragmentMapWithBottomSheetRecyclerViewBinding((CoordinatorLayout) view, mapCompassView, materialButton, frameLayout, materialButton2, materialButton3, mapSheetRecyclerView, resortSearchBottomSheetView, findViewByIdRecursive, findViewByIdRecursive2, materialButton4);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i names the first required view that was missing, e.g. R.id.searchSheet if the search
        // sheet is absent. The optional full-screen button never leads here.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The CoordinatorLayout return type narrows the View declared by BindingHolder, so callers get
     * coordinator APIs on the root without a cast.
     */
    @Override // binding.BindingHolder
    public final CoordinatorLayout getRoot() {
        return this.rootLayout;
    }
}
