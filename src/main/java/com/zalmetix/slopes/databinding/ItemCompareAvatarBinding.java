/*
 * Binds a LinearLayout row showing an avatar, a name and a progress bar. It uses the same avatar
 * and avatarName ids as the plain avatar row and adds R.id.progressBar. bind finds the three
 * children in that order, stops at the first one that returns null, and reports it by resource
 * name. Otherwise it wraps them with the root so getRoot returns the view passed in.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemCompareAvatarBinding implements ViewBinding {
  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rootView;

  public ItemCompareAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView avatar, @NonNull MaterialTextView name,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompareAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, so only the first missing child is reported.
    // For example, a layout lacking only the progress bar fails after the avatar and name lookups
    // have already succeeded.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = (AvatarImageView) LiftMatcher.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarName;
      MaterialTextView name = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout's root is another
      // ViewGroup type.
      return new ItemCompareAvatarBinding((LinearLayout) rootView, avatar, name, progress);
    }
    // id holds the last id tried, which is the missing one, because every break follows the
    // assignment of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
