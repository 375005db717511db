/*
 * Gives typed access to a card-style button: a MaterialCardView root holding a LinearLayout with
 * an image and a text view, plus a circular progress indicator. inflate attaches the layout's
 * views to the given parent and binds that parent as the root. bind checks the four children in
 * declaration order and throws naming the first one absent.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ButtonMaterialCardViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout imageTextLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  private ButtonMaterialCardViewBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout imageTextLayout, @NonNull ImageView imageView, @NonNull MaterialTextView textView, @NonNull CircularProgressIndicator circularProgress) {
    this.rootView = rootView;
    this.imageTextLayout = imageTextLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.circularProgress = circularProgress;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMaterialCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, since the views are attached to it and it then
    // becomes the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_material_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonMaterialCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it identifies the missing child; with all
    // four present the labelled block returns and the throw is skipped.
    missingId: {
      id = R.id.imageTextLayout;
      LinearLayout imageTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageTextLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      // The cast requires the root, and so the parent passed to inflate, to be a MaterialCardView;
      // otherwise ClassCastException.
      return new ButtonMaterialCardViewBinding((MaterialCardView) rootView, imageTextLayout, imageView, textView, circularProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
