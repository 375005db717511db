/*
 * Binds the layout item_summary_photos_info, whose root is a MaterialCardView, to three child
 * views held in final fields. Both inflate overloads end in bind. bind finds each child by id and
 * throws a NullPointerException naming the first one that is missing, so a binding it returns
 * always has every view set.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSummaryPhotosInfoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView googlePhotosImageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final MaterialTextView photosInfoTextView;

  private ItemSummaryPhotosInfoBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView googlePhotosImageView, @NonNull ProgressBar loadingProgressBar,
      @NonNull MaterialTextView photosInfoTextView) {
    this.rootView = rootView;
    this.googlePhotosImageView = googlePhotosImageView;
    this.loadingProgressBar = loadingProgressBar;
    this.photosInfoTextView = photosInfoTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryPhotosInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryPhotosInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent supplies only layout parameters. Passing
    // attachToParent as true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_summary_photos_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryPhotosInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run in the order googlePhotosImageView, loadingProgressBar, photosInfoTextView, so if
    // both of the last two are missing the message names loadingProgressBar.
    missingId: {
      id = R.id.googlePhotosImageView;
      ImageView googlePhotosImageView = ViewBindings.findChildViewById(rootView, id);
      if (googlePhotosImageView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.photosInfoTextView;
      MaterialTextView photosInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (photosInfoTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a MaterialCardView; a root of any other type
      // throws ClassCastException here after all three lookups have succeeded.
      return new ItemSummaryPhotosInfoBinding((MaterialCardView) rootView, googlePhotosImageView,
          loadingProgressBar, photosInfoTextView);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
