/*
 * Binds the settings spacer row, whose root is a plain View with no child views to find. bind
 * wraps the given root directly, and SettingsSpacer's bindView reads and resizes that root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalmetix.slopes.ui.R;

public final class ItemSettingsSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSettingsSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSpacerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSpacerBinding bind(@NonNull View rootView) {
    // The explicit check stops a null root that slips past @NonNull. No lookup follows, so any
    // View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemSettingsSpacerBinding(rootView);
  }
}
