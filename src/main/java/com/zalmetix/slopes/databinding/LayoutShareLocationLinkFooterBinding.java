/*
 * Binds a footer layout whose LinearLayout root holds one MaterialButton with ID linkButton, which
 * bind looks up, checks and hands to the constructor together with the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;
import views.ViewFinder;

public final class LayoutShareLocationLinkFooterBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public final @NonNull MaterialButton linkButton;

  public LayoutShareLocationLinkFooterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton linkButton) {
    this.rootView = rootView;
    this.linkButton = linkButton;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * With a single required child the label block has one exit: if linkButton is absent, id still
   * holds R.id.linkButton and the exception names it, while a root that is not a LinearLayout
   * fails the final cast with ClassCastException instead.
   */
  public static @NonNull LayoutShareLocationLinkFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.linkButton;
      MaterialButton linkButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      return new LayoutShareLocationLinkFooterBinding((LinearLayout) rootView, linkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
