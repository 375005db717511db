/*
 * Holds direct references to the views of the onboarding welcome layout, so a fragment can reach
 * them without repeated lookups. The static bind method checks the required IDs in a fixed order
 * and stops at the first one whose lookup yields null, throwing an error that names that ID's
 * resource. When every lookup succeeds, bind casts the root to ConstraintLayout and calls the
 * constructor. The constructor keeps the passed views and finds five more with findViewById on the
 * root. getRoot hands back that same root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentOnboardingWelcomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton button;

  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView bodyText;

  // The welcome's content column, its badges, sign-in and legal texts and its create-account
  // button, looked up from the root when the binding is built.
  public final LinearLayout layoutContent;

  public final MaterialTextView textViewEarnBadges;

  public final MaterialTextView textViewSignIn;

  public final MaterialTextView textViewLegal;

  public final MaterialButton buttonCreateAccount;

  /**
   * The five extra fields are filled here rather than in bind. Each one is null whenever
   * findViewById finds no view with its ID under rootView, and bind's presence checks do not
   * include these IDs.
   */
  public FragmentOnboardingWelcomeBinding(ConstraintLayout rootView,
      MaterialButton button, MaterialTextView titleText,
      MaterialTextView subtitleText, MaterialTextView bodyText) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.layoutContent = rootView.findViewById(R.id.layoutContent);
    this.textViewEarnBadges = rootView.findViewById(R.id.textViewEarnBadges);
    this.textViewSignIn = rootView.findViewById(R.id.textViewSignIn);
    this.textViewLegal = rootView.findViewById(R.id.textViewLegal);
    this.buttonCreateAccount = rootView.findViewById(R.id.buttonCreateAccount);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentOnboardingWelcomeBinding bind(View rootView) {
    // Leaving the block by break keeps the ID of the first missing view in id.
    int id;
    missingId: {
      // appNameText and imageView are only checked for presence: bind fails if either is absent,
      // but neither is passed on to the binding.
      id = R.id.appNameText;
      MaterialTextView appNameText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The view with the ID messageTitleText is the one that ends up in the titleText field.
      id = R.id.messageTitleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      MaterialTextView bodyText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type raises
      // ClassCastException here instead of the missing-view error.
      return new FragmentOnboardingWelcomeBinding((ConstraintLayout) rootView, button, titleText,
          subtitleText, bodyText);
    }
    // For example, if button is absent, id still holds R.id.button, so the message ends with that
    // ID's full resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
