/*
 * Binds a horizontal activity card: a MaterialCardView with top and bottom text, two sport images,
 * a plus image and a right chevron. inflate attaches the layout to a parent and hands that parent
 * to bind as the root, so the parent has to be a MaterialCardView. bind looks up the six children
 * one after another and stops at the first absent one, throwing with its resource name. Otherwise
 * it returns a binding whose public final fields hold all six views.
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

public final class ViewHorizontalActivityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView topTextView;

  @NonNull
  public final MaterialTextView bottomTextView;

  @NonNull
  public final ImageView sportImageOne;

  @NonNull
  public final ImageView sportImageTwo;

  @NonNull
  public final ImageView plusImage;

  @NonNull
  public final ImageView rightChevron;

  private ViewHorizontalActivityBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView topTextView, @NonNull MaterialTextView bottomTextView, @NonNull ImageView sportImageOne, @NonNull ImageView sportImageTwo, @NonNull ImageView plusImage, @NonNull ImageView rightChevron) {
    this.rootView = rootView;
    this.topTextView = topTextView;
    this.bottomTextView = bottomTextView;
    this.sportImageOne = sportImageOne;
    this.sportImageTwo = sportImageTwo;
    this.plusImage = plusImage;
    this.rightChevron = rightChevron;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalActivityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because without one there would be no root for bind
    // to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_horizontal_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHorizontalActivityBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the constructor's argument order. If sportImageTwo and rightChevron are
    // both absent, the block breaks at sportImageTwo, the rightChevron lookup never runs, and only
    // sportImageTwo appears in the message.
    missingId: {
      id = R.id.topTextView;
      MaterialTextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      id = R.id.bottomTextView;
      MaterialTextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextView == null) {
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

      id = R.id.rightChevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      return new ViewHorizontalActivityBinding((MaterialCardView) rootView, topTextView, bottomTextView, sportImageOne, sportImageTwo, plusImage, rightChevron);
    }
    // getResourceName turns the numeric ID into its package, type and entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
