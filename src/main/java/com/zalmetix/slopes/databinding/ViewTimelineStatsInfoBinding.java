/*
 * Binds the timeline stats info merge layout. inflate adds the labels to a parent, and bind then
 * looks them up there. bind checks sixteen IDs in a fixed order and stops at the first absent one,
 * throwing a NullPointerException with that ID's resource name. So a binding exists only when
 * every label was found. The lookup order decides which missing ID is reported and also fixes the
 * constructor's argument order.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.LiftLabel;
import com.zalmetix.slopes.ui.widget.StatLabel;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Holds the StatLabel views, the scrub TextViews and one LiftLabel from the timeline stats info layout. Every field
 * is non-null once bind returns.
 */
public final class ViewTimelineStatsInfoBinding implements BindingHolder {
  /**
   * For an inflated binding this is the caller's parent, since the merge layout brings no root of
   * its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final StatLabel firstLabel;

  @NonNull
  public final StatLabel secondLabel;

  @NonNull
  public final StatLabel extraStatMiddle;

  @NonNull
  public final StatLabel extraStatBottom;

  @NonNull
  public final StatLabel extraStatTop;

  /**
   * The only LiftLabel. Every other label here except the two scrub TextViews is a StatLabel.
   */
  @NonNull
  public final LiftLabel liftLabel;

  @NonNull
  public final StatLabel primaryStat;

  @NonNull
  public final StatLabel secondaryStat;

  @NonNull
  public final StatLabel tertiaryStat;

  /** The overview's five stats and the details modes' scrub value and time (the timeline screen fades them). */
  @NonNull
  public final StatLabel durationStat;

  @NonNull
  public final StatLabel distanceStat;

  @NonNull
  public final StatLabel verticalStat;

  @NonNull
  public final StatLabel speedStat;

  @NonNull
  public final StatLabel altitudeStat;

  /**
   * Cast only to TextView, so any TextView subclass under this ID is accepted.
   */
  @NonNull
  public final TextView scrubValueLabel;

  @NonNull
  public final TextView scrubTimeLabel;


  /**
   * The argument order follows bind, with liftLabel between the extra stats and primaryStat. Swapping
   * two StatLabel arguments still compiles because they share a type, so keep the order matched to
   * bind.
   */
  public ViewTimelineStatsInfoBinding(@NonNull View rootView, @NonNull StatLabel firstLabel,
      @NonNull StatLabel secondLabel, @NonNull StatLabel extraStatMiddle, @NonNull StatLabel extraStatBottom,
      @NonNull StatLabel extraStatTop, @NonNull LiftLabel liftLabel, @NonNull StatLabel primaryStat,
      @NonNull StatLabel secondaryStat, @NonNull StatLabel tertiaryStat, @NonNull StatLabel durationStat,
      @NonNull StatLabel distanceStat, @NonNull StatLabel verticalStat, @NonNull StatLabel speedStat,
      @NonNull StatLabel altitudeStat, @NonNull TextView scrubValueLabel, @NonNull TextView scrubTimeLabel) {
    // Plain assignment. The non-null promise rests on the caller, which is bind on the normal
    // path.
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.extraStatMiddle = extraStatMiddle;
    this.extraStatBottom = extraStatBottom;
    this.extraStatTop = extraStatTop;
    this.liftLabel = liftLabel;
    this.primaryStat = primaryStat;
    this.secondaryStat = secondaryStat;
    this.tertiaryStat = tertiaryStat;
    this.durationStat = durationStat;
    this.distanceStat = distanceStat;
    this.verticalStat = verticalStat;
    this.speedStat = speedStat;
    this.altitudeStat = altitudeStat;
    this.scrubValueLabel = scrubValueLabel;
    this.scrubTimeLabel = scrubTimeLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the view bind searched, which after inflate is the parent.
    return rootView;
  }

  /** Inflates the labels into [parent] (the layout is a merge) and binds them there. */
  @NonNull
  public static ViewTimelineStatsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent", since the annotation does not do this at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is required for a merge layout. Afterwards the labels are children of
    // parent, which bind then searches.
    inflater.inflate(R.layout.view_timeline_stats_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineStatsInfoBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID whose lookup failed.
    int id;
    // Example: if only scrubTimeLabel is absent, fifteen lookups succeed, id ends as
    // R.id.scrubTimeLabel, and that name is reported. If a StatLabel ID instead holds a view of
    // another class, the cast throws ClassCastException before any null check.
    missingId: {
      id = R.id.dragStart;
      StatLabel firstLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.dragUp;
      StatLabel secondLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      StatLabel extraStatMiddle = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (extraStatMiddle == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      StatLabel extraStatBottom = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (extraStatBottom == null) {
        break missingId;
      }

      id = R.id.fifthLabel;
      StatLabel extraStatTop = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (extraStatTop == null) {
        break missingId;
      }

      id = R.id.timelineStatsInfoMissingId;
      // A LiftLabel is expected here. A StatLabel or other view under this ID fails the cast.
      LiftLabel liftLabel = (LiftLabel) ViewLookup.findChildViewById(rootView, id);
      if (liftLabel == null) {
        break missingId;
      }

      id = R.id.playIcon;
      StatLabel primaryStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (primaryStat == null) {
        break missingId;
      }

      id = R.id.timelineStatLabel;
      StatLabel secondaryStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (secondaryStat == null) {
        break missingId;
      }

      id = R.id.timelineStatLabel2;
      StatLabel tertiaryStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (tertiaryStat == null) {
        break missingId;
      }

      // The overview stats durationStat through altitudeStat are checked after the first nine
      // labels. A missing one is reported only when all of those were found.
      id = R.id.durationStat;
      StatLabel durationStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (durationStat == null) {
        break missingId;
      }

      id = R.id.distanceStat;
      StatLabel distanceStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (distanceStat == null) {
        break missingId;
      }

      id = R.id.verticalStat;
      StatLabel verticalStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (verticalStat == null) {
        break missingId;
      }

      id = R.id.speedStat;
      StatLabel speedStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (speedStat == null) {
        break missingId;
      }

      id = R.id.altitudeStat;
      StatLabel altitudeStat = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (altitudeStat == null) {
        break missingId;
      }

      id = R.id.scrubValueLabel;
      // The scrub labels come last, so their absence is reported only after every StatLabel and
      // the LiftLabel were found.
      TextView scrubValueLabel = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (scrubValueLabel == null) {
        break missingId;
      }

      id = R.id.scrubTimeLabel;
      TextView scrubTimeLabel = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (scrubTimeLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The arguments must stay in the
      // constructor's order, because same-typed swaps compile.
      return new ViewTimelineStatsInfoBinding(rootView, firstLabel, secondLabel, extraStatMiddle,
          extraStatBottom, extraStatTop, liftLabel, primaryStat, secondaryStat, tertiaryStat,
          durationStat, distanceStat, verticalStat, speedStat, altitudeStat, scrubValueLabel, scrubTimeLabel);
    }
    // Builds the error from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
