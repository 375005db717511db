/*
 * Reacts to a dialog being shown by finding the Material bottom-sheet container view in it. When
 * there is one, it passes that view to BottomSheetBehavior.D and sets L on the result to false.
 */
package app.sharing;

import reflect.KProperty;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final AppCompatDialog sheet;

    public BottomSheetShowListener(AppCompatDialog dialog) {
        this.sheet = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        KProperty[] properties = SosBaseDialog.delegatedProperties;
        View view = this.sheet.findViewById(R.id.design_bottom_sheet);
        // A dialog whose layout lacks design_bottom_sheet is left unchanged instead of failing.
        if (view != null) {
            BottomSheetBehavior.D(view).L = false;
        }
    }
}
