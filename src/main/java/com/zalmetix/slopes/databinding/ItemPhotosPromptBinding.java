/*
 * Binds the photos prompt layout to typed fields: two buttons, one to grant permissions and one to
 * never show the prompt, under a LinearLayout root. Callers get an instance by inflating the
 * layout here or by binding a view they already hold. The buttons are found by id once and kept,
 * and an absent button stops binding with an exception.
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

public final class ItemPhotosPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton grantPermissionsButton;

  @NonNull
  public final MaterialButton neverShowButton;

  private ItemPhotosPromptBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton grantPermissionsButton, @NonNull MaterialButton neverShowButton) {
    this.rootView = rootView;
    this.grantPermissionsButton = grantPermissionsButton;
    this.neverShowButton = neverShowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotosPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the caller adds the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotosPromptBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photos_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotosPromptBinding bind(@NonNull View rootView) {
    int id;
    // If grantPermissionsButton is present but neverShowButton is not, id is left at
    // R.id.neverShowButton and the thrown message names that resource.
    missingId: {
      id = R.id.grantPermissionsButton;
      MaterialButton grantPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionsButton == null) {
        break missingId;
      }

      id = R.id.neverShowButton;
      MaterialButton neverShowButton = ViewBindings.findChildViewById(rootView, id);
      if (neverShowButton == null) {
        break missingId;
      }

      return new ItemPhotosPromptBinding((LinearLayout) rootView, grantPermissionsButton, neverShowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
