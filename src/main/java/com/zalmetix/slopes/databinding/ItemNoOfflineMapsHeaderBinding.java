/*
 * Gives typed access to the get-started button of an empty offline-maps header. bind checks four
 * children in order: the button, an image, a subtitle text and a title text. It throws with the
 * name of the first id not found. Only the button is kept. The others must exist for bind to
 * succeed but are not stored.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemNoOfflineMapsHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton getStartedButton;

  public ItemNoOfflineMapsHeaderBinding(ConstraintLayout rootView,
      MaterialButton getStartedButton) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemNoOfflineMapsHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.getStartedButton;
      MaterialButton getStartedButton =
          (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // This id is image_view, with an underscore, unlike the camel-case ids around it.
      id = R.id.image_view;
      ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The text found under messageTitleText is held in a local named subtitleText, and like the
      // image and title it is only checked for presence.
      id = R.id.messageTitleText;
      MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The binding is built with just the root and the button, so callers cannot reach the image
      // or texts through it.
      return new ItemNoOfflineMapsHeaderBinding((ConstraintLayout) rootView, getStartedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
