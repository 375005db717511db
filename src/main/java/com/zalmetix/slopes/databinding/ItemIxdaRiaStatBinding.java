/*
 * Holds the views of a side-by-side stat row: two value texts, a label and a VsTugOfWarLine, under
 * a LinearLayout root. bind looks up the four children in a fixed order through
 * LiftMatcher.findChildViewById and casts each to its type. The first null leaves a labelled
 * block, and the id left in id is named in a NullPointerException. When all four are found, the
 * binding is built around the root cast to LinearLayout.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.VsTugOfWarLine;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemIxdaRiaStatBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialTextView myValueText;

    @NonNull
    public final MaterialTextView label;

    @NonNull
    public final MaterialTextView friendValueText;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.VsTugOfWarLine tugOfWar;

    /**
     * Assigns its arguments without checks; bind passes them in field order, and a direct caller
     * must supply non-null views itself.
     */
    public ItemIxdaRiaStatBinding(@NonNull LinearLayout rootView,
                                       @NonNull MaterialTextView myValueText,
                                       @NonNull MaterialTextView label,
                                       @NonNull MaterialTextView friendValueText,
                                       @NonNull VsTugOfWarLine tugOfWar) {
        this.rootView = rootView;
        this.myValueText = myValueText;
        this.label = label;
        this.friendValueText = friendValueText;
        this.tugOfWar = tugOfWar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIxdaRiaStatBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        // Breaking out skips the return inside the block, so the error lines after it run only
        // when a lookup came back null.
        missingId: {
            id = R.id.myValueText;
            MaterialTextView myValueText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (myValueText == null) {
                break missingId;
            }

            id = R.id.label;
            MaterialTextView label = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.friendValueText;
            MaterialTextView friendValueText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (friendValueText == null) {
                break missingId;
            }

            id = R.id.tugOfWar;
            VsTugOfWarLine tugOfWar = (VsTugOfWarLine) LiftMatcher.findChildViewById(rootView, id);
            if (tugOfWar == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups pass; a root of another type throws
            // ClassCastException here.
            return new ItemIxdaRiaStatBinding((LinearLayout) rootView,
                    myValueText, label,
                    friendValueText, tugOfWar);
        }
        // Example: if friendValueText is missing, myValueText and label were found, id still holds
        // R.id.friendValueText, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
