/*
 * Binds the empty-list row of the friendship settings. inflate loads
 * item_settings_friendship_empty_list and hands its root to bind. bind looks up the icon
 * ImageView, the text TextView and the Button below that root, and returns a binding holding them
 * with the root LinearLayout. If any of the three is missing, bind throws a NullPointerException
 * naming it.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.ui.R;

public final class ItemSettingsFriendshipEmptyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button button;

  private ItemSettingsFriendshipEmptyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView text, @NonNull Button button) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsFriendshipEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsFriendshipEmptyListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) passes a null parent, so the root gets no layout params from a parent and
    // is not attached.
    View root = inflater.inflate(R.layout.item_settings_friendship_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsFriendshipEmptyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order icon, text, button, and the first missing one ends the block
      // while id still holds its value. So a layout lacking text reports text, even when button is
      // absent too.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ItemSettingsFriendshipEmptyListBinding((LinearLayout) rootView, icon, text, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
