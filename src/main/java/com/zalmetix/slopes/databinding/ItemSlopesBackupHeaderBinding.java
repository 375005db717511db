/*
 * Binds a header whose layout is a single FrameLayout with no required children, so bind only
 * checks the root for null and casts it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemSlopesBackupHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemSlopesBackupHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlopesBackupHeaderBinding bind(@NonNull View rootView) {
    // The explicit null check gives the message rootView; a root that is not a FrameLayout instead
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSlopesBackupHeaderBinding((FrameLayout) rootView);
  }
}
