/*
 * Binds the resort stats strip, a horizontal scroll view holding stat labels and border views, to
 * typed fields. The six labels carry open percentage, vertical, trail count, base altitude, summit
 * altitude and trail distance, and there are two border views, openPercentageBorder and
 * summitAltitudeBorder. Instances come from inflate, which builds the layout and passes its root
 * on, or from bind on an existing root. bind finds all eight children by id in one pass and keeps
 * them, so screens fill the stats through the fields without searching the tree again.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.StatLabel;

public final class ItemResortStatsScrollViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final StatLabel openPercentageLabel;

  @NonNull
  public final View openPercentageBorder;

  @NonNull
  public final StatLabel verticalLabel;

  @NonNull
  public final StatLabel trailCountLabel;

  @NonNull
  public final StatLabel baseAltitudeLabel;

  @NonNull
  public final StatLabel summitAltitudeLabel;

  @NonNull
  public final View summitAltitudeBorder;

  @NonNull
  public final StatLabel trailDistanceLabel;

  private ItemResortStatsScrollViewBinding(@NonNull HorizontalScrollView rootView, @NonNull StatLabel openPercentageLabel, @NonNull View openPercentageBorder, @NonNull StatLabel verticalLabel, @NonNull StatLabel trailCountLabel, @NonNull StatLabel baseAltitudeLabel, @NonNull StatLabel summitAltitudeLabel, @NonNull View summitAltitudeBorder, @NonNull StatLabel trailDistanceLabel) {
    this.rootView = rootView;
    this.openPercentageLabel = openPercentageLabel;
    this.openPercentageBorder = openPercentageBorder;
    this.verticalLabel = verticalLabel;
    this.trailCountLabel = trailCountLabel;
    this.baseAltitudeLabel = baseAltitudeLabel;
    this.summitAltitudeLabel = summitAltitudeLabel;
    this.summitAltitudeBorder = summitAltitudeBorder;
    this.trailDistanceLabel = trailDistanceLabel;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResortStatsScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResortStatsScrollViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent to get layout params, but it is only added when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_resort_stats_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResortStatsScrollViewBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order and each sets id first, so the first absent child ends
    // the block with id naming it. For example, a layout lacking only verticalLabel and
    // trailDistanceLabel reports verticalLabel, and the later lookups never run.
    missingId: {
      id = R.id.openPercentageLabel;
      StatLabel openPercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (openPercentageLabel == null) {
        break missingId;
      }

      id = R.id.openPercentageBorder;
      View openPercentageBorder = ViewBindings.findChildViewById(rootView, id);
      if (openPercentageBorder == null) {
        break missingId;
      }

      id = R.id.verticalLabel;
      StatLabel verticalLabel = ViewBindings.findChildViewById(rootView, id);
      if (verticalLabel == null) {
        break missingId;
      }

      id = R.id.trailCountLabel;
      StatLabel trailCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (trailCountLabel == null) {
        break missingId;
      }

      id = R.id.baseAltitudeLabel;
      StatLabel baseAltitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (baseAltitudeLabel == null) {
        break missingId;
      }

      id = R.id.summitAltitudeLabel;
      StatLabel summitAltitudeLabel = ViewBindings.findChildViewById(rootView, id);
      if (summitAltitudeLabel == null) {
        break missingId;
      }

      id = R.id.summitAltitudeBorder;
      View summitAltitudeBorder = ViewBindings.findChildViewById(rootView, id);
      if (summitAltitudeBorder == null) {
        break missingId;
      }

      id = R.id.trailDistanceLabel;
      StatLabel trailDistanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (trailDistanceLabel == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded, and the cast needs the root to be a
      // HorizontalScrollView.
      return new ItemResortStatsScrollViewBinding((HorizontalScrollView) rootView, openPercentageLabel, openPercentageBorder, verticalLabel, trailCountLabel, baseAltitudeLabel, summitAltitudeLabel, summitAltitudeBorder, trailDistanceLabel);
    }
    // The thrown message joins the fixed text with the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
