/*
 * Binds the fitness summary item whose root is a SegmentedCardContainer. It covers stat cards,
 * week, month and year buttons, a progress bar, a segments bar, five heart-rate zone sub-bindings,
 * and a badge area with share and details buttons. bind looks up 28 child IDs in a fixed order and
 * wraps each hr_zN child in LayoutHeartRateZoneBinding as soon as it is found. It then casts the
 * root and passes 20 views and sub-bindings to the constructor. Eight of the lookups only check
 * that a child exists with the expected class and feed no field. The first missing ID ends bind
 * with a NullPointerException naming it, and no partial binding is returned.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.zalmetix.slopes.ui.widget.SegmentsBarView;
import com.zalmetix.slopes.ui.widget.StatCardView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The public final fields are the only state, and nothing changes them after construction.
 */
public final class ItemSummaryFitnessBinding implements ViewBinding {
    @NonNull
    public final SegmentedCardContainer rootView;

    @NonNull
    public final StatCardView distanceCard;

    @NonNull
    public final MaterialButton detailsButton;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final MaterialTextView outsideZonesText;

    /**
     * Holds the binding of hr_z1; the five zone fields, from includeBpm90Zone down to
     * includeBpm50Zone, pair with hr_z1 through hr_z5.
     */
    @NonNull
    public final LayoutHeartRateZoneBinding includeBpm90Zone;

    @NonNull
    public final LayoutHeartRateZoneBinding includeBpm80Zone;

    @NonNull
    public final LayoutHeartRateZoneBinding includeBpm70Zone;

    @NonNull
    public final LayoutHeartRateZoneBinding includeBpm60Zone;

    @NonNull
    public final LayoutHeartRateZoneBinding includeBpm50Zone;

    @NonNull
    public final StatCardView timeCard;

    @NonNull
    public final ConstraintLayout goalLayout;

    @NonNull
    public final ConstraintLayout paceLayout;

    @NonNull
    public final LinearLayout summaryLayout;

    @NonNull
    public final SegmentsBarView segmentsBar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final StatCardView energyCard;

    @NonNull
    public final MaterialButton weekButton;

    @NonNull
    public final MaterialButton monthButton;

    @NonNull
    public final MaterialButton yearButton;

    /**
     * There are 21 parameters, in an order that differs from the field declarations. Several share
     * the type MaterialButton, StatCardView or LayoutHeartRateZoneBinding, so a swapped pair
     * compiles. includeBpm90Zone through includeBpm50Zone must stay in zone order.
     */
    public ItemSummaryFitnessBinding(@NonNull SegmentedCardContainer rootView,
            @NonNull LinearLayout summaryLayout, @NonNull StatCardView distanceCard,
            @NonNull StatCardView energyCard, @NonNull ConstraintLayout paceLayout,
            @NonNull MaterialButton weekButton, @NonNull MaterialButton monthButton,
            @NonNull ProgressBar progressBar, @NonNull SegmentsBarView segmentsBar,
            @NonNull LayoutHeartRateZoneBinding includeBpm90Zone,
            @NonNull LayoutHeartRateZoneBinding includeBpm80Zone,
            @NonNull LayoutHeartRateZoneBinding includeBpm70Zone,
            @NonNull LayoutHeartRateZoneBinding includeBpm60Zone,
            @NonNull LayoutHeartRateZoneBinding includeBpm50Zone, @NonNull MaterialButton yearButton,
            @NonNull StatCardView timeCard, @NonNull ConstraintLayout goalLayout,
            @NonNull MaterialButton shareButton, @NonNull MaterialTextView outsideZonesText,
            @NonNull ImageView badgeIcon, @NonNull MaterialButton detailsButton) {
        this.rootView = rootView;
        this.distanceCard = distanceCard;
        this.detailsButton = detailsButton;
        this.badgeIcon = badgeIcon;
        this.shareButton = shareButton;
        this.outsideZonesText = outsideZonesText;
        this.includeBpm90Zone = includeBpm90Zone;
        this.includeBpm80Zone = includeBpm80Zone;
        this.includeBpm70Zone = includeBpm70Zone;
        this.includeBpm60Zone = includeBpm60Zone;
        this.includeBpm50Zone = includeBpm50Zone;
        this.timeCard = timeCard;
        this.goalLayout = goalLayout;
        this.paceLayout = paceLayout;
        this.summaryLayout = summaryLayout;
        this.segmentsBar = segmentsBar;
        this.progressBar = progressBar;
        this.energyCard = energyCard;
        this.weekButton = weekButton;
        this.monthButton = monthButton;
        this.yearButton = yearButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the SegmentedCardContainer that bind cast from its argument, widened to View;
        // the rootView field keeps the narrower type.
        return rootView;
    }

    @NonNull
    public static ItemSummaryFitnessBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it holds the ID that was just tried.
        int id;
        missingId: {
            id = R.id.summary_layout;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // generic result is cast to LinearLayout on assignment, so a child with this ID but
            // another class throws ClassCastException rather than the NullPointerException below.
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.distance_card;
            StatCardView distanceCard = ViewBindings.findChildViewById(rootView, id);
            if (distanceCard == null) {
                break missingId;
            }

            id = R.id.elevation_card;
            // This lookup only requires elevation_card to exist. The energyCard field is filled
            // from elevation_card_content below, which has to be a StatCardView.
            MaterialCardView energyCard = ViewBindings.findChildViewById(rootView, id);
            if (energyCard == null) {
                break missingId;
            }

            id = R.id.elevation_card_content;
            // Because elevation_card is tried first, a layout missing both elevation IDs names
            // elevation_card in the message.
            StatCardView elevationCardContent = ViewBindings.findChildViewById(rootView, id);
            if (elevationCardContent == null) {
                break missingId;
            }

            id = R.id.pace_layout;
            ConstraintLayout paceLayout = ViewBindings.findChildViewById(rootView, id);
            if (paceLayout == null) {
                break missingId;
            }

            id = R.id.week_button;
            // week_button and month_button are looked up together, but year_button comes only
            // after the heart-rate zones. A layout missing both month_button and year_button
            // therefore names month_button.
            MaterialButton weekButton = ViewBindings.findChildViewById(rootView, id);
            if (weekButton == null) {
                break missingId;
            }

            id = R.id.month_button;
            MaterialButton monthButton = ViewBindings.findChildViewById(rootView, id);
            if (monthButton == null) {
                break missingId;
            }

            // this_week_label and the three move_percentage lookups after it feed no field; they
            // only require these children to exist with the declared classes.
            id = R.id.this_week_label;
            MaterialTextView thisWeekLabel = ViewBindings.findChildViewById(rootView, id);
            if (thisWeekLabel == null) {
                break missingId;
            }

            // A Barrier is a ConstraintLayout helper, but it is still a View carrying this ID, so
            // the lookup finds it like any other child.
            id = R.id.move_percentage_barrier;
            Barrier movePercentageBarrier = ViewBindings.findChildViewById(rootView, id);
            if (movePercentageBarrier == null) {
                break missingId;
            }

            id = R.id.move_percentage_goal;
            MaterialTextView movePercentageGoal = ViewBindings.findChildViewById(rootView, id);
            if (movePercentageGoal == null) {
                break missingId;
            }

            id = R.id.move_percentage_label;
            MaterialTextView movePercentageLabel = ViewBindings.findChildViewById(rootView, id);
            if (movePercentageLabel == null) {
                break missingId;
            }

            // progress_bar becomes the progressBar field, while progress_bar_layout, checked next,
            // is only required to be a MaterialCardView.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_layout;
            MaterialCardView progressBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLayout == null) {
                break missingId;
            }

            id = R.id.segments_bar;
            SegmentsBarView segmentsBar = ViewBindings.findChildViewById(rootView, id);
            if (segmentsBar == null) {
                break missingId;
            }

            // Each zone view is bound into LayoutHeartRateZoneBinding right after its lookup, so a
            // view missing inside zone 1 throws from that nested bind before hr_z2 is checked.
            // Zone N always comes from hr_zN; includeBpm70Zone, for example, wraps hr_z3.
            id = R.id.hr_z1;
            // Kept as plain View because it is only passed to the nested bind right after the null
            // check.
            View hrZ1 = ViewBindings.findChildViewById(rootView, id);
            if (hrZ1 == null) {
                break missingId;
            }
            LayoutHeartRateZoneBinding binding_heartRateZone1 = LayoutHeartRateZoneBinding.bind(hrZ1);

            id = R.id.hr_z2;
            View hrZ2 = ViewBindings.findChildViewById(rootView, id);
            if (hrZ2 == null) {
                break missingId;
            }
            LayoutHeartRateZoneBinding binding_heartRateZone2 = LayoutHeartRateZoneBinding.bind(hrZ2);

            id = R.id.hr_z3;
            View hrZ3 = ViewBindings.findChildViewById(rootView, id);
            if (hrZ3 == null) {
                break missingId;
            }
            LayoutHeartRateZoneBinding binding_heartRateZone3 = LayoutHeartRateZoneBinding.bind(hrZ3);

            id = R.id.hr_z4;
            View hrZ4 = ViewBindings.findChildViewById(rootView, id);
            if (hrZ4 == null) {
                break missingId;
            }
            LayoutHeartRateZoneBinding binding_heartRateZone4 = LayoutHeartRateZoneBinding.bind(hrZ4);

            id = R.id.hr_z5;
            View hrZ5 = ViewBindings.findChildViewById(rootView, id);
            if (hrZ5 == null) {
                break missingId;
            }
            LayoutHeartRateZoneBinding binding_heartRateZone5 = LayoutHeartRateZoneBinding.bind(hrZ5);

            // By this point all five zone bindings exist, so a layout lacking only year_button
            // still runs every nested zone bind before failing.
            id = R.id.year_button;
            MaterialButton yearButton = ViewBindings.findChildViewById(rootView, id);
            if (yearButton == null) {
                break missingId;
            }

            // time_card is the third StatCardView looked up, after distance_card and
            // elevation_card_content; a child here of another class fails with ClassCastException.
            id = R.id.time_card;
            StatCardView timeCard = ViewBindings.findChildViewById(rootView, id);
            if (timeCard == null) {
                break missingId;
            }

            id = R.id.goal_layout;
            ConstraintLayout goalLayout = ViewBindings.findChildViewById(rootView, id);
            if (goalLayout == null) {
                break missingId;
            }

            // share_button is checked before the badge views, so it is the one named when it and
            // any badge view are both absent.
            id = R.id.share_button;
            MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            // animatable_image_view must be present as an ImageView for bind to succeed; no field
            // is filled from it.
            id = R.id.animatable_image_view;
            ImageView animatableImageView = ViewBindings.findChildViewById(rootView, id);
            if (animatableImageView == null) {
                break missingId;
            }

            // The outsideZonesText field is filled from badge_caption_text.
            id = R.id.badge_caption_text;
            MaterialTextView outsideZonesText = ViewBindings.findChildViewById(rootView, id);
            if (outsideZonesText == null) {
                break missingId;
            }

            // badge_message_text, like animatable_image_view, only has to exist as a
            // MaterialTextView.
            id = R.id.badge_message_text;
            MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.badge_icon;
            ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // details_button is the last ID tried, so its name appears in the message only when
            // all 27 earlier children are present.
            id = R.id.details_button;
            MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's order: elevationCardContent goes to energyCard,
            // and the five zone bindings go to includeBpm90Zone through includeBpm50Zone in zone
            // order. The root cast happens here, after all 28 lookups, so a root of another class
            // throws ClassCastException only once every child is found.
            return new ItemSummaryFitnessBinding((SegmentedCardContainer) rootView, summaryLayout,
                    distanceCard, elevationCardContent, paceLayout, weekButton, monthButton, progressBar,
                    segmentsBar, binding_heartRateZone1, binding_heartRateZone2,
                    binding_heartRateZone3, binding_heartRateZone4, binding_heartRateZone5,
                    yearButton, timeCard, goalLayout, shareButton, outsideZonesText, badgeIcon,
                    detailsButton);
        }
        // Reached only through a break. The name has the "package:id/name" form, for example
        // "com.zalmetix.slopes:id/hr_z4".
        String missingId = rootView.getResources().getResourceName(id);
        // Concatenating the resource name rather than the int ID keeps the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
