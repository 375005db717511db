/*
 * Handles clicks on the edit screen, with the action picked by an int type fixed at construction
 * and bound to one EditActivityFragment. Each branch either hands work to the fragment's view
 * model through ViewModelUtils.withState or opens a picker or dialog on the fragment's context and
 * child fragment manager. Branches that need a Context return without effect when getContext is
 * null.
 */
package app.edit;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;

import com.google.android.material.timepicker.MaterialTimePicker;

import app.bridge2.ViewModelUtils;

import editactivity.EditActivityFunction;

import app.export.SwitchLambda;

import app.guide.ClickDispatcher;

import app.library2.DialogClickListener;

import dialogs.AlertDialogBuilder;

import utils.ExceptionUtils;

/**
 * Edit-screen click listener; types 1, 2 and 3 pass the current state to EditActivityFunction with
 * kinds 3, 4 and 0.
 */
public final class EditActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is a context-dependent state action, 4 is the time picker,
     * and any value outside 0 to 4 is the discard dialog.
     */
    public final int type;
    public final EditActivityFragment fragment;

    public EditActivityClickListener(EditActivityFragment editActivityFragment, int i) {
        this.type = i;
        this.fragment = editActivityFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                kotlin.reflect.KProperty[] kPropertyArr = EditActivityFragment.delegatedProperties;
                Context context = this.fragment.getContext();
                // getContext is null when the fragment is not attached, and the click is then
                // dropped.
                if (context != null) {
                    // The context and fragment go into a SwitchLambda of kind 9, which is handed
                    // to withState together with the view model.
                    ViewModelUtils.withState(this.fragment.getViewModel(), new SwitchLambda(9, context, this.fragment));
                    return;
                }
                return;
            case 1:
                kotlin.reflect.KProperty[] kPropertyArr2 = EditActivityFragment.delegatedProperties;
                ViewModelUtils.withState(this.fragment.getViewModel(), new EditActivityFunction(this.fragment, 3));
                return;
            case 2:
                kotlin.reflect.KProperty[] kPropertyArr3 = EditActivityFragment.delegatedProperties;
                ViewModelUtils.withState(this.fragment.getViewModel(), new EditActivityFunction(this.fragment, 4));
                return;
            case 3:
                kotlin.reflect.KProperty[] kPropertyArr4 = EditActivityFragment.delegatedProperties;
                ViewModelUtils.withState(this.fragment.getViewModel(), new EditActivityFunction(this.fragment, 0));
                return;
            case 4:
                kotlin.reflect.KProperty[] kPropertyArr5 = EditActivityFragment.delegatedProperties;
                Context context2 = this.fragment.getContext();
                // Format is 1 when the device uses 24-hour time and 0 otherwise, including when
                // context is null. These values match MaterialTimePicker's TimeFormat.CLOCK_24H
                // and CLOCK_12H.
                int format = context2 != null ? DateFormat.is24HourFormat(context2) ? 1 : 0 : 0;
                // The picker opens at 12:00, in the device's clock format.
                MaterialTimePicker picker = new MaterialTimePicker.Builder()
                        .setTimeFormat(format)
                        .setHour(12)
                        .setMinute(0)
                        .build();
                // The chosen time is delivered only on the positive button, through a
                // ClickDispatcher of kind 9 that holds both the fragment and the picker.
                picker.addOnPositiveButtonClickListener(new ClickDispatcher(9, this.fragment, picker));
                // It is shown on the child fragment manager with no tag, so the picker belongs to
                // this fragment's lifecycle.
                picker.show(this.fragment.getChildFragmentManager(), null);
                return;
            default:
                kotlin.reflect.KProperty[] kPropertyArr6 = EditActivityFragment.delegatedProperties;
                Context context3 = this.fragment.getContext();
                if (context3 != null) {
                    // The discard confirmation appears only while a context is available; its
                    // title and message come from string resources.
                    AlertDialogBuilder builder = ExceptionUtils.createDialogBuilder(context3, 0, R.string.edit_activity_discard_title, R.string.edit_activity_discard_message);
                    // Confirming hands the fragment to a DialogClickListener of kind 3. Cancelling
                    // uses DialogClickHandler type 0, whose own code leaves the dialog alone.
                    builder.setPositiveButton(R.string.edit_activity_discard, new DialogClickListener(3, this.fragment));
                    builder.setNegativeButton(R.string.never_mind, new DialogClickHandler(0));
                    builder.create().show();
                    return;
                }
                return;
        }
    }
}
