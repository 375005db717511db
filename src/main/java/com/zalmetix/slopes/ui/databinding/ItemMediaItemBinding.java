/*
 * Inflates or binds a media tile whose MaterialCardView root holds a media image, a play icon and
 * a third image view, implementing the AndroidX ViewBinding interface. Both inflate overloads end
 * in bind. bind resolves the three children with ViewBindings.findChildViewById and throws a
 * NullPointerException naming the first missing id.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.zalmetix.slopes.ui.R;

public final class ItemMediaItemBinding implements ViewBinding {
  /**
   * rootView and rootCard always reference the same card, since the constructor is private and
   * bind passes the root twice. getRoot returns this private field.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView googlePhotosImageView;

  private ItemMediaItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView rootCard, @NonNull ImageView imageView, @NonNull ImageView playIcon, @NonNull ImageView googlePhotosImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playIcon = playIcon;
    this.googlePhotosImageView = googlePhotosImageView;
    this.rootCard = rootCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the card itself rather than the parent.
    // Attaching, when asked for, is done separately by addView, and parent still supplies the
    // layout parameters.
    View root = inflater.inflate(R.layout.item_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.googlePhotosImageView;
      ImageView googlePhotosImageView = ViewBindings.findChildViewById(rootView, id);
      if (googlePhotosImageView == null) {
        break missingId;
      }

      return new ItemMediaItemBinding((MaterialCardView) rootView, (MaterialCardView) rootView, imageView, playIcon, googlePhotosImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
