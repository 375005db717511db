/*
 * Binds a LinearLayout stat row made of three MaterialTextView values and a VsTugOfWarLine. bind
 * checks statValue1, statValue2, statValue3 and tugOfWarLine in that order, stopping at the first
 * absent id and throwing a NullPointerException that carries that id's resource name. When all
 * four are present they are passed with the root to the constructor, which only stores them.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.VsTugOfWarLine;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemShareIxdaRiaStatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView statValue1;

  @NonNull
  public final MaterialTextView statValue2;

  @NonNull
  public final MaterialTextView statValue3;

  @NonNull
  public final VsTugOfWarLine tugOfWarLine;

  /**
   * The three text views share one type, so their argument order is the only thing tying each to
   * its field; a swapped call compiles and puts the values in the wrong fields.
   */
  public ItemShareIxdaRiaStatBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView statValue1, @NonNull MaterialTextView statValue2,
      @NonNull MaterialTextView statValue3, @NonNull VsTugOfWarLine tugOfWarLine) {
    this.rootView = rootView;
    this.statValue1 = statValue1;
    this.statValue2 = statValue2;
    this.statValue3 = statValue3;
    this.tugOfWarLine = tugOfWarLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareIxdaRiaStatBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      MaterialTextView statValue1 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.statValue1);
      if (statValue1 == null) {
        id = R.id.statValue1;
        break missingId;
      }

      MaterialTextView statValue2 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.statValue2);
      if (statValue2 == null) {
        id = R.id.statValue2;
        break missingId;
      }

      MaterialTextView statValue3 = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.statValue3);
      if (statValue3 == null) {
        id = R.id.statValue3;
        break missingId;
      }

      // The line is looked up last, so a layout missing both it and statValue2 reports statValue2.
      VsTugOfWarLine tugOfWarLine = (VsTugOfWarLine) LiftMatcher.findChildViewById(rootView, R.id.tugOfWarLine);
      if (tugOfWarLine == null) {
        id = R.id.tugOfWarLine;
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all four
      // children were found.
      return new ItemShareIxdaRiaStatBinding((LinearLayout) rootView, statValue1, statValue2,
          statValue3, tugOfWarLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
