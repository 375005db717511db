/*
 * Binds the resort statistics card layout to typed fields: headlines, the altitude, distance and
 * vertical stat labels, the user stat labels, the run-difficulty bar, layout and per-difficulty
 * text views, and two border views. inflate creates the view tree from the layout resource and
 * passes it to bind. bind finds all twenty-three children by id and builds the binding only when
 * every one exists. A missing child stops the lookup at once and is reported by its resource name
 * in a NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.RunDifficultyTextView;
import com.zalmetix.slopes.ui.widget.SegmentsBarView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemResortStatsBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as MaterialCardView rather than plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final StatLabel baseAltitudeLabel;

  /**
   * Typed as plain View, so the layout element with this id may be any view class. Most other
   * fields require their declared class or a subclass.
   */
  @NonNull
  public final View borderBelowDifficulty;

  @NonNull
  public final View borderBelowResortStats;

  @NonNull
  public final MaterialTextView dailyAveragesHeadline;

  @NonNull
  public final MaterialTextView dailyAveragesSubheadline;

  @NonNull
  public final StatLabel distanceLabel;

  @NonNull
  public final RunDifficultyTextView easyRunDifficultyTextView;

  @NonNull
  public final RunDifficultyTextView expertRunDifficultyTextView;

  @NonNull
  public final RunDifficultyTextView intermediateRunDifficultyTextView;

  @NonNull
  public final RunDifficultyTextView offPisteRunDifficultyTextView;

  @NonNull
  public final SegmentsBarView runDifficultyBarView;

  @NonNull
  public final MaterialTextView runDifficultyHeadline;

  @NonNull
  public final LinearLayout runDifficultyLayout;

  @NonNull
  public final StatLabel summitAltitudeLabel;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final StatLabel userAverageSpeedLabel;

  @NonNull
  public final StatLabel userDistanceLabel;

  @NonNull
  public final StatLabel userLiftDurationLabel;

  @NonNull
  public final StatLabel userRunDurationLabel;

  @NonNull
  public final StatLabel userTotalRunsLabel;

  @NonNull
  public final StatLabel userVerticalLabel;

  @NonNull
  public final StatLabel verticalLabel;

  @NonNull
  public final RunDifficultyTextView veryEasyRunDifficultyTextView;

  /**
   * Every parameter is positional, and many share the type StatLabel or RunDifficultyTextView.
   * Reordering arguments in bind would still compile but would bind labels to the wrong fields, so
   * the argument list must follow this parameter order.
   */
  private ItemResortStatsBinding(@NonNull MaterialCardView rootView,
      @NonNull StatLabel baseAltitudeLabel, @NonNull View borderBelowDifficulty,
      @NonNull View borderBelowResortStats, @NonNull MaterialTextView dailyAveragesHeadline,
      @NonNull MaterialTextView dailyAveragesSubheadline, @NonNull StatLabel distanceLabel,
      @NonNull RunDifficultyTextView easyRunDifficultyTextView,
      @NonNull RunDifficultyTextView expertRunDifficultyTextView,
      @NonNull RunDifficultyTextView intermediateRunDifficultyTextView,
      @NonNull RunDifficultyTextView offPisteRunDifficultyTextView,
      @NonNull SegmentsBarView runDifficultyBarView,
      @NonNull MaterialTextView runDifficultyHeadline, @NonNull LinearLayout runDifficultyLayout,
      @NonNull StatLabel summitAltitudeLabel, @NonNull MaterialTextView titleView,
      @NonNull StatLabel userAverageSpeedLabel, @NonNull StatLabel userDistanceLabel,
      @NonNull StatLabel userLiftDurationLabel, @NonNull StatLabel userRunDurationLabel,
      @NonNull StatLabel userTotalRunsLabel, @NonNull StatLabel userVerticalLabel,
      @NonNull StatLabel verticalLabel,
      @NonNull RunDifficultyTextView veryEasyRunDifficultyTextView) {
    this.rootView = rootView;
    this.baseAltitudeLabel = baseAltitudeLabel;
    this.borderBelowDifficulty = borderBelowDifficulty;
    this.borderBelowResortStats = borderBelowResortStats;
    this.dailyAveragesHeadline = dailyAveragesHeadline;
    this.dailyAveragesSubheadline = dailyAveragesSubheadline;
    this.distanceLabel = distanceLabel;
    this.easyRunDifficultyTextView = easyRunDifficultyTextView;
    this.expertRunDifficultyTextView = expertRunDifficultyTextView;
    this.intermediateRunDifficultyTextView = intermediateRunDifficultyTextView;
    this.offPisteRunDifficultyTextView = offPisteRunDifficultyTextView;
    this.runDifficultyBarView = runDifficultyBarView;
    this.runDifficultyHeadline = runDifficultyHeadline;
    this.runDifficultyLayout = runDifficultyLayout;
    this.summitAltitudeLabel = summitAltitudeLabel;
    this.titleView = titleView;
    this.userAverageSpeedLabel = userAverageSpeedLabel;
    this.userDistanceLabel = userDistanceLabel;
    this.userLiftDurationLabel = userLiftDurationLabel;
    this.userRunDurationLabel = userRunDurationLabel;
    this.userTotalRunsLabel = userTotalRunsLabel;
    this.userVerticalLabel = userVerticalLabel;
    this.verticalLabel = verticalLabel;
    this.veryEasyRunDifficultyTextView = veryEasyRunDifficultyTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, for callers that add getRoot() to a container
   * themselves.
   */
  @NonNull
  public static ItemResortStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResortStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater derive layout params for
    // the root without adding the view. Attaching happens only through addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_resort_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResortStatsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. break skips the constructor
    // call and falls through to the error path with id set to the lookup that failed.
    missingId: {
      // Lookups run in alphabetical order of id name, from baseAltitudeLabel to
      // veryEasyRunDifficultyTextView, so when several views are absent the one reported is the
      // alphabetically first. For example, if both titleView and distanceLabel were missing, the
      // message would name distanceLabel.
      id = R.id.baseAltitudeLabel;
      StatLabel baseAltitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseAltitudeLabel == null) {
        break missingId;
      }

      id = R.id.borderBelowDifficulty;
      // Any view with this id satisfies the lookup, because the variable is a plain View.
      View borderBelowDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (borderBelowDifficulty == null) {
        break missingId;
      }

      id = R.id.borderBelowResortStats;
      View borderBelowResortStats = ViewBindings.findChildViewById(rootView, id);
      if (borderBelowResortStats == null) {
        break missingId;
      }

      id = R.id.dailyAveragesHeadline;
      MaterialTextView dailyAveragesHeadline = ViewBindings.findChildViewById(rootView, id);
      if (dailyAveragesHeadline == null) {
        break missingId;
      }

      id = R.id.dailyAveragesSubheadline;
      MaterialTextView dailyAveragesSubheadline = ViewBindings.findChildViewById(rootView, id);
      if (dailyAveragesSubheadline == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      StatLabel distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.easyRunDifficultyTextView;
      RunDifficultyTextView easyRunDifficultyTextView = ViewBindings.findChildViewById(rootView, id);
      if (easyRunDifficultyTextView == null) {
        break missingId;
      }

      id = R.id.expertRunDifficultyTextView;
      RunDifficultyTextView expertRunDifficultyTextView = ViewBindings.findChildViewById(rootView, id);
      if (expertRunDifficultyTextView == null) {
        break missingId;
      }

      id = R.id.intermediateRunDifficultyTextView;
      RunDifficultyTextView intermediateRunDifficultyTextView = ViewBindings.findChildViewById(rootView, id);
      if (intermediateRunDifficultyTextView == null) {
        break missingId;
      }

      id = R.id.offPisteRunDifficultyTextView;
      RunDifficultyTextView offPisteRunDifficultyTextView = ViewBindings.findChildViewById(rootView, id);
      if (offPisteRunDifficultyTextView == null) {
        break missingId;
      }

      id = R.id.runDifficultyBarView;
      SegmentsBarView runDifficultyBarView = ViewBindings.findChildViewById(rootView, id);
      if (runDifficultyBarView == null) {
        break missingId;
      }

      id = R.id.runDifficultyHeadline;
      MaterialTextView runDifficultyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (runDifficultyHeadline == null) {
        break missingId;
      }

      id = R.id.runDifficultyLayout;
      // The assignment casts the found view to LinearLayout. A layout element of another class
      // with this id throws ClassCastException here instead of reaching the null check.
      LinearLayout runDifficultyLayout = ViewBindings.findChildViewById(rootView, id);
      if (runDifficultyLayout == null) {
        break missingId;
      }

      id = R.id.summitAltitudeLabel;
      StatLabel summitAltitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (summitAltitudeLabel == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.userAverageSpeedLabel;
      StatLabel userAverageSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (userAverageSpeedLabel == null) {
        break missingId;
      }

      id = R.id.userDistanceLabel;
      StatLabel userDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (userDistanceLabel == null) {
        break missingId;
      }

      id = R.id.userLiftDurationLabel;
      StatLabel userLiftDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLiftDurationLabel == null) {
        break missingId;
      }

      id = R.id.userRunDurationLabel;
      StatLabel userRunDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (userRunDurationLabel == null) {
        break missingId;
      }

      id = R.id.userTotalRunsLabel;
      StatLabel userTotalRunsLabel = ViewBindings.findChildViewById(rootView, id);
      if (userTotalRunsLabel == null) {
        break missingId;
      }

      id = R.id.userVerticalLabel;
      StatLabel userVerticalLabel = ViewBindings.findChildViewById(rootView, id);
      if (userVerticalLabel == null) {
        break missingId;
      }

      id = R.id.verticalLabel;
      StatLabel verticalLabel = ViewBindings.findChildViewById(rootView, id);
      if (verticalLabel == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all twenty-three children
      // were found non-null.
      id = R.id.veryEasyRunDifficultyTextView;
      RunDifficultyTextView veryEasyRunDifficultyTextView = ViewBindings.findChildViewById(rootView, id);
      if (veryEasyRunDifficultyTextView == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a MaterialCardView; otherwise
      // this throws ClassCastException even though every child was found.
      return new ItemResortStatsBinding((MaterialCardView) rootView, baseAltitudeLabel,
          borderBelowDifficulty, borderBelowResortStats, dailyAveragesHeadline,
          dailyAveragesSubheadline, distanceLabel, easyRunDifficultyTextView,
          expertRunDifficultyTextView, intermediateRunDifficultyTextView,
          offPisteRunDifficultyTextView, runDifficultyBarView, runDifficultyHeadline,
          runDifficultyLayout, summitAltitudeLabel, titleView, userAverageSpeedLabel,
          userDistanceLabel, userLiftDurationLabel, userRunDurationLabel, userTotalRunsLabel,
          userVerticalLabel, verticalLabel, veryEasyRunDifficultyTextView);
    }
    // Reached only through a break. getResourceName converts the numeric id into its full
    // package:type/entry name for the message, and would itself throw Resources.NotFoundException
    // if the id were unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
