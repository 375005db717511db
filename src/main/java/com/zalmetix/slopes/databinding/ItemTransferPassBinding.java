/*
 * Binds a transfer-pass row on a ConstraintLayout root. bind requires a progress indicator and two
 * text views and throws naming the first id that returns null. After the binding is built, it also
 * looks up passImage, textView and icon and stores whatever comes back in mutable fields, without
 * checking for null.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTransferPassBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressIndicator;

  public final MaterialTextView text;

  public final MaterialTextView titleText;

  // The views TransferPassItem binds: the pass image, its text and its icon.
  public ImageView passImage;

  /**
   * Unlike the final fields, these three are assigned after construction and may be null when
   * their ids are absent from the layout.
   */
  public MaterialTextView textView;

  public ImageView icon;

  public ItemTransferPassBinding(ConstraintLayout rootView,
      ProgressBar progressIndicator, MaterialTextView text,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.text = text;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemTransferPassBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressIndicator;
      ProgressBar progressIndicator = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor only receives the required views; the optional fields are filled on the
      // returned object in the next lines.
      ItemTransferPassBinding binding = new ItemTransferPassBinding((ConstraintLayout) rootView,
          progressIndicator, text, titleText);
      // No null check follows these lookups, so an absent view leaves the field null instead of
      // throwing; a view of another type still fails the cast.
      binding.passImage = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.passImage);
      binding.textView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView);
      binding.icon = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.icon);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
