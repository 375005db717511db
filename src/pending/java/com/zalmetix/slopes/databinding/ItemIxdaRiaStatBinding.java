package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.VsTugOfWarLine;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a head-to-head stat row: two values, a label and the tug-of-war line.
 */
public final class ItemIxdaRiaStatBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialTextView firstTextView;

    @NonNull
    public final MaterialTextView labelTextView;

    @NonNull
    public final MaterialTextView secondTextView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.VsTugOfWarLine tugOfWarLineView;

    /**
     * Three MaterialTextView parameters sit next to each other, so a swap still compiles and shows
     * text in the wrong place.
     */
    public ItemIxdaRiaStatBinding(@NonNull LinearLayout rootView,
                                       @NonNull MaterialTextView firstTextView,
                                       @NonNull MaterialTextView labelTextView,
                                       @NonNull MaterialTextView secondTextView,
                                       @NonNull VsTugOfWarLine tugOfWarLineView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.labelTextView = labelTextView;
        this.secondTextView = secondTextView;
        this.tugOfWarLineView = tugOfWarLineView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * All four children must be present; the first missing one is named in the thrown
     * NullPointerException.
     */
    @NonNull
    public static ItemIxdaRiaStatBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.firstTextView;
            MaterialTextView firstTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.labelTextView;
            MaterialTextView labelTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            MaterialTextView secondTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.tugOfWarLineView;
            VsTugOfWarLine tugOfWarLineView = (VsTugOfWarLine) LiftMatcher.findChildViewById(rootView, id);
            if (tugOfWarLineView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new ItemIxdaRiaStatBinding((LinearLayout) rootView,
                    firstTextView, labelTextView,
                    secondTextView, tugOfWarLineView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
