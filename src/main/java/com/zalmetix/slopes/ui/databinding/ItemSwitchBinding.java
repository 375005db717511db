/*
 * Wraps a layout whose root is a single SwitchMaterial, stored in both rootView and switchView;
 * bind performs only a null check and a cast, with no child lookup.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemSwitchBinding implements ViewBinding {
  @NonNull
  public final SwitchMaterial rootView;

  @NonNull
  public final SwitchMaterial switchView;

  public ItemSwitchBinding(@NonNull SwitchMaterial rootView, @NonNull SwitchMaterial switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same object, so state changed through switchView is also seen
    // through getRoot.
    SwitchMaterial switchView = (SwitchMaterial) rootView;

    return new ItemSwitchBinding((SwitchMaterial) rootView, switchView);
  }
}
