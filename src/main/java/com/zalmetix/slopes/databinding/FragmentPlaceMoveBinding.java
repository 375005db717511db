/*
 * Gives a fragment layout whose root is a FrameLayout typed, named access to its child views, so
 * callers read fields instead of repeating findViewById. The static bind method looks up every
 * required child under the given root in a fixed order. It stops at the first child that is absent
 * and reports that child's resource name in a NullPointerException. When all lookups succeed, it
 * casts the root and hands the found views to the constructor. The constructor only stores them in
 * final fields, which never change afterwards.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.map.MapCompassView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentPlaceMoveBinding implements ViewBinding {
  /**
   * The top view of the layout; bind fills it by casting the view it was given, and getRoot hands
   * it back out.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MapCompassView compassView;

  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Stores each argument as given, with no lookups or checks. Several neighbouring parameters
   * share a type, such as the four MaterialButtons and two MaterialTextViews. A swapped argument
   * in bind's call would therefore still compile and silently bind the wrong view.
   */
  public FragmentPlaceMoveBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MapCompassView compassView,
      @NonNull MaterialTextView firstTextView, @NonNull MaterialButton secondButton,
      @NonNull MaterialTextView secondTextView, @NonNull MaterialButton thirdButton,
      @NonNull LinearLayout firstLayout, @NonNull MaterialButton fourthButton,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout secondLayout,
      @NonNull ImageView imageView) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.compassView = compassView;
    this.firstTextView = firstTextView;
    this.secondButton = secondButton;
    this.secondTextView = secondTextView;
    this.thirdButton = thirdButton;
    this.firstLayout = firstLayout;
    this.fourthButton = fourthButton;
    this.cardView = cardView;
    this.secondLayout = secondLayout;
    this.imageView = imageView;
  }

  /**
   * Satisfies ViewBinding, so generic fragment or dialog code can attach or read the layout
   * without knowing this class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlaceMoveBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the ID of the lookup that
    // failed, and the exception message names that one.
    int id;
    // Labelled block: any break jumps past the return to the code that throws, so bind either
    // returns a complete binding or throws.
    missingId: {
      id = R.id.checkIcon;
      // Field names do not follow the layout IDs. For example, firstButton comes from
      // R.id.checkIcon and compassView from R.id.lowPriceLabelText, so check the ID before
      // renaming or reusing a field.
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, R.id.checkIcon);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.lowPriceLabelText;
      MapCompassView compassView = ViewBindings.findChildViewById(rootView, R.id.lowPriceLabelText);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.customPanel;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, R.id.customPanel);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.duration_hours;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, R.id.duration_hours);
      if (secondButton == null) {
        break missingId;
      }

      // This lookup uses a numeric resource ID instead of an R constant. A missing child still
      // fails through the same break path.
      id = 2131362301;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, 2131362301);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.edit_text_id;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, R.id.edit_text_id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.buttonContainer);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.month_navigation_next;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, R.id.month_navigation_next);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.noState;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.noState);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.no_glyphs_rasterized_locally;
      // The view found here only has to exist. The next lookup reassigns secondLayout, so the
      // constructor receives the view found under 2131362843 instead.
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.no_glyphs_rasterized_locally);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362843;
      secondLayout = ViewBindings.findChildViewById(rootView, 2131362843);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131363168;
      ImageView imageView = ViewBindings.findChildViewById(rootView, 2131363168);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      // This child is required for bind to succeed, but thirdTextView is never passed to the
      // constructor, so no field keeps it.
      MaterialTextView thirdTextView = ViewBindings.findChildViewById(rootView, R.id.unlockTitleText);
      if (thirdTextView == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a FrameLayout. Any other type raises
      // ClassCastException here, after every child lookup has already passed.
      return new FragmentPlaceMoveBinding((FrameLayout) rootView, firstButton, compassView,
          firstTextView, secondButton, secondTextView, thirdButton, firstLayout, fourthButton,
          cardView, secondLayout, imageView);
    }
    // Reached only through a break. getResourceName turns the failed int ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
