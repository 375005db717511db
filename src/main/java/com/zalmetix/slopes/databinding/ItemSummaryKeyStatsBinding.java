/*
 * Holds typed references to the views of the key statistics card, so callers can reach each label
 * without repeated id lookups. Callers get an instance from an inflate overload, which inflates
 * the card layout and passes its root to bind, or by calling bind on a root inflated elsewhere.
 * bind resolves every child by id and fails at once if any is absent, so every public field of a
 * returned binding is non-null. After construction the binding has no other state: its fields are
 * final and all point into the one view tree whose root getRoot returns.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Implementing ViewBinding lets code that accepts any binding get the card through getRoot without
 * knowing this class.
 */
public final class ItemSummaryKeyStatsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its MaterialCardView type comes from the cast in
   * bind, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView averagesHeadline;

  @NonNull
  public final StatLabel avgRunDistanceLabel;

  @NonNull
  public final StatLabel avgRunVerticalLabel;

  @NonNull
  public final StatLabel avgSpeedLabel;

  @NonNull
  public final MaterialTextView bestsHeadline;

  @NonNull
  public final MaterialTextView bestsSubheadline;

  /**
   * Both border fields are typed as plain View, so through them callers get only generic View
   * operations such as visibility changes.
   */
  @NonNull
  public final View borderBelowAvgSpeed;

  @NonNull
  public final View borderBelowDurationDays;

  @NonNull
  public final StatLabel daysInRowLabel;

  @NonNull
  public final StatLabel daysInSeasonLabel;

  @NonNull
  public final StatLabel daysLabel;

  @NonNull
  public final StatLabel daysPerSeasonLabel;

  @NonNull
  public final StatLabel distanceLabel;

  @NonNull
  public final MaterialTextView keyStatsHeadline;

  @NonNull
  public final StatLabel longestLabel;

  @NonNull
  public final StatLabel peakAltLabel;

  @NonNull
  public final StatLabel runsLabel;

  @NonNull
  public final StatLabel tallestLabel;

  @NonNull
  public final StatLabel topSpeedLabel;

  @NonNull
  public final StatLabel totalTimeLabel;

  @NonNull
  public final StatLabel verticalLabel;

  /**
   * Private, so a binding can only be built through bind, which checks every view before calling
   * this. The constructor only stores references and checks nothing itself.
   */
  private ItemSummaryKeyStatsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView averagesHeadline, @NonNull StatLabel avgRunDistanceLabel,
      @NonNull StatLabel avgRunVerticalLabel, @NonNull StatLabel avgSpeedLabel,
      @NonNull MaterialTextView bestsHeadline, @NonNull MaterialTextView bestsSubheadline,
      @NonNull View borderBelowAvgSpeed, @NonNull View borderBelowDurationDays,
      @NonNull StatLabel daysInRowLabel, @NonNull StatLabel daysInSeasonLabel,
      @NonNull StatLabel daysLabel, @NonNull StatLabel daysPerSeasonLabel,
      @NonNull StatLabel distanceLabel, @NonNull MaterialTextView keyStatsHeadline,
      @NonNull StatLabel longestLabel, @NonNull StatLabel peakAltLabel, @NonNull StatLabel runsLabel,
      @NonNull StatLabel tallestLabel, @NonNull StatLabel topSpeedLabel,
      @NonNull StatLabel totalTimeLabel, @NonNull StatLabel verticalLabel) {
    this.rootView = rootView;
    this.averagesHeadline = averagesHeadline;
    this.avgRunDistanceLabel = avgRunDistanceLabel;
    this.avgRunVerticalLabel = avgRunVerticalLabel;
    this.avgSpeedLabel = avgSpeedLabel;
    this.bestsHeadline = bestsHeadline;
    this.bestsSubheadline = bestsSubheadline;
    this.borderBelowAvgSpeed = borderBelowAvgSpeed;
    this.borderBelowDurationDays = borderBelowDurationDays;
    this.daysInRowLabel = daysInRowLabel;
    this.daysInSeasonLabel = daysInSeasonLabel;
    this.daysLabel = daysLabel;
    this.daysPerSeasonLabel = daysPerSeasonLabel;
    this.distanceLabel = distanceLabel;
    this.keyStatsHeadline = keyStatsHeadline;
    this.longestLabel = longestLabel;
    this.peakAltLabel = peakAltLabel;
    this.runsLabel = runsLabel;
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
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached for the caller to add.
   */
  @NonNull
  public static ItemSummaryKeyStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attachToRoot false, so the root's layout parameters are
   * built for that parent but the view is not added. The view is then added only when asked. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemSummaryKeyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary_key_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only when all twenty-one
   * are found.
   */
  @NonNull
  public static ItemSummaryKeyStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of this labelled
    // block, id still holds the missing view's id. For example, if the first four views are
    // present but bestsHeadline is absent, the fifth check breaks with id equal to
    // R.id.bestsHeadline, and the later lookups never run.
    missingId: {
      id = R.id.averagesHeadline;
      MaterialTextView averagesHeadline = ViewBindings.findChildViewById(rootView, id);
      if (averagesHeadline == null) {
        break missingId;
      }

      id = R.id.avgRunDistanceLabel;
      StatLabel avgRunDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgRunDistanceLabel == null) {
        break missingId;
      }

      id = R.id.avgRunVerticalLabel;
      StatLabel avgRunVerticalLabel = ViewBindings.findChildViewById(rootView, id);
      if (avgRunVerticalLabel == null) {
        break missingId;
      }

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

      id = R.id.borderBelowDurationDays;
      View borderBelowDurationDays = ViewBindings.findChildViewById(rootView, id);
      if (borderBelowDurationDays == null) {
        break missingId;
      }

      id = R.id.daysInRowLabel;
      StatLabel daysInRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysInRowLabel == null) {
        break missingId;
      }

      id = R.id.daysInSeasonLabel;
      StatLabel daysInSeasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysInSeasonLabel == null) {
        break missingId;
      }

      id = R.id.daysLabel;
      StatLabel daysLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysLabel == null) {
        break missingId;
      }

      id = R.id.daysPerSeasonLabel;
      StatLabel daysPerSeasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (daysPerSeasonLabel == null) {
        break missingId;
      }

      id = R.id.distanceLabel;
      StatLabel distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.keyStatsHeadline;
      MaterialTextView keyStatsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (keyStatsHeadline == null) {
        break missingId;
      }

      id = R.id.longestLabel;
      StatLabel longestLabel = ViewBindings.findChildViewById(rootView, id);
      if (longestLabel == null) {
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

      // Reached only after every check has passed. The cast assumes the layout root is a
      // MaterialCardView.
      return new ItemSummaryKeyStatsBinding((MaterialCardView) rootView, averagesHeadline,
          avgRunDistanceLabel, avgRunVerticalLabel, avgSpeedLabel, bestsHeadline, bestsSubheadline,
          borderBelowAvgSpeed, borderBelowDurationDays, daysInRowLabel, daysInSeasonLabel,
          daysLabel, daysPerSeasonLabel, distanceLabel, keyStatsHeadline, longestLabel, peakAltLabel,
          runsLabel, tallestLabel, topSpeedLabel, totalTimeLabel, verticalLabel);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message. It can itself throw Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here at bind time, rather than leaving a null field
    // for later code to dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
