/*
 * Binds a biggest-day highlights card. A title, an image, four stat labels and a duration label
 * are kept as fields. A barrier, a stat suffix text, two guidelines and the
 * tracked_with_slopes_view view are only required to exist. bind checks all twelve ids in order
 * and returns the binding only if every one is found; otherwise it throws a NullPointerException
 * naming the first missing resource.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutHighlightsBiggestDayBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public final ShapeableImageView image;

  public final HighlightsStatLabel stat1;

  public final HighlightsStatLabel stat2;

  /**
   * Filled from the id top_stat rather than a biggest_day id, so stat3 does not follow the naming
   * pattern of the other three labels.
   */
  public final HighlightsStatLabel stat3;

  public final HighlightsStatLabel stat4;

  /**
   * Found under the plain id duration rather than a biggest_day id.
   */
  public final HighlightsDurationLabel durationStat;

  public final MaterialTextView title;

  public LayoutHighlightsBiggestDayBinding(ConstraintLayout rootView,
      MaterialTextView title, HighlightsStatLabel stat1, HighlightsDurationLabel durationStat,
      ShapeableImageView image, HighlightsStatLabel stat2, HighlightsStatLabel stat3,
      HighlightsStatLabel stat4) {
    this.rootView = rootView;
    this.title = title;
    this.stat1 = stat1;
    this.durationStat = durationStat;
    this.image = image;
    this.stat2 = stat2;
    this.stat3 = stat3;
    this.stat4 = stat4;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutHighlightsBiggestDayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.barrier;
      // The barrier check has no cast, so any view with this id satisfies it. Because it is
      // checked first, a layout missing both the barrier and the title reports the barrier.
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.biggest_day_title;
      MaterialTextView title = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.biggest_day_stat1;
      HighlightsStatLabel stat1 = (HighlightsStatLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (stat1 == null) {
        break missingId;
      }

      id = R.id.biggest_day_stat1_suffix;
      // The suffix text must exist but is not kept. It is cast to MaterialTextView, so a view of
      // another class here throws ClassCastException.
      if (((MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.duration;
      HighlightsDurationLabel durationStat = (HighlightsDurationLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (durationStat == null) {
        break missingId;
      }

      id = R.id.biggest_day_image;
      ShapeableImageView image = (ShapeableImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.guideline;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.biggest_day_stat2;
      HighlightsStatLabel stat2 = (HighlightsStatLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (stat2 == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.top_stat;
      HighlightsStatLabel stat3 = (HighlightsStatLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (stat3 == null) {
        break missingId;
      }

      // The tracked view is checked before stat4, so when both are absent the message names
      // tracked_with_slopes_view.
      id = R.id.tracked_with_slopes_view;
      if (((TrackedWithSlopesView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.biggest_day_stat4;
      HighlightsStatLabel stat4 = (HighlightsStatLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (stat4 == null) {
        break missingId;
      }

      // The argument order follows the constructor, with title first, which differs from the order
      // in which the fields are declared.
      return new LayoutHighlightsBiggestDayBinding((ConstraintLayout) rootView, title, stat1,
          durationStat, image, stat2, stat3, stat4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from getResourceName, e.g. "Missing required view with ID:
    // com.zalmetix.slopes:id/biggest_day_stat4" when only stat4 is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
