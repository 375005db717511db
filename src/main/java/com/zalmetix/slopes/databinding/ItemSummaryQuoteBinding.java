/*
 * Wraps a ConstraintLayout row and its two text views, which the static bind method finds by id,
 * checks for null and hands to the constructor, while getRoot returns the same root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSummaryQuoteBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView firstText;

  public final MaterialTextView secondText;

  public ItemSummaryQuoteBinding(ConstraintLayout rootView,
      MaterialTextView firstText, MaterialTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up first_text and then second_text, writing each id into id before its lookup, so a null
   * result breaks out of the labelled block with id still naming the view that was not found.
   */
  public static ItemSummaryQuoteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.first_text;
      MaterialTextView firstText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      MaterialTextView secondText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ItemSummaryQuoteBinding((ConstraintLayout) rootView, firstText, secondText);
    }
    // Only reached through a break; the resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
