/*
 * Binds a location row whose LinearLayout root holds two text views, addressText and nameText,
 * fetched with LiftMatcher.findChildViewById and cast to MaterialTextView. Both are required: the
 * first null result makes bind throw a NullPointerException naming that id, and getRoot, an
 * override of a_2's method, returns the root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

public final class ViewSosLocationBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView addressText;

  @NonNull
  public final MaterialTextView nameText;

  public ViewSosLocationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView addressText, @NonNull MaterialTextView nameText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSosLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addressText;
      // The explicit cast throws ClassCastException if the view with this id is not a
      // MaterialTextView; a null result passes the cast and is caught by the check below.
      MaterialTextView addressText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.nameText;
      MaterialTextView nameText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ViewSosLocationBinding((LinearLayout) rootView, addressText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
