/*
 * Binds a notice row: a LinearLayout root holding an icon image and a text view. bind looks up
 * R.id.iconImageView and then R.id.textView, and it builds the binding only when both return
 * non-null. A null from either lookup ends in a NullPointerException carrying that id's resource
 * name.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemConditionsNoticeBinding implements ViewBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView text;

  /**
   * Unlike the other bindings, this constructor takes the icon before the root view. Callers
   * building it directly must pass arguments in this order.
   */
  public ItemConditionsNoticeBinding(@NonNull ImageView icon, @NonNull LinearLayout rootView,
      @NonNull MaterialTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImageView;
      ImageView icon = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ItemConditionsNoticeBinding(icon, (LinearLayout) rootView, text);
    }
    // Reached only after a failed lookup; id names the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
