/*
 * Binds the timeline editor's layout, whose root is a CoordinatorLayout, to typed fields. bind
 * looks up each required view, throws naming the first one absent, and otherwise passes the found
 * views to the constructor. bottomLayout and topLayout must exist but are not stored, and
 * titleText and scrollView are found under ids that differ from their field names.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class FragmentTimelineEditorBinding implements BindingHolder {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TimelineEditorScrollView scrollView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The view bind was called on, after the cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Arguments are positional. actionButton, cancelButton and doneButton share a type, so passing
   * them in another order compiles but crosses the wiring.
   */
  public FragmentTimelineEditorBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull MaterialButton actionButton, @NonNull MaterialButton cancelButton,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageView,
      @NonNull MaterialTextView titleText, @NonNull MaterialButton doneButton,
      @NonNull TimelineEditorScrollView scrollView, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.titleText = titleText;
    this.doneButton = doneButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTimelineEditorBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    // Only a break leaves this block without returning, and each break leaves id at the lookup
    // that just failed.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // bottomLayout must be present for bind to return but is not passed on; topLayout below is
      // handled the same way.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = AppUtils.findViewByIdRecursive(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The id is editorTitleText, stored in the titleText field.
      id = R.id.editorTitleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      MaterialButton doneButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The id is editorScrollView, stored in the scrollView field as a TimelineEditorScrollView.
      id = R.id.editorScrollView;
      TimelineEditorScrollView scrollView = AppUtils.findViewByIdRecursive(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = AppUtils.findViewByIdRecursive(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout makes this cast throw ClassCastException after all
      // lookups have passed.
      return new FragmentTimelineEditorBinding((CoordinatorLayout) rootView, actionButton,
          cancelButton, frameContainer, imageView, titleText, doneButton, scrollView,
          toolbar);
    }
    // id holds the last value assigned before the break, which is the id of the first view found
    // missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
