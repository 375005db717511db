/*
 * Binds a MaterialCardView item holding two images and two text views for an empty-recordings
 * action. bind resolves four child ids in a fixed order and builds the binding only when all four
 * are found. The first null lookup ends in a NullPointerException naming that id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemEmptyRecordingsActionBinding implements ViewBinding {
  @NonNull
  public final ImageView first;

  @NonNull
  public final ImageView second;

  @NonNull
  public final MaterialTextView secondarySub;

  @NonNull
  public final MaterialTextView sub;

  @NonNull
  public final MaterialCardView rootView;

  public ItemEmptyRecordingsActionBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView first, @NonNull ImageView second,
      @NonNull MaterialTextView secondarySub, @NonNull MaterialTextView sub) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.secondarySub = secondarySub;
    this.sub = sub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyRecordingsActionBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block, skipping the constructor, with id left at the
    // child that was missing.
    missingId: {
      id = R.id.emptyRecordingsActionFirst;
      ImageView first = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      // The second image is read from R.id.iconImageView, and later the sub text from
      // R.id.titleView and secondarySub from R.id.subtitleView. Field names and layout ids differ,
      // so changing an id changes which view each field holds.
      id = R.id.iconImageView;
      ImageView second = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView secondarySub =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (secondarySub == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView sub = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a MaterialCardView.
      return new ItemEmptyRecordingsActionBinding((MaterialCardView) rootView, first, second,
          secondarySub, sub);
    }
    // For example, if only the title view is absent, id is R.id.titleView here, and its resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
