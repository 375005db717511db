/*
 * Holds typed references to the views of a statistics card that shares many view ids with the key
 * statistics binding but has its own headline and a more-details button. An instance comes from
 * inflate, which inflates the card layout and hands its root to bind, or from bind on a view
 * inflated elsewhere. bind checks all fourteen child views by id and throws if any is missing.
 * Every public field of a returned binding is therefore non-null and lies in the tree under
 * getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSummaryStatsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. The cast in bind is what guarantees it is a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final StatLabel avgSpeedLabel;

  @NonNull
  public final MaterialTextView bestsHeadline;

  @NonNull
  public final MaterialTextView bestsSubheadline;

  @NonNull
  public final View borderBelowAvgSpeed;

  @NonNull
  public final StatLabel distanceLabel;

  @NonNull
  public final StatLabel longestLabel;

  /**
   * The only field typed as a button. The binding registers no listeners, so any click handling on
   * it is set up by callers.
   */
  @NonNull
  public final MaterialButton moreDetailsButton;

  @NonNull
  public final StatLabel peakAltLabel;

  @NonNull
  public final StatLabel runsLabel;

  @NonNull
  public final MaterialTextView statsHeadline;

  @NonNull
  public final StatLabel tallestLabel;

  @NonNull
  public final StatLabel topSpeedLabel;

  @NonNull
  public final StatLabel totalTimeLabel;

  @NonNull
  public final StatLabel verticalLabel;

  /**
   * Private, so instances come only from bind after all fourteen lookups have succeeded. The
   * constructor just stores the references.
   */
  private ItemSummaryStatsBinding(@NonNull MaterialCardView rootView,
      @NonNull StatLabel avgSpeedLabel, @NonNull MaterialTextView bestsHeadline,
      @NonNull MaterialTextView bestsSubheadline, @NonNull View borderBelowAvgSpeed,
      @NonNull StatLabel distanceLabel, @NonNull StatLabel longestLabel,
      @NonNull MaterialButton moreDetailsButton, @NonNull StatLabel peakAltLabel,
      @NonNull StatLabel runsLabel, @NonNull MaterialTextView statsHeadline,
      @NonNull StatLabel tallestLabel, @NonNull StatLabel topSpeedLabel,
      @NonNull StatLabel totalTimeLabel, @NonNull StatLabel verticalLabel) {
    this.rootView = rootView;
    this.avgSpeedLabel = avgSpeedLabel;
    this.bestsHeadline = bestsHeadline;
    this.bestsSubheadline = bestsSubheadline;
    this.borderBelowAvgSpeed = borderBelowAvgSpeed;
    this.distanceLabel = distanceLabel;
    this.longestLabel = longestLabel;
    this.moreDetailsButton = moreDetailsButton;
    this.peakAltLabel = peakAltLabel;
    this.runsLabel = runsLabel;
    this.statsHeadline = statsHeadline;
    this.tallestLabel = tallestLabel;
    this.topSpeedLabel = topSpeedLabel;
    this.totalTimeLabel = totalTimeLabel;
    this.verticalLabel = verticalLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters and is returned
   * detached.
   */
  @NonNull
  public static ItemSummaryStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent only to build layout parameters, because attachToRoot is false.
   * Attaching happens through addView when attachToParent is true, and then parent must be
   * non-null.
   */
  @NonNull
  public static ItemSummaryStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the fourteen children in the order they are listed. The first one missing decides
   * which id the exception names.
   */
  @NonNull
  public static ItemSummaryStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found. For example, a layout without moreDetailsButton passes the first six checks, then
    // breaks at the seventh with id set to R.id.moreDetailsButton.
    missingId: {
      id = R.id.avgSpeedLabel;
      StatLabel avgSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeedLabel == null) {
        break missingId;
      }

      id = R.id.bestsHeadline;
      MaterialTextView bestsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (bestsHeadline == null) {
        break missingId;
      }

      id = R.id.bestsSubheadline;
      MaterialTextView bestsSubheadline = ViewBindings.findChildViewById(rootView, id);
      if (bestsSubheadline == null) {
        break missingId;
      }

      id = R.id.borderBelowAvgSpeed;
      View borderBelowAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (borderBelowAvgSpeed == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      StatLabel distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.longestLabel;
      StatLabel longestLabel = ViewBindings.findChildViewById(rootView, id);
      if (longestLabel == null) {
        break missingId;
      }

      id = R.id.moreDetailsButton;
      MaterialButton moreDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsButton == null) {
        break missingId;
      }

      id = R.id.peakAltLabel;
      StatLabel peakAltLabel = ViewBindings.findChildViewById(rootView, id);
      if (peakAltLabel == null) {
        break missingId;
      }

      id = R.id.runsLabel;
      StatLabel runsLabel = ViewBindings.findChildViewById(rootView, id);
      if (runsLabel == null) {
        break missingId;
      }

      id = R.id.statsHeadline;
      MaterialTextView statsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (statsHeadline == null) {
        break missingId;
      }

      id = R.id.tallestLabel;
      StatLabel tallestLabel = ViewBindings.findChildViewById(rootView, id);
      if (tallestLabel == null) {
        break missingId;
      }

      id = R.id.topSpeedLabel;
      StatLabel topSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (topSpeedLabel == null) {
        break missingId;
      }

      id = R.id.totalTimeLabel;
      StatLabel totalTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeLabel == null) {
        break missingId;
      }

      id = R.id.verticalLabel;
      StatLabel verticalLabel = ViewBindings.findChildViewById(rootView, id);
      if (verticalLabel == null) {
        break missingId;
      }

      // Runs only when no lookup returned null. A root that is not a MaterialCardView fails here
      // with ClassCastException.
      return new ItemSummaryStatsBinding((MaterialCardView) rootView, avgSpeedLabel, bestsHeadline,
          bestsSubheadline, borderBelowAvgSpeed, distanceLabel, longestLabel, moreDetailsButton,
          peakAltLabel, runsLabel, statsHeadline, tallestLabel, topSpeedLabel, totalTimeLabel,
          verticalLabel);
    }
    // Converts the id into its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
