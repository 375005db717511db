/*
 * Binds an empty-logbook layout: a ConstraintLayout root holding an icon and a message text. bind
 * checks three ids in order and returns a holder only if all are found. A missing view leads to a
 * NullPointerException with that id's resource name.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class ItemLogbookEmptyBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView message;

  public ItemLogbookEmptyBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
      @NonNull MaterialTextView message) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLogbookEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.italicIcon;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // iconWrapper must be a FrameLayout present in the layout for bind to succeed, though the
      // holder keeps no reference to it. If it is missing while italicIcon is present, the message
      // names iconWrapper.
      id = R.id.iconWrapper;
      FrameLayout iconWrapper = (FrameLayout) AppUtils.findChildViewById(rootView, id);
      if (iconWrapper == null) {
        break missingId;
      }

      id = R.id.unique;
      MaterialTextView message = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even when
      // every child was found.
      return new ItemLogbookEmptyBinding((ConstraintLayout) rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
