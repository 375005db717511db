/*
 * Binds a selectable row with a check icon, a title and a subtitle inside a ConstraintLayout root.
 * bind resolves the check icon, subtitle and title in that order and breaks out at the first null
 * to report its id. It casts the root only after all three are found.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemSelectionBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * The check icon is the first parameter and the root the second, so this order differs from the
   * fields.
   */
  public ItemSelectionBinding(@NonNull ImageView checkIcon, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView) {
    this.rootLayout = rootLayout;
    this.checkIcon = checkIcon;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because checkIcon is looked up first, a layout missing both the icon and the title reports
      // only the icon's id.
      id = R.id.checkIcon;
      ImageView checkIcon = (ImageView) P2.a_2.p(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      MaterialTextView subtitleTextView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemSelectionBinding(checkIcon, (ConstraintLayout) rootView, subtitleTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
