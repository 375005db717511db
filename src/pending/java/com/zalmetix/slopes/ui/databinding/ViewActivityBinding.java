package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds two sport icons, a plus image, and title and subtitle text views. The root is kept as a
 * plain View.
 */
public final class ViewActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView plusImage;

  @NonNull
  public final ImageView sportImageOne;

  @NonNull
  public final ImageView sportImageTwo;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  public ViewActivityBinding(@NonNull View rootView, @NonNull ImageView plusImage,
      @NonNull ImageView sportImageOne, @NonNull ImageView sportImageTwo,
      @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.plusImage = plusImage;
    this.sportImageOne = sportImageOne;
    this.sportImageTwo = sportImageTwo;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first missing view, whose resource name goes into
   * the NullPointerException. For example, if plusImage is present but sportImageOne is not, the
   * message names sportImageOne and the three later views are never searched.
   */
  @NonNull
  public static ViewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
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

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is never cast, so any View type works as long as all five children are found.
      return new ViewActivityBinding(rootView, plusImage, sportImageOne, sportImageTwo, subtitleView,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
