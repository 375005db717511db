/*
 * Holds typed references to the views of the timeline editor scroll layout, all found by ID under
 * one root view. The layout is a merge, so inflate adds its children straight into the given
 * parent and then binds that parent, which makes the parent the root. bind checks nineteen IDs in
 * a fixed order and keeps seventeen of them as fields. It stops at the first ID it cannot find and
 * throws a NullPointerException that names that ID's resource name. So every child field is
 * non-null on a binding that bind returns.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalmetix.slopes.ui.logbook.timeline.TimelineMovementStripView;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewTimelineEditorScrollBinding implements BindingHolder {
  /**
   * The view the lookups ran under. After inflate this is the caller's parent, because the merge
   * layout has no root of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final HorizontalScrollView horizontalScrollView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final Guideline fourthGuideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final MaterialTextView textView29;

  @NonNull
  public final TimelineMovementStripView timelineMovementStripView;

  @NonNull
  public final TimelineStatsGraphView timelineStatsGraphView;

  /**
   * Stores the views as given, with no checks. Only bind guarantees that each one was found, so
   * calling this directly skips that rule. The arguments follow bind's lookup order, and several
   * share the Guideline type, so a swapped pair still compiles.
   */
  public ViewTimelineEditorScrollBinding(@NonNull View rootView, @NonNull MaterialButton button,
      @NonNull ConstraintLayout constraintLayout, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull View divider, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull HorizontalScrollView horizontalScrollView2, @NonNull LinearLayout linearLayout,
      @NonNull Guideline thirdGuideline, @NonNull Guideline fourthGuideline,
      @NonNull ImageView imageView, @NonNull Guideline guideline4,
      @NonNull MaterialTextView textView29,
      @NonNull TimelineMovementStripView timelineMovementStripView,
      @NonNull TimelineStatsGraphView timelineStatsGraphView) {
    this.rootView = rootView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.divider = divider;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.linearLayout = linearLayout;
    this.thirdGuideline = thirdGuideline;
    this.fourthGuideline = fourthGuideline;
    this.imageView = imageView;
    this.guideline4 = guideline4;
    this.textView29 = textView29;
    this.timelineMovementStripView = timelineMovementStripView;
    this.timelineStatsGraphView = timelineStatsGraphView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // For an inflated binding this returns the caller's parent, not a view the layout created.
    return rootView;
  }

  /** Inflates the layout into [parent] (its root is a merge) and binds the parent. */
  @NonNull
  public static ViewTimelineEditorScrollBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to a non-null parent. A merge layout needs this
    // because its children have nowhere else to go.
    inflater.inflate(R.layout.view_timeline_editor_scroll, parent);
    // Binding the parent works because the merged children are now its descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineEditorScrollBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it still names the one that failed.
    int id;
    // Any lookup that comes back null breaks out of this labeled block, and only reaching the end
    // returns a binding. Example: if divider is absent, the five lookups before it succeed, id is
    // R.id.divider at the break, and the exception reports that name.
    missingId: {
      id = R.id.alertTitle;
      // The cast needs the found view to be a MaterialButton. A view of another class under this
      // ID throws ClassCastException instead of the missing-view error.
      MaterialButton button = (MaterialButton) ViewLookup.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.aligned;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewLookup.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.anticipate;
      Guideline firstGuideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.secondGuideline;
      Guideline secondGuideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      // Required in the layout but not kept as a field.
      id = R.id.clear_text;
      // The result is only null-checked. Even so, a view of another class here throws
      // ClassCastException at the cast, although nothing keeps the reference.
      if ((Guideline) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.horizontal_only;
      Guideline guideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView2;
      HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView) ViewLookup.findChildViewById(rootView, id);
      if (horizontalScrollView2 == null) {
        break missingId;
      }

      id = R.id.resortsSelectFooterLayout;
      LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.thirdGuideline;
      Guideline thirdGuideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.loadingTitleView;
      Guideline fourthGuideline = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (fourthGuideline == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      ImageView imageView = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.amenityTitle;
      Guideline guideline4 = (Guideline) ViewLookup.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      // Required in the layout but not kept as a field.
      id = R.id.transition_clip;
      // The same check-only lookup as above, but this one expects an ImageView.
      if ((ImageView) ViewLookup.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.treeImageView;
      MaterialTextView textView29 = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.timelineMovementStripView;
      TimelineMovementStripView timelineMovementStripView = (TimelineMovementStripView) ViewLookup.findChildViewById(rootView, id);
      if (timelineMovementStripView == null) {
        break missingId;
      }

      id = R.id.timelineStatsGraphView;
      TimelineStatsGraphView timelineStatsGraphView = (TimelineStatsGraphView) ViewLookup.findChildViewById(rootView, id);
      if (timelineStatsGraphView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The argument order must match the
      // constructor's parameters.
      return new ViewTimelineEditorScrollBinding(rootView, button, constraintLayout,
          firstGuideline, secondGuideline, divider, guideline, guideline2, guideline3,
          horizontalScrollView2, linearLayout, thirdGuideline, fourthGuideline, imageView,
          guideline4, textView29, timelineMovementStripView, timelineStatsGraphView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned, so a missing view shows up at bind time rather than on
    // the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
