package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

/**
 * Combines four reading cards and one latest card, each bound as its own nested binding, plus two
 * columns and a title.
 */
public final class ViewNorvavexChartHeaderBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final ViewNorvavexChartReadingBinding firstReading;

  @NonNull
  public final ViewNorvavexChartReadingBinding fourthReading;

  @NonNull
  public final ViewNorvavexChartLatestBinding latestReading;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final ViewNorvavexChartReadingBinding secondReading;

  @NonNull
  public final ViewNorvavexChartReadingBinding thirdReading;

  @NonNull
  public final MaterialTextView titleText;

  public ViewNorvavexChartHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewNorvavexChartReadingBinding firstReading,
      @NonNull ViewNorvavexChartLatestBinding latestReading,
      @NonNull ViewNorvavexChartReadingBinding secondReading,
      @NonNull ViewNorvavexChartReadingBinding thirdReading,
      @NonNull ViewNorvavexChartReadingBinding fourthReading,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.leftColumn = leftColumn;
    this.firstReading = firstReading;
    this.fourthReading = fourthReading;
    this.latestReading = latestReading;
    this.rightColumn = rightColumn;
    this.secondReading = secondReading;
    this.thirdReading = thirdReading;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstReading;
      View firstReading = LiftMatcher.findChildViewById(rootView, id);
      if (firstReading == null) {
        break missingId;
      }
      // Runs before the later lookups, so a fault inside this include surfaces even if later IDs
      // are also missing.
      ViewNorvavexChartReadingBinding binding_firstReading = ViewNorvavexChartReadingBinding.bind(firstReading);

      id = R.id.latestReading;
      View latestReading = LiftMatcher.findChildViewById(rootView, id);
      if (latestReading == null) {
        break missingId;
      }
      ViewNorvavexChartLatestBinding binding_latestReading = ViewNorvavexChartLatestBinding.bind(latestReading);

      id = R.id.secondReading;
      View secondReading = LiftMatcher.findChildViewById(rootView, id);
      if (secondReading == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding binding_secondReading = ViewNorvavexChartReadingBinding.bind(secondReading);

      id = R.id.thirdReading;
      View thirdReading = LiftMatcher.findChildViewById(rootView, id);
      if (thirdReading == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding binding_thirdReading = ViewNorvavexChartReadingBinding.bind(thirdReading);

      id = R.id.fourthReading;
      View fourthReading = LiftMatcher.findChildViewById(rootView, id);
      if (fourthReading == null) {
        break missingId;
      }
      ViewNorvavexChartReadingBinding binding_fourthReading = ViewNorvavexChartReadingBinding.bind(fourthReading);

      id = R.id.leftColumn;
      LinearLayout leftColumn = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.rightColumn;
      LinearLayout rightColumn = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      // titleText is found by the shared title ID, the same ID used for emptyText in the search
      // sheet.
      id = R.id.title;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a wrong root type shows
      // up only when every child exists.
      return new ViewNorvavexChartHeaderBinding((LinearLayout) rootView, binding_firstReading,
          binding_latestReading, binding_secondReading, binding_thirdReading, binding_fourthReading,
          leftColumn, rightColumn, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
