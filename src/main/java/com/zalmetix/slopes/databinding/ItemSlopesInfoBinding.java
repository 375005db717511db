/*
 * Binds a ConstraintLayout info row exposing an ImageView icon and a MaterialTextView label. bind
 * requires five children in a fixed order: icon, button, imageView2, materialTextView6 and
 * info_label. It throws a NullPointerException naming the first one that is absent. Only the icon
 * and the label reach the binding.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSlopesInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView label;

  public ItemSlopesInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlopesInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      ImageView icon = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      // The views with ids button and imageView2 are both cast to MaterialTextView, so the layout
      // must declare them as that class; they and materialTextView6 are required but not kept.
      MaterialTextView button = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.button);
      if (button == null) {
        id = R.id.button;
        break missingId;
      }

      MaterialTextView imageView2 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }

      MaterialTextView materialTextView6 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.materialTextView6);
      if (materialTextView6 == null) {
        id = R.id.materialTextView6;
        break missingId;
      }

      // The label field comes from the lookup of info_label, so that is the id the layout must
      // carry for this step to pass.
      MaterialTextView label = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.info_label);
      if (label == null) {
        id = R.id.info_label;
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // all five children were found.
      return new ItemSlopesInfoBinding((ConstraintLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
