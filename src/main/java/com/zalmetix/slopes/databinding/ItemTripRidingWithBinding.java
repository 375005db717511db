/*
 * Holds typed references to the fourteen child views of the riding-with trip card layout, whose
 * root view is a MaterialCardView. Callers either inflate the layout through one of the two
 * inflate overloads or hand an already inflated view to bind, and both paths end in bind. That
 * method looks up every child by id and builds an instance only when all of them are found. The
 * first id without a matching view makes bind throw, so a layout that only partly matches never
 * yields a binding. All fields are final and are set once, in the private constructor.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

public final class ItemTripRidingWithBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * MaterialCardView so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View borderBelowRecyclerView;

  @NonNull
  public final MaterialButton compareRunsButton;

  @NonNull
  public final MaterialTextView ridingWithHeadline;

  @NonNull
  public final EpoxyRecyclerView rodeWithRecyclerView;

  @NonNull
  public final ChipGroup rodeWithStatsChipGroup;

  @NonNull
  public final HorizontalScrollView rodeWithStatsChipGroupScrollView;

  @NonNull
  public final MaterialTextView rodeWithStatsHeadline;

  @NonNull
  public final MaterialTextView rodeWithStatsInfoText;

  @NonNull
  public final EpoxyRecyclerView rodeWithStatsRecyclerView;

  @NonNull
  public final Chip runsChip;

  @NonNull
  public final Chip timeOnRunsChip;

  @NonNull
  public final Chip topSpeedChip;

  @NonNull
  public final Chip totalDistanceChip;

  @NonNull
  public final Chip totalVerticalChip;

  /**
   * Private so that bind is the only way to get an instance, which means every argument has
   * already passed the null check there.
   */
  private ItemTripRidingWithBinding(@NonNull MaterialCardView rootView,
      @NonNull View borderBelowRecyclerView, @NonNull MaterialButton compareRunsButton,
      @NonNull MaterialTextView ridingWithHeadline, @NonNull EpoxyRecyclerView rodeWithRecyclerView,
      @NonNull ChipGroup rodeWithStatsChipGroup,
      @NonNull HorizontalScrollView rodeWithStatsChipGroupScrollView,
      @NonNull MaterialTextView rodeWithStatsHeadline,
      @NonNull MaterialTextView rodeWithStatsInfoText,
      @NonNull EpoxyRecyclerView rodeWithStatsRecyclerView, @NonNull Chip runsChip,
      @NonNull Chip timeOnRunsChip, @NonNull Chip topSpeedChip, @NonNull Chip totalDistanceChip,
      @NonNull Chip totalVerticalChip) {
    this.rootView = rootView;
    this.borderBelowRecyclerView = borderBelowRecyclerView;
    this.compareRunsButton = compareRunsButton;
    this.ridingWithHeadline = ridingWithHeadline;
    this.rodeWithRecyclerView = rodeWithRecyclerView;
    this.rodeWithStatsChipGroup = rodeWithStatsChipGroup;
    this.rodeWithStatsChipGroupScrollView = rodeWithStatsChipGroupScrollView;
    this.rodeWithStatsHeadline = rodeWithStatsHeadline;
    this.rodeWithStatsInfoText = rodeWithStatsInfoText;
    this.rodeWithStatsRecyclerView = rodeWithStatsRecyclerView;
    this.runsChip = runsChip;
    this.timeOnRunsChip = timeOnRunsChip;
    this.topSpeedChip = topSpeedChip;
    this.totalDistanceChip = totalDistanceChip;
    this.totalVerticalChip = totalVerticalChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the layout parameters of the XML root are not
   * resolved against any container.
   */
  @NonNull
  public static ItemTripRidingWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripRidingWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false on purpose. With true, LayoutInflater.inflate would return the parent rather
    // than the inflated card, and bind needs the card itself.
    View root = inflater.inflate(R.layout.item_trip_riding_with, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order the fields are declared. ViewBindings.findChildViewById
   * searches the descendants of rootView, so the ids must be inside the card layout.
   */
  @NonNull
  public static ItemTripRidingWithBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed. That id is the
    // one the error message reports.
    int id;
    // Any break leaves this block and skips the return, so control reaches the throw below only
    // when a lookup came back null.
    missingId: {
      id = R.id.borderBelowRecyclerView;
      View borderBelowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (borderBelowRecyclerView == null) {
        break missingId;
      }

      id = R.id.compareRunsButton;
      MaterialButton compareRunsButton = ViewBindings.findChildViewById(rootView, id);
      if (compareRunsButton == null) {
        break missingId;
      }

      id = R.id.ridingWithHeadline;
      MaterialTextView ridingWithHeadline = ViewBindings.findChildViewById(rootView, id);
      if (ridingWithHeadline == null) {
        break missingId;
      }

      id = R.id.rodeWithRecyclerView;
      EpoxyRecyclerView rodeWithRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithRecyclerView == null) {
        break missingId;
      }

      id = R.id.rodeWithStatsChipGroup;
      ChipGroup rodeWithStatsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithStatsChipGroup == null) {
        break missingId;
      }

      id = R.id.rodeWithStatsChipGroupScrollView;
      HorizontalScrollView rodeWithStatsChipGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithStatsChipGroupScrollView == null) {
        break missingId;
      }

      id = R.id.rodeWithStatsHeadline;
      MaterialTextView rodeWithStatsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithStatsHeadline == null) {
        break missingId;
      }

      id = R.id.rodeWithStatsInfoText;
      MaterialTextView rodeWithStatsInfoText = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithStatsInfoText == null) {
        break missingId;
      }

      id = R.id.rodeWithStatsRecyclerView;
      EpoxyRecyclerView rodeWithStatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rodeWithStatsRecyclerView == null) {
        break missingId;
      }

      id = R.id.runsChip;
      Chip runsChip = ViewBindings.findChildViewById(rootView, id);
      if (runsChip == null) {
        break missingId;
      }

      id = R.id.timeOnRunsChip;
      Chip timeOnRunsChip = ViewBindings.findChildViewById(rootView, id);
      if (timeOnRunsChip == null) {
        break missingId;
      }

      id = R.id.topSpeedChip;
      Chip topSpeedChip = ViewBindings.findChildViewById(rootView, id);
      if (topSpeedChip == null) {
        break missingId;
      }

      id = R.id.totalDistanceChip;
      Chip totalDistanceChip = ViewBindings.findChildViewById(rootView, id);
      if (totalDistanceChip == null) {
        break missingId;
      }

      id = R.id.totalVerticalChip;
      Chip totalVerticalChip = ViewBindings.findChildViewById(rootView, id);
      if (totalVerticalChip == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a MaterialCardView, even when
      // every child was found.
      return new ItemTripRidingWithBinding((MaterialCardView) rootView, borderBelowRecyclerView,
          compareRunsButton, ridingWithHeadline, rodeWithRecyclerView, rodeWithStatsChipGroup,
          rodeWithStatsChipGroupScrollView, rodeWithStatsHeadline, rodeWithStatsInfoText,
          rodeWithStatsRecyclerView, runsChip, timeOnRunsChip, topSpeedChip, totalDistanceChip,
          totalVerticalChip);
    }
    // getResourceName gives the full "package:type/entry" form. For example, if runsChip is
    // missing, the first nine lookups succeed, id holds R.id.runsChip, and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
