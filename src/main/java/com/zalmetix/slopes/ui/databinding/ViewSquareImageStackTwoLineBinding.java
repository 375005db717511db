/*
 * Holds typed references to the three child views of the view_square_image_stack_two_line layout
 * under a ConstraintLayout root. inflate adds that layout's views straight into a caller-supplied
 * parent and then passes the same parent to bind, so the parent itself serves as the root and must
 * be a ConstraintLayout. bind looks each child up by id in a fixed order and builds the holder
 * only when all three are present. The first absent id stops the search and is reported by its
 * resource name in a NullPointerException.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.SquareImageStackView;

public final class ViewSquareImageStackTwoLineBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view handed to bind, not a view found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SquareImageStackView imageStackView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  private ViewSquareImageStackTwoLineBinding(@NonNull ConstraintLayout rootView, @NonNull SquareImageStackView imageStackView, @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView) {
    this.rootView = rootView;
    this.imageStackView = imageStackView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquareImageStackTwoLineBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is turned away here
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this overload attaches the new views to parent, which is why
    // parent rather than a new root goes to bind.
    inflater.inflate(R.layout.view_square_image_stack_two_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSquareImageStackTwoLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that was not
      // found; later ids are not checked.
      id = R.id.imageStackView;
      SquareImageStackView imageStackView = ViewBindings.findChildViewById(rootView, id);
      if (imageStackView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a ConstraintLayout, even if
      // all children were found.
      return new ViewSquareImageStackTwoLineBinding((ConstraintLayout) rootView, imageStackView, titleView, subtitleView);
    }
    // getResourceName yields the package-qualified name, such as one ending in id/titleView, so
    // the message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
