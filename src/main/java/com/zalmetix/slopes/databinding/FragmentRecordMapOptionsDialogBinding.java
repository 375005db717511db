/*
 * Binds a map-options dialog layout with a ConstraintLayout root, keeping two switches, four
 * option buttons and a style toggle as typed fields. The bind method runs twelve lookups in a
 * fixed order, five of which check container and label views for presence without keeping them.
 * The first lookup that returns null stops the rest and leads to a NullPointerException that
 * carries that view's resource name. Otherwise the seven kept views and the root go to the
 * constructor in the same order as the fields.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.MapOptionButtonView;
import com.zalmetix.slopes.ui.widget.MapStyleToggleView;
import com.zalmetix.slopes.ui.widget.SlopesSwitch;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentRecordMapOptionsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlopesSwitch firstSwitch;

  @NonNull
  public final SlopesSwitch secondSwitch;

  /**
   * In field order, the four option buttons come from the ids R.id.optionButtonOne, R.id.marquee,
   * R.id.masked and R.id.match_constraint looked up in bind.
   */
  @NonNull
  public final MapOptionButtonView optionButtonOne;

  @NonNull
  public final MapOptionButtonView optionButtonTwo;

  @NonNull
  public final MapOptionButtonView optionButtonThree;

  @NonNull
  public final MapOptionButtonView optionButtonFour;

  @NonNull
  public final MapStyleToggleView styleToggle;

  /**
   * Stores the arguments as given, with no checks; bind is the path that guarantees every argument
   * was found, so other callers must supply non-null views themselves.
   */
  public FragmentRecordMapOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlopesSwitch firstSwitch, @NonNull SlopesSwitch secondSwitch,
      @NonNull MapOptionButtonView optionButtonOne, @NonNull MapOptionButtonView optionButtonTwo,
      @NonNull MapOptionButtonView optionButtonThree, @NonNull MapOptionButtonView optionButtonFour,
      @NonNull MapStyleToggleView styleToggle) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.optionButtonOne = optionButtonOne;
    this.optionButtonTwo = optionButtonTwo;
    this.optionButtonThree = optionButtonThree;
    this.optionButtonFour = optionButtonFour;
    this.styleToggle = styleToggle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordMapOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // A null from any lookup breaks here to the exception code, and the views found before it are
    // dropped, so bind never returns a partial binding.
    missingId: {
      id = R.id.flipped_y;
      MaterialCardView backgroundCard = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.duration_label;
      MaterialCardView card = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SlopesSwitch firstSwitch = (SlopesSwitch) ViewLookup.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view4;
      MaterialTextView textCrowdDensitySwitch =
          (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textCrowdDensitySwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SlopesSwitch secondSwitch = (SlopesSwitch) ViewLookup.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.view6;
      MaterialTextView textFollowOpenForAction =
          (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textFollowOpenForAction == null) {
        break missingId;
      }

      id = R.id.optionButtonOne;
      MapOptionButtonView optionButtonOne = (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButtonOne == null) {
        break missingId;
      }

      // The second option button is read from R.id.marquee, so renaming that id in the layout
      // means changing this line; the failure message follows whatever id is set here.
      id = R.id.marquee;
      MapOptionButtonView optionButtonTwo = (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButtonTwo == null) {
        break missingId;
      }

      id = R.id.masked;
      MapOptionButtonView optionButtonThree =
          (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButtonThree == null) {
        break missingId;
      }

      // This fourth button lookup is what separates this binding from the three-button options
      // dialogs above and below, which have no R.id.match_constraint check.
      id = R.id.match_constraint;
      MapOptionButtonView optionButtonFour =
          (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButtonFour == null) {
        break missingId;
      }

      id = R.id.material_clock_display_and_toggle;
      MapStyleToggleView styleToggle = (MapStyleToggleView) ViewLookup.findChildViewById(rootView, id);
      if (styleToggle == null) {
        break missingId;
      }

      return new FragmentRecordMapOptionsDialogBinding((ConstraintLayout) rootView, firstSwitch,
          secondSwitch, optionButtonOne, optionButtonTwo, optionButtonThree, optionButtonFour,
          styleToggle);
    }
    // getResourceName resolves the id through the root's resources; for an id that those resources
    // lack, it throws Resources.NotFoundException in place of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
