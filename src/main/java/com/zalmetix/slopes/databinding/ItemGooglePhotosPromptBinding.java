/*
 * Binds the Google Photos prompt card layout to typed fields: a MaterialCardView holding a message
 * text view and two buttons. inflate creates the views from the layout resource, and bind finds
 * each required child by id. bind builds the binding only if all three children exist and
 * otherwise throws with the missing id's resource name.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemGooglePhotosPromptBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final MaterialTextView messageTextView;

  @NonNull
  public final MaterialButton neverShowButton;

  private ItemGooglePhotosPromptBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton connectButton, @NonNull MaterialTextView messageTextView,
      @NonNull MaterialButton neverShowButton) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.messageTextView = messageTextView;
    this.neverShowButton = neverShowButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGooglePhotosPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGooglePhotosPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this method rather than the inflater decides whether to add the
    // root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_google_photos_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGooglePhotosPromptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run connectButton, messageTextView, neverShowButton in that order. The first null
    // result ends the block with id still set to it, and only that view is reported even if later
    // views are also absent.
    missingId: {
      id = R.id.connectButton;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MaterialTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.neverShowButton;
      MaterialButton neverShowButton = ViewBindings.findChildViewById(rootView, id);
      if (neverShowButton == null) {
        break missingId;
      }

      // Requires the layout's root element to be a MaterialCardView, or the cast throws
      // ClassCastException.
      return new ItemGooglePhotosPromptBinding((MaterialCardView) rootView, connectButton,
          messageTextView, neverShowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
