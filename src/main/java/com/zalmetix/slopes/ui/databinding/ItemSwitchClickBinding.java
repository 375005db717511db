/*
 * Binds a ConstraintLayout row holding a title, a subtitle and a SwitchMaterial, and also exposes
 * the root itself under the name layout. bind casts the root first, then looks up the three
 * children in order. It returns a binding when all of them exist and otherwise throws with the
 * name of the first missing id.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSwitchClickBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final SwitchMaterial switchView;

  @NonNull
  public final MaterialTextView titleView;

  public ItemSwitchClickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull MaterialTextView subtitleView,
      @NonNull SwitchMaterial switchView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.layout = layout;
    this.subtitleView = subtitleView;
    this.switchView = switchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchClickBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present. layout and rootView end up as the same
      // object.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchMaterial switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemSwitchClickBinding((ConstraintLayout) rootView, layout, subtitleView,
          switchView, titleView);
    }
    // Reached only by a break, so id holds the last id tried; for example, with subtitleView found
    // and switchView absent, the message reports switchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
