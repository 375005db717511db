/*
 * Binds a LinearLayout info row with one required MaterialButton. bind finds it under the root,
 * stores it as actionButton, and throws a NullPointerException naming the id when it is absent.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ItemSlopesBackupInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  public ItemSlopesBackupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlopesBackupInfoBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // The actionButton field is filled from the child whose id is backup_button; that id, not
      // the field name, is what the layout must define.
      MaterialButton actionButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.backup_button);
      if (actionButton == null) {
        id = R.id.backup_button;
        break missingId;
      }

      return new ItemSlopesBackupInfoBinding((LinearLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
