package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;

import g2.a_2;

public final class ItemMediaItemBinding implements a_2 {
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playIcon;

  /**
   * imageView and playIcon are both ImageView, so swapping these arguments compiles and quietly
   * exchanges them.
   */
  public ItemMediaItemBinding(@NonNull MaterialCardView rootCard, @NonNull ImageView imageView,
      @NonNull ImageView playIcon) {
    this.rootCard = rootCard;
    this.imageView = imageView;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootCard;
  }

  @NonNull
  public static ItemMediaItemBinding bind(@NonNull View rootView) {
    // If the image is absent, the play icon is never looked up. The exception names whichever id
    // failed first.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) P2.a_2.p(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = (ImageView) P2.a_2.p(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      return new ItemMediaItemBinding((MaterialCardView) rootView, imageView, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
