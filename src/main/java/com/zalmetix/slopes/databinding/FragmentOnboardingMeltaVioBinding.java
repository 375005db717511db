/*
 * Binds the onboarding layout that holds a radar compass. bind checks seven ids under the root in
 * order, keeps five of the found views plus the root, and throws with the resource name of the
 * first missing id. Two of the checked views, the heading and the radar container, must exist but
 * are dropped after the check. getRoot returns the ConstraintLayout passed to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentOnboardingMeltaVioBinding implements ViewBinding {
  /**
   * Comes from the id customEnableButton; inviteButton comes from enableInviteButton.
   */
  @NonNull
  public final MaterialButton enableButton;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * Holds the view with id titleView, not descriptionHeading; the heading view is only checked in
   * bind.
   */
  @NonNull
  public final MaterialTextView descriptionText;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final RadarCompassView radarCompass;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Three MaterialButton parameters sit among the arguments, so their order in bind must match
   * this signature exactly.
   */
  public FragmentOnboardingMeltaVioBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton enableButton, @NonNull MaterialButton inviteButton,
      @NonNull RadarCompassView radarCompass, @NonNull MaterialButton skipButton,
      @NonNull MaterialTextView descriptionText) {
    this.rootLayout = rootLayout;
    this.enableButton = enableButton;
    this.inviteButton = inviteButton;
    this.radarCompass = radarCompass;
    this.skipButton = skipButton;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingMeltaVioBinding bind(@NonNull View rootView) {
    // Outlives the labeled block, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.customEnableButton;
      MaterialButton enableButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.descriptionHeading;
      MaterialTextView headingText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.enableInviteButton;
      MaterialButton inviteButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.radarCompass;
      RadarCompassView radarCompass =
          (RadarCompassView) LiftMatcher.findChildViewById(rootView, id);
      if (radarCompass == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.radarContainer;
      // Looked up as a ConstraintLayout, so a container of another type throws ClassCastException
      // rather than counting as missing.
      ConstraintLayout radarContainer =
          (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (radarContainer == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView descriptionText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Reached only once all seven lookups are non-null; the root cast needs a ConstraintLayout.
      return new FragmentOnboardingMeltaVioBinding((ConstraintLayout) rootView, enableButton,
          inviteButton, radarCompass, skipButton, descriptionText);
    }
    // Example: with radarCompass absent, id is R.id.radarCompass and the thrown message ends with
    // its resource name in the form package:id/radarCompass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
