/*
 * Binds a highlights card with three best-stat labels and their texts, plus a duration label. bind
 * walks thirteen ids in a fixed order and keeps seven of the found views as fields. The other six,
 * namely three duration images, two guidelines and the tracked_with_slopes_view view, only have to
 * exist. At the first missing id it throws a NullPointerException whose message is that id's
 * resource name.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.HighlightsWhenWhereLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutHighlightsBestStatsBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public final HighlightsDurationLabel duration;

  public final HighlightsWhenWhereLabel whenWhere1;

  public final HighlightsWhenWhereLabel whenWhere2;

  /**
   * Looked up under the id top_stat, not a when_where id, so the layout must use that id for the
   * third label.
   */
  public final HighlightsWhenWhereLabel whenWhere3;

  public final MaterialTextView text1;

  public final MaterialTextView text2;

  public final MaterialTextView text3;

  /**
   * The parameter order interleaves each label with its text; bind passes them as whenWhere1,
   * text1, duration, whenWhere2, text2, whenWhere3, text3.
   */
  public LayoutHighlightsBestStatsBinding(ConstraintLayout rootView,
      HighlightsWhenWhereLabel whenWhere1, MaterialTextView text1, HighlightsDurationLabel duration,
      HighlightsWhenWhereLabel whenWhere2, MaterialTextView text2,
      HighlightsWhenWhereLabel whenWhere3, MaterialTextView text3) {
    this.rootView = rootView;
    this.whenWhere1 = whenWhere1;
    this.text1 = text1;
    this.duration = duration;
    this.whenWhere2 = whenWhere2;
    this.text2 = text2;
    this.whenWhere3 = whenWhere3;
    this.text3 = text3;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutHighlightsBestStatsBinding bind(View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves the failing id behind for the
    // message.
    missingId: {
      id = R.id.when_where_1;
      HighlightsWhenWhereLabel whenWhere1 = (HighlightsWhenWhereLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (whenWhere1 == null) {
        break missingId;
      }

      id = R.id.text_1;
      MaterialTextView text1 = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.duration;
      HighlightsDurationLabel duration = (HighlightsDurationLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.duration_2;
      // Cast to ImageView before the null check, so a duration_2 view of another class throws
      // ClassCastException.
      if (((ImageView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.duration_3;
      if (((ImageView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.duration_4;
      if (((ImageView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guidelines are checked with no cast, so any view class with this id passes.
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.when_where_2;
      HighlightsWhenWhereLabel whenWhere2 = (HighlightsWhenWhereLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (whenWhere2 == null) {
        break missingId;
      }

      id = R.id.text_2;
      MaterialTextView text2 = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.top_stat;
      HighlightsWhenWhereLabel whenWhere3 = (HighlightsWhenWhereLabel) AppUtils.findViewByIdRecursive(rootView, id);
      if (whenWhere3 == null) {
        break missingId;
      }

      id = R.id.text_3;
      MaterialTextView text3 = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tracked_with_slopes_view;
      if (((TrackedWithSlopesView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast needs a ConstraintLayout.
      return new LayoutHighlightsBestStatsBinding((ConstraintLayout) rootView, whenWhere1, text1,
          duration, whenWhere2, text2, whenWhere3, text3);
    }
    // For example, if text_2 is missing, id was last set to R.id.text_2, so the message reads
    // "Missing required view with ID: com.zalmetix.slopes:id/text_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
