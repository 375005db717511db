/*
 * When the dialog is shown, stretches the fragment's material bottom-sheet container to full
 * height with a transparent background, adjusts the status bar through GeoUtils, and installs a
 * window-insets callback on the fragment dialog's decor view. The constructor pairs the fragment
 * with the dialog whose window gets the status-bar change, while the sheet container and decor
 * view come from the fragment's own dialog field. Each step is skipped without error when the view
 * or window it needs is null.
 */
package app.beacon.sheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import bottomsheet.BottomSheetDialog;

import com.google.android.material.R$id;

import app.factory.TaggedCallback;

import app.util2.GeoUtils;

import java.util.WeakHashMap;

import views.ListenerHelper;
import views.ViewHelper;
import views.ViewStateCache;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BeaconSheetFragment fragment;
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BeaconSheetFragment beaconsheetfragment, BottomSheetDialog bottomSheetDialog) {
        fragment = beaconsheetfragment;
        dialog = bottomSheetDialog;
    }

    public final void onShow(DialogInterface dialogInterface) {
        BeaconSheetFragment fragment = this.fragment;
        Dialog fragmentDialog = fragment.dialog;
        BottomSheetDialog bottomSheetDialog = null;
        // If the fragment's dialog is not a BottomSheetDialog, the container lookup yields null
        // and nothing below runs.
        if (fragmentDialog instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) fragmentDialog;
        }
        ViewGroup viewGroup = bottomSheetDialog != null ? (ViewGroup) bottomSheetDialog.findViewById(R$id.design_bottom_sheet) : null;
        if (viewGroup != null) {
            // A height of -1 is MATCH_PARENT, so the sheet container fills the available height.
            viewGroup.getLayoutParams().height = -1;
            // Colour 0 is fully transparent, so the container itself draws no background.
            viewGroup.setBackgroundColor(0);
            Window window = dialog.getWindow();
            if (window != null) {
                // The flag passed is the inverse of isApi30OrAbove, so the status-bar call differs
                // between older and newer platform levels.
                GeoUtils.setLightStatusBar(window, !fragment.isApi30OrAbove);
            }

            Window window2;
            Dialog dialog = this.fragment.dialog;
            View view = null;
            if (dialog != null) {
                window2 = dialog.getWindow();
            }
            else {
                window2 = null;
            }
            if (window2 != null) {
                view = window2.getDecorView();
            }
            if (view != null) {
                BeaconSheetFragment beaconsheetfragment = this.fragment;
                TaggedCallback taggedCallback = new TaggedCallback(24, beaconsheetfragment, viewGroup);
                WeakHashMap tags = ViewStateCache.tags;
                // Insets go to a TaggedCallback tagged 24 that carries the fragment and the sheet
                // container; requestApplyInsets then asks for a fresh dispatch so the callback
                // sees the current insets.
                ListenerHelper.setOnApplyWindowInsetsListener(view, taggedCallback);
                ViewHelper.requestApplyInsets(view);
            }
        }
    }
}
