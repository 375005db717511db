/*
 * Binds a card showing a title, a subtitle, two sport images and a plus image. inflate puts the
 * layout's content directly into the given parent and then binds the parent itself, so the parent
 * must be a MaterialCardView for the final cast to succeed. bind looks up the five children in a
 * fixed order and either returns a binding holding all of them or throws naming the first id not
 * found.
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
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewActivityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final ImageView sportImageOne;

  @NonNull
  public final ImageView sportImageTwo;

  @NonNull
  public final ImageView plusImage;

  private ViewActivityBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView, @NonNull ImageView sportImageOne, @NonNull ImageView sportImageTwo, @NonNull ImageView plusImage) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.sportImageOne = sportImageOne;
    this.sportImageTwo = sportImageTwo;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, so
    // the lookups in bind search parent's new children.
    inflater.inflate(R.layout.view_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order titleView, subtitleView, sportImageOne, sportImageTwo, plusImage.
      // id is updated before each one, so the error path reports the view that stopped the chain:
      // plusImage, for example, when the first four are found.
      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.sportImageOne;
      ImageView sportImageOne = ViewBindings.findChildViewById(rootView, id);
      if (sportImageOne == null) {
        break missingId;
      }

      id = R.id.sportImageTwo;
      ImageView sportImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (sportImageTwo == null) {
        break missingId;
      }

      id = R.id.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      return new ViewActivityBinding((MaterialCardView) rootView, titleView, subtitleView, sportImageOne, sportImageTwo, plusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
