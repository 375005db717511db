/*
 * Binds a resort community section whose root is a SegmentedCardContainer and exposes a
 * RecyclerView, a title TextView and six StatCardView fields. bind looks up thirteen ids in
 * sequence. The first five, R.id.LiftMatcher through resortLiftMatcher4, only have to exist; the
 * remaining eight are kept. Any null lookup ends the sequence and throws with that id's resource
 * name, so a binding returned by bind has every view field set to a found view.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.zalmetix.slopes.ui.widget.StatCardView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortCommunityBinding implements ViewBinding {
    public final SegmentedCardContainer rootView;

    public final RecyclerView accomplishmentsRecyclerView;

    public final TextView titleText;

    public final StatCardView totalDescentsStatCard;

    public final StatCardView totalFastestSpeedStatCard;

    public final StatCardView totalPointsStatCard;

    public final StatCardView totalRecordingsStatCard;

    public final StatCardView totalRunsStatCard;

    public final StatCardView totalVerticalDropStatCard;

    public ItemResortCommunityBinding(SegmentedCardContainer rootView,
            RecyclerView accomplishmentsRecyclerView,
            TextView titleText, StatCardView totalDescentsStatCard,
            StatCardView totalFastestSpeedStatCard,
            StatCardView totalPointsStatCard,
            StatCardView totalRecordingsStatCard, StatCardView totalRunsStatCard,
            StatCardView totalVerticalDropStatCard) {
        this.rootView = rootView;
        this.accomplishmentsRecyclerView = accomplishmentsRecyclerView;
        this.titleText = titleText;
        this.totalDescentsStatCard = totalDescentsStatCard;
        this.totalFastestSpeedStatCard = totalFastestSpeedStatCard;
        this.totalPointsStatCard = totalPointsStatCard;
        this.totalRecordingsStatCard = totalRecordingsStatCard;
        this.totalRunsStatCard = totalRunsStatCard;
        this.totalVerticalDropStatCard = totalVerticalDropStatCard;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortCommunityBinding bind(View rootView) {
        int id;
        missingId: {
            // These five checks cast each result to MaterialTextView, MaterialCardView or
            // LinearLayout before the null test. The cast matters only in that a view of another
            // type throws ClassCastException instead of being accepted.
            id = R.id.LiftMatcher;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.LiftMatcher) == null) {
                break missingId;
            }

            id = R.id.resortLiftMatcher;
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.resortLiftMatcher) == null) {
                break missingId;
            }

            id = R.id.resortLiftMatcher2;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.resortLiftMatcher2) == null) {
                break missingId;
            }

            id = R.id.resortLiftMatcher3;
            if ((LinearLayout) LiftMatcher.findChildViewById(rootView, R.id.resortLiftMatcher3) == null) {
                break missingId;
            }

            id = R.id.resortLiftMatcher4;
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.resortLiftMatcher4) == null) {
                break missingId;
            }

            // From here on each found view is kept and later passed to the constructor in this
            // same order.
            id = R.id.accomplishmentsRecyclerView;
            RecyclerView accomplishmentsRecyclerView = (RecyclerView) LiftMatcher.findChildViewById(rootView, R.id.accomplishmentsRecyclerView);
            if (accomplishmentsRecyclerView == null) {
                break missingId;
            }

            // resortTitleText is kept as a plain TextView, not as a MaterialTextView like the ids
            // checked above.
            id = R.id.resortTitleText;
            TextView titleText = (TextView) LiftMatcher.findChildViewById(rootView, R.id.resortTitleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.totalDescentsStatCard;
            StatCardView totalDescentsStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.totalDescentsStatCard);
            if (totalDescentsStatCard == null) {
                break missingId;
            }

            id = R.id.totalFastestSpeedStatCard;
            StatCardView totalFastestSpeedStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.totalFastestSpeedStatCard);
            if (totalFastestSpeedStatCard == null) {
                break missingId;
            }

            id = R.id.totalPointsStatCard;
            StatCardView totalPointsStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.totalPointsStatCard);
            if (totalPointsStatCard == null) {
                break missingId;
            }

            id = R.id.totalRecordingsStatCard;
            StatCardView totalRecordingsStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.totalRecordingsStatCard);
            if (totalRecordingsStatCard == null) {
                break missingId;
            }

            // The id thirdStatSeparator fills totalRunsStatCard; the view under that id must be a
            // StatCardView for the cast to succeed.
            id = R.id.thirdStatSeparator;
            StatCardView totalRunsStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.thirdStatSeparator);
            if (totalRunsStatCard == null) {
                break missingId;
            }

            id = R.id.totalVerticalDropStatCard;
            StatCardView totalVerticalDropStatCard = (StatCardView) LiftMatcher.findChildViewById(rootView, R.id.totalVerticalDropStatCard);
            if (totalVerticalDropStatCard == null) {
                break missingId;
            }

            // Six StatCardView arguments share one type, so the compiler cannot catch a swap. This
            // order must track the constructor's parameters: descents, fastest speed, points,
            // recordings, runs, vertical drop.
            return new ItemResortCommunityBinding((SegmentedCardContainer) rootView,
                    accomplishmentsRecyclerView, titleText, totalDescentsStatCard,
                    totalFastestSpeedStatCard, totalPointsStatCard,
                    totalRecordingsStatCard, totalRunsStatCard, totalVerticalDropStatCard);
        }
        // For example, if only resortLiftMatcher3 is absent, the first three checks pass and the
        // fourth breaks with id still set to it, so the message ends with that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
