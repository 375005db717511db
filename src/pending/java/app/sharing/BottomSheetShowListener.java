package app.sharing;

import reflect.KProperty;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import v.D_2;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final D_2 sheet;

    public BottomSheetShowListener(D_2 dialog) {
        this.sheet = dialog;
    }

    /**
     * Runs once the dialog is shown, when its bottom sheet view can be looked up.
     */
    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        KProperty[] properties = SosBaseDialog.delegatedProperties;
        View view = this.sheet.findViewById(R.id.design_bottom_sheet);
        // If findViewById returns null, nothing is changed.
        if (view != null) {
            BottomSheetBehavior.D(view).L = false;
        }
    }
}
