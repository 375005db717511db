/*
 * Runs one of two actions on an upcoming-trip fragment, chosen by kind. Kind 0 subscribes a
 * TripDialogAction, built from the trip's name and id, to the fragment's view model through
 * ViewModelUtils.subscribe. Any other kind shows a confirmation alert that names the trip, and its
 * positive button passes the trip id to a DialogActionHandler. Both paths return Unit, as Kotlin's
 * no-argument function type expects.
 */
package app.trip.ui;

import android.content.Context;

import alerts.AlertParams;
import app.core.Strings;
import app.flow.suspend.ViewModelUtils;
import app.resort.DialogActionHandler;

import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import dialogs.AlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class UpcomingTripAction implements Function0 {

    public final UpcomingTripFragment fragment;
    public final String tripId;
    public final String tripName;
    public final int kind;

    public UpcomingTripAction(UpcomingTripFragment fragment, String tripId, String tripName, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.tripId = tripId;
        this.tripName = tripName;
    }

    @Override
    public final Object invoke() {
        // The fields are copied to locals once, so both branches read the same values.
        int kind = this.kind;
        String tripName = this.tripName;
        String tripId = this.tripId;
        UpcomingTripFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                KProperty[] properties = UpcomingTripFragment.$$delegatedProperties;
                ViewModelUtils.subscribe(
                        fragment.getViewModel(),
                        new TripDialogAction(fragment, tripName, tripId, 1)
                );
                return Unit.INSTANCE;
            }
            default: {
                KProperty[] properties = UpcomingTripFragment.$$delegatedProperties;
                final AlertDialogBuilder dialogBuilder;
                Context context = fragment.getContext();
                // A fragment not attached to a host returns a null context. The dialog is then
                // skipped silently, and the call still returns Unit.
                if (context != null) {
                    dialogBuilder = Strings.createBuilder(context, 0, 2132019253);
                    // The trip name fills the format argument of the message string, so the alert
                    // text names the trip being acted on.
                    String message = fragment.getString(2132019363, new Object[]{tripName});
                    ((AlertParams) dialogBuilder.params).message = message;
                    // Cancel gets no listener. Only the positive button carries the trip id
                    // onward, through a DialogActionHandler of kind 6.
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                    dialogBuilder.setPositiveButton(
                            2132019345,
                            new DialogActionHandler(6, fragment, tripId)
                    );
                    // Message and buttons are set on the builder before create(), and the
                    // resulting dialog is shown at once.
                    dialogBuilder.create().show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
