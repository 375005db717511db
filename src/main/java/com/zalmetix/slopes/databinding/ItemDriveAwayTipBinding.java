/*
 * Binds the drive-away tip layout, a LinearLayout root holding one hide button, to typed fields.
 * The root comes either from inflate, which builds it from the layout resource, or from a caller's
 * view given to bind. Either way the button is found once by id and kept.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalmetix.slopes.ui.R;

public final class ItemDriveAwayTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton hideButton;

  private ItemDriveAwayTipBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton hideButton) {
    this.rootView = rootView;
    this.hideButton = hideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriveAwayTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriveAwayTipBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params for that
    // parent. With attachToParent true it is then added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_drive_away_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriveAwayTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hideButton;
      MaterialButton hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemDriveAwayTipBinding((LinearLayout) rootView, hideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
