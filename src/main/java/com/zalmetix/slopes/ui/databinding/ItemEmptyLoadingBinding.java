/*
 * Binds a loading placeholder holding a title text and a ProgressBar inside a ConstraintLayout
 * root. bind checks the title before the progress bar, so the title's id is the one reported when
 * both are absent. Only after both are found is the root cast and the binding built.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemEmptyLoadingBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView loadingTitleView;

  @NonNull
  public final ProgressBar progressBar;

  public ItemEmptyLoadingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView loadingTitleView, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.loadingTitleView = loadingTitleView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEmptyLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingTitleView;
      MaterialTextView loadingTitleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (loadingTitleView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) P2.a_2.p(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ItemEmptyLoadingBinding((ConstraintLayout) rootView, loadingTitleView,
          progressBar);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message, so
    // the failure names the view, for example ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
