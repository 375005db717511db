/*
 * Wraps a bottom-sheet view hierarchy so its parts can be reached as typed fields. The static bind
 * method looks up eight child views by resource ID under a given root and fails on the first one
 * that is absent. On success it passes six of them, with the root, to the constructor. The card
 * view and the forecastRowDetails view must be present, but neither is kept. getRoot returns the
 * root the binding was built from.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ProgressBar;

import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewLocationInfoBottomSheetBinding implements ViewBinding {
  public final View rootView;

  /**
   * Holds the view found under R.id.locationPrimaryText, not an ID named primaryText.
   */
  public final MaterialTextView primaryText;

  /**
   * Holds the MaterialButton found under R.id.primaryText2.
   */
  public final MaterialButton button;

  public final MaterialTextView secondaryText;

  public final MaterialTextView tertiaryText;

  public final ProgressBar progressBar;

  public final RadarCompassView radarCompassView;

  public ViewLocationInfoBottomSheetBinding(View rootView,
      MaterialTextView primaryText, MaterialButton button,
      MaterialTextView secondaryText, MaterialTextView tertiaryText,
      ProgressBar progressBar, RadarCompassView radarCompassView) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.button = button;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.progressBar = progressBar;
    this.radarCompassView = radarCompassView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewLocationInfoBottomSheetBinding bind(View rootView) {
    // Each lookup writes its ID here before searching, so after a break this names the view that
    // was not found.
    int id;
    // Any break leaves this labelled block for the error path below. The return inside is the only
    // way out on success, so the code after the block runs only when a lookup returned null.
    missingId: {
      id = R.id.locationCardView;
      MaterialCardView cardView = LiftMatcher.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.locationPrimaryText;
      MaterialTextView primaryText = LiftMatcher.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.primaryText2;
      MaterialButton primaryText2 = LiftMatcher.findChildViewById(rootView, id);
      if (primaryText2 == null) {
        break missingId;
      }

      id = R.id.locationSecondaryText;
      MaterialTextView secondaryText = LiftMatcher.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      MaterialTextView tertiaryText = LiftMatcher.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.forecastRowDetails;
      // This view is only checked for presence; it is not passed to the constructor.
      MaterialTextView tertiaryText2 = LiftMatcher.findChildViewById(rootView, id);
      if (tertiaryText2 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = LiftMatcher.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radarCompass;
      RadarCompassView radarCompassView = LiftMatcher.findChildViewById(rootView, id);
      if (radarCompassView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, so the button found under primaryText2 ends up
      // in the button field.
      return new ViewLocationInfoBottomSheetBinding(rootView, primaryText, primaryText2,
          secondaryText, tertiaryText, progressBar, radarCompassView);
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
