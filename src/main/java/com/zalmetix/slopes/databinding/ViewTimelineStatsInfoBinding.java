package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.LiftLabel;
import com.zalmetix.slopes.ui.widget.StatLabel;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Holds eight StatLabel views and one LiftLabel from the timeline stats info layout. Every field
 * is non-null once bind returns.
 */
public final class ViewTimelineStatsInfoBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final StatLabel firstLabel;

  @NonNull
  public final StatLabel secondLabel;

  @NonNull
  public final StatLabel thirdLabel;

  @NonNull
  public final StatLabel fourthLabel;

  @NonNull
  public final StatLabel fifthLabel;

  @NonNull
  public final LiftLabel liftLabel;

  @NonNull
  public final StatLabel sixthLabel;

  @NonNull
  public final StatLabel seventhLabel;

  @NonNull
  public final StatLabel eighthLabel;

  /**
   * The argument order follows bind, with liftLabel between fifthLabel and sixthLabel. Swapping
   * two StatLabel arguments still compiles because they share a type, so keep the order matched to
   * bind.
   */
  public ViewTimelineStatsInfoBinding(@NonNull View rootView, @NonNull StatLabel firstLabel,
      @NonNull StatLabel secondLabel, @NonNull StatLabel thirdLabel, @NonNull StatLabel fourthLabel,
      @NonNull StatLabel fifthLabel, @NonNull LiftLabel liftLabel, @NonNull StatLabel sixthLabel,
      @NonNull StatLabel seventhLabel, @NonNull StatLabel eighthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.liftLabel = liftLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** Inflates the labels into [parent] (the layout is a merge) and binds them there. */
  @NonNull
  public static ViewTimelineStatsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_timeline_stats_info, parent);
    return bind(parent);
  }

  /**
   * Fails on the first missing label in lookup order and reports its resource name through a
   * NullPointerException.
   */
  @NonNull
  public static ViewTimelineStatsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362276;
      StatLabel firstLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131362277;
      StatLabel secondLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363003;
      StatLabel thirdLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131363004;
      StatLabel fourthLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131363005;
      StatLabel fifthLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131363007;
      // This is the only lookup cast to LiftLabel. A view of another class at this ID throws
      // ClassCastException, not the missing-view error.
      LiftLabel liftLabel = (LiftLabel) ViewLookup.findChildViewById(rootView, id);
      if (liftLabel == null) {
        break missingId;
      }

      id = 2131363008;
      StatLabel sixthLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131363009;
      StatLabel seventhLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = 2131363010;
      StatLabel eighthLabel = (StatLabel) ViewLookup.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      return new ViewTimelineStatsInfoBinding(rootView, firstLabel, secondLabel, thirdLabel,
          fourthLabel, fifthLabel, liftLabel, sixthLabel, seventhLabel, eighthLabel);
    }
    // Reached only after a break, when id holds the missing label's ID. getResourceName throws
    // Resources.NotFoundException if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
