/*
 * Binds a row of three PillIconTextButton views under a ConstraintLayout root. bind looks up
 * resortFirstButton, resortSecondButton and thirdButton in that order and keeps every one. It
 * throws a NullPointerException naming the first that is absent; getRoot returns the root passed
 * in.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.PillIconTextButton;

import androidx.viewbinding.ViewBinding;

public final class ItemResortButtonActionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final PillIconTextButton firstButton;

    public final PillIconTextButton secondButton;

    public final PillIconTextButton thirdButton;

    public ItemResortButtonActionsBinding(ConstraintLayout rootView,
            PillIconTextButton firstButton, PillIconTextButton secondButton,
            PillIconTextButton thirdButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each found view is cast to PillIconTextButton, so a view of another type under one of these
     * ids throws ClassCastException rather than the missing-view error.
     */
    public static ItemResortButtonActionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.resortFirstButton;
            PillIconTextButton firstButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.resortFirstButton);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.resortSecondButton;
            PillIconTextButton secondButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.resortSecondButton);
            if (secondButton == null) {
                break missingId;
            }

            // Unlike the first two ids, this one has no resort prefix; the lookup uses the plain
            // thirdButton id.
            id = R.id.thirdButton;
            PillIconTextButton thirdButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.thirdButton);
            if (thirdButton == null) {
                break missingId;
            }

            return new ItemResortButtonActionsBinding((ConstraintLayout) rootView, firstButton,
                    secondButton, thirdButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
