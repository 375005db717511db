/*
 * Gives typed access to a ConstraintLayout-rooted forecast layout with a separator view, five
 * ForecastBarView bars and a footer text view. bind checks nine ids in a fixed order: separator,
 * bars 1 to 5, guideline, header, footer. It throws a NullPointerException naming the first of
 * them that is absent. Only seven of those nine views reach the constructor and its final fields;
 * the guideline and header must exist for bind to succeed, yet no field keeps them.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.ForecastBarView;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutOpensnowForecastBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This field is a plain View rather than a widget subclass, so only generic View operations
     * are available through it without a cast.
     */
    @NonNull
    public final View separatorView;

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
    public final MaterialTextView footerTextView;

    public LayoutOpensnowForecastBinding(@NonNull ConstraintLayout rootView,
            @NonNull View separatorView, @NonNull ForecastBarView forecastBar1,
            @NonNull ForecastBarView forecastBar2, @NonNull ForecastBarView forecastBar3,
            @NonNull ForecastBarView forecastBar4, @NonNull ForecastBarView forecastBar5,
            @NonNull MaterialTextView footerTextView) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.forecastBar1 = forecastBar1;
        this.forecastBar2 = forecastBar2;
        this.forecastBar3 = forecastBar3;
        this.forecastBar4 = forecastBar4;
        this.forecastBar5 = forecastBar5;
        this.footerTextView = footerTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Expects a view already inflated from the matching layout, and adds nothing to the hierarchy.
     * The cast to ConstraintLayout happens last, so a wrong root type surfaces as
     * ClassCastException only once all nine lookups pass.
     */
    @NonNull
    public static LayoutOpensnowForecastBinding bind(@NonNull View rootView) {
        // After a break, this holds the id whose lookup returned null, which is what the error
        // message reports.
        int id;
        missingId: {
            id = R.id.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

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

            // The guideline is looked up only to confirm that it exists. A layout without it makes
            // bind throw, even though the resulting binding would hold no reference to it.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.headerTextView;
            MaterialTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            id = R.id.footerTextView;
            MaterialTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
            if (footerTextView == null) {
                break missingId;
            }

            return new LayoutOpensnowForecastBinding((ConstraintLayout) rootView, separatorView,
                    forecastBar1, forecastBar2, forecastBar3, forecastBar4, forecastBar5,
                    footerTextView);
        }
        // Converts the id to its package:id/entry resource name; for instance, a missing footer
        // makes the message end with the footerTextView entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
