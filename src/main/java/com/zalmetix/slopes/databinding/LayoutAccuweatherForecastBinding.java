/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding seven ForecastBarView
 * children. The static bind method takes a view that is already inflated and looks the seven bar
 * ids up in order. If all of them are present, it passes them with the root to the constructor,
 * which stores them in final fields. If any id has no matching view, bind stops at that id and
 * throws a NullPointerException naming it, so bind never returns a partly filled binding.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.ForecastBarView;

public final class LayoutAccuweatherForecastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ForecastBarView forecastBar1;

    @NonNull
    public final ForecastBarView forecastBar2;

    @NonNull
    public final ForecastBarView forecastBar3;

    @NonNull
    public final ForecastBarView forecastBar4;

    @NonNull
    public final ForecastBarView forecastBar5;

    @NonNull
    public final ForecastBarView forecastBar6;

    @NonNull
    public final ForecastBarView forecastBar7;

    public LayoutAccuweatherForecastBinding(@NonNull ConstraintLayout rootView,
            @NonNull ForecastBarView forecastBar1, @NonNull ForecastBarView forecastBar2,
            @NonNull ForecastBarView forecastBar3, @NonNull ForecastBarView forecastBar4,
            @NonNull ForecastBarView forecastBar5, @NonNull ForecastBarView forecastBar6,
            @NonNull ForecastBarView forecastBar7) {
        this.rootView = rootView;
        this.forecastBar1 = forecastBar1;
        this.forecastBar2 = forecastBar2;
        this.forecastBar3 = forecastBar3;
        this.forecastBar4 = forecastBar4;
        this.forecastBar5 = forecastBar5;
        this.forecastBar6 = forecastBar6;
        this.forecastBar7 = forecastBar7;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Nothing is inflated here; the caller supplies a view already inflated from the matching
     * layout. A root that is not a ConstraintLayout fails with ClassCastException at the final
     * cast, and only after all seven lookups have succeeded.
     */
    @NonNull
    public static LayoutAccuweatherForecastBinding bind(@NonNull View rootView) {
        // After a break out of the block below, this still holds the id of the lookup that failed.
        int id;
        missingId: {
            // findChildViewById searches beneath the root and returns null when no view has the
            // id. For example, if forecastBar3 were absent, bars 1 and 2 would be found, id would
            // stay at forecastBar3, and bars 4 to 7 would never be looked up.
            id = R.id.forecastBar1;
            ForecastBarView forecastBar1 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar1 == null) {
                break missingId;
            }

            id = R.id.forecastBar2;
            ForecastBarView forecastBar2 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar2 == null) {
                break missingId;
            }

            id = R.id.forecastBar3;
            ForecastBarView forecastBar3 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar3 == null) {
                break missingId;
            }

            id = R.id.forecastBar4;
            ForecastBarView forecastBar4 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar4 == null) {
                break missingId;
            }

            id = R.id.forecastBar5;
            ForecastBarView forecastBar5 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar5 == null) {
                break missingId;
            }

            id = R.id.forecastBar6;
            ForecastBarView forecastBar6 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar6 == null) {
                break missingId;
            }

            id = R.id.forecastBar7;
            ForecastBarView forecastBar7 = ViewBindings.findChildViewById(rootView, id);
            if (forecastBar7 == null) {
                break missingId;
            }

            return new LayoutAccuweatherForecastBinding((ConstraintLayout) rootView, forecastBar1,
                    forecastBar2, forecastBar3, forecastBar4, forecastBar5, forecastBar6,
                    forecastBar7);
        }
        // getResourceName maps the int id back to its package:id/entry name, so the message
        // identifies the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
