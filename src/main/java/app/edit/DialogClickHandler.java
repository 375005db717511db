/*
 * Dialog button listener whose behaviour is picked by the type given at construction; only types
 * other than 0, 1 and 2 act on the dialog.
 */
package app.edit;

import android.content.DialogInterface;

import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;

import java.time.format.DateTimeFormatter;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int type;

    public DialogClickHandler(int i) {
        this.type = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                kotlin.reflect.KProperty[] kPropertyArr = EditActivityFragment.delegatedProperties;
                return;
            case 1:
                DateTimeFormatter dateTimeFormatter = EditActivityViewModel.dateFormatter;
                return;
            case 2:
                kotlin.reflect.KProperty[] kPropertyArr2 = SelectNearbyResortDialog.viewModelProperties;
                return;
            default:
                // Any type outside 0 to 2 dismisses the dialog. Cases 0 to 2 read a static field
                // and return without touching it, and the edit screen's discard dialog uses type 0
                // for its negative button.
                dialogInterface.dismiss();
                return;
        }
    }
}
