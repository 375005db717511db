/*
 * Binds a LinearLayout row with a stat text and a subtitle text. bind finds R.id.stat and then
 * R.id.subtitle, and it builds the binding only if both exist. A missing child causes a
 * NullPointerException that names its resource id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemCountryFlagDaysBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView stat;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final LinearLayout rootView;

  public ItemCountryFlagDaysBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView stat, @NonNull MaterialTextView subtitle) {
    this.rootView = rootView;
    this.stat = stat;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryFlagDaysBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id set to the failing resource. If stat is
    // absent, subtitle is never looked up.
    missingId: {
      id = R.id.stat;
      MaterialTextView stat = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (stat == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemCountryFlagDaysBinding((LinearLayout) rootView, stat, subtitle);
    }
    // getResourceName maps the integer id to its name so the message identifies which child was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
