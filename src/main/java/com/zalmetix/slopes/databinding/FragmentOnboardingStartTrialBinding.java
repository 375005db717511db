/*
 * Binds the onboarding start-trial layout, which includes a KonfettiView and a thank-you view.
 * bind checks ten ids under the root in order, keeps nine of the found views with the root, and
 * throws with the resource name of the first id that returns null. The heading view is required
 * but not stored. getRoot returns the ConstraintLayout that bind received.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.zalmetix.slopes.ui.premium.ThankYouView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class FragmentOnboardingStartTrialBinding implements ViewBinding {
  @NonNull
  public final ImageView checkImage;

  /**
   * Comes from the id kiloConfettiView.
   */
  @NonNull
  public final KonfettiView confettiView;

  /**
   * Filled from premiumImage; checkImage comes from headerCheckImage and subtitleText from
   * premiumSubtitleText.
   */
  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the scrollView id.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton startButton;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final ThankYouView thankYouView;

  @NonNull
  public final MaterialTextView titleText;

  /**
   * Two ImageView, two MaterialButton and two MaterialTextView parameters are matched by position,
   * so bind must pass them in exactly this order.
   */
  public FragmentOnboardingStartTrialBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView checkImage, @NonNull KonfettiView confettiView,
      @NonNull ImageView heroImage, @NonNull MaterialTextView subtitleText,
      @NonNull NestedScrollView scrollContainer, @NonNull MaterialButton skipButton,
      @NonNull MaterialButton startButton, @NonNull ThankYouView thankYouView,
      @NonNull MaterialTextView titleText) {
    this.rootLayout = rootLayout;
    this.checkImage = checkImage;
    this.confettiView = confettiView;
    this.heroImage = heroImage;
    this.subtitleText = subtitleText;
    this.scrollContainer = scrollContainer;
    this.skipButton = skipButton;
    this.startButton = startButton;
    this.thankYouView = thankYouView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingStartTrialBinding bind(@NonNull View rootView) {
    // Stays set after a break, giving the error path the id that failed.
    int id;
    missingId: {
      // Only checked for presence; not kept in the binding.
      id = R.id.descriptionHeading;
      // Runs first, so a layout missing both this heading and any later view reports the heading.
      MaterialTextView headingText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.headerCheckImage;
      ImageView checkImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.kiloConfettiView;
      KonfettiView confettiView = (KonfettiView) LiftMatcher.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.premiumImage;
      ImageView heroImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.premiumSubtitleText;
      MaterialTextView subtitleText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollContainer =
          (NestedScrollView) LiftMatcher.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      MaterialButton startButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.thankYouView;
      ThankYouView thankYouView = (ThankYouView) LiftMatcher.findChildViewById(rootView, id);
      if (thankYouView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups are non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentOnboardingStartTrialBinding((ConstraintLayout) rootView, checkImage,
          confettiView, heroImage, subtitleText, scrollContainer, skipButton, startButton,
          thankYouView, titleText);
    }
    // Example: if thankYouView is absent, the nine earlier lookups passed, id is
    // R.id.thankYouView, and its full name, such as package:id/thankYouView, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a null binding, so callers never
    // receive a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
