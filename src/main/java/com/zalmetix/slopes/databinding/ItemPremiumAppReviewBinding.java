/*
 * Gives typed access to the author, body, date and title texts of an app review row. bind checks
 * six children in a fixed order, including a profile image and a star rating layout that must
 * exist but are not stored. It throws with the name of the first id missing. Once all are found it
 * wraps the ConstraintLayout root, which getRoot returns.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPremiumAppReviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView authorText;

  public final MaterialTextView bodyText;

  public final MaterialTextView dateText;

  public final MaterialTextView titleText;

  /**
   * Parameters follow field order: author, body, date, title.
   */
  public ItemPremiumAppReviewBinding(ConstraintLayout rootView,
      MaterialTextView authorText, MaterialTextView bodyText, MaterialTextView dateText,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemPremiumAppReviewBinding bind(View rootView) {
    int id;
    missingId: {
      // authorText is taken from the view with id dateAuthorText, and dateText later from
      // updatedDateText.
      id = R.id.dateAuthorText;
      MaterialTextView authorText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      // The profile image only has to be present. Its lookup result is compared with null and then
      // discarded.
      id = R.id.profileImage;
      if ((ImageView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.reviewBodyText;
      MaterialTextView bodyText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // ratingLayout is held in a local only for the null check and is not passed to the
      // constructor.
      id = R.id.starRatingLayout;
      LinearLayout ratingLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.updatedDateText;
      MaterialTextView dateText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // titleText comes from userTitleText.
      id = R.id.userTitleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only the four text views reach the binding. The image and rating layout cannot be reached
      // through it.
      return new ItemPremiumAppReviewBinding((ConstraintLayout) rootView, authorText, bodyText,
          dateText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
