/*
 * Binds a two-button footer on a ConstraintLayout root, with bind finding both buttons by id and
 * throwing with the first id that is null.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ItemWhatsNewButtonFooterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton primaryButton;

  /**
   * Both buttons are MaterialButton, so primaryButton and secondButton differ only by the id each
   * lookup used.
   */
  public final MaterialButton secondButton;

  public ItemWhatsNewButtonFooterBinding(ConstraintLayout rootView,
      MaterialButton primaryButton, MaterialButton secondButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondButton = secondButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * primaryButton is looked up first; if both are absent only primaryButton is named, since the
   * break skips the second lookup.
   */
  public static ItemWhatsNewButtonFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.primaryButton;
      MaterialButton primaryButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The arguments must keep primary before second, since swapping them compiles but exchanges
      // the buttons.
      return new ItemWhatsNewButtonFooterBinding((ConstraintLayout) rootView, primaryButton,
          secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
