/*
 * Gives typed access to the message text and the cancel and confirm buttons of a message card.
 * bind looks up the three children by id in order and throws with the name of the first missing
 * id. When all three are present it casts the root to MaterialCardView and builds the binding,
 * whose getRoot returns that card.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialButton cancelButton;

  public final MaterialButton confirmButton;

  public final MaterialTextView messageText;

  /**
   * The message text comes first among the parameters but last among the fields, so callers pass
   * messageText, cancelButton, then confirmButton.
   */
  public ItemMessageBinding(MaterialCardView rootView, MaterialTextView messageText,
      MaterialButton cancelButton, MaterialButton confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMessageBinding bind(View rootView) {
    int id;
    missingId: {
      // messageText is read from the view with id messageTitleText.
      id = R.id.messageTitleText;
      MaterialTextView messageText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, so every field of the new
      // binding is set.
      return new ItemMessageBinding((MaterialCardView) rootView, messageText, cancelButton,
          confirmButton);
    }
    // Resolves the resource name of the id that failed, for example cancelButton when that lookup
    // returned null, and throws a NullPointerException carrying it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
