/*
 * Binds a row layout whose root is a ConstraintLayout holding an icon, a divider view and a text
 * view, so callers reach each child through a final field instead of repeated lookups. The static
 * bind method looks the three children up in a fixed order and builds the binding only when every
 * lookup returns non-null. getRoot then hands back the same root that was passed to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemActivityTypeValueBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView text;

  public ItemActivityTypeValueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityTypeValueBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the resource that was not found. For example, if the icon is found but the
    // divider is not, the message names R.id.activityTypeValueMissingId.
    missingId: {
      id = R.id.activityTypeValueIcon;
      ImageView icon = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.activityTypeValueMissingId;
      View divider = LiftMatcher.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.activityMaterialTextView;
      MaterialTextView text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, so bind
      // can fail this way even when all three children exist.
      return new ItemActivityTypeValueBinding((ConstraintLayout) rootView, icon, divider, text);
    }
    // Reached only through a break. getResourceName turns the failing integer id into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
