/*
 * Binds an options-dialog layout with a ConstraintLayout root, keeping two switches, three option
 * buttons and a style toggle as typed fields. The bind method checks eleven ids in a fixed order.
 * Five of them, the two cards, the scroll view and two text views, must exist but are not stored.
 * Any lookup that returns null ends the search and raises a NullPointerException naming that
 * resource; if none does, the six kept views and the root are passed to the constructor.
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

public final class FragmentRenriViaOptionsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlopesSwitch firstSwitch;

  @NonNull
  public final SlopesSwitch secondSwitch;

  /**
   * The three buttons are filled, in order, from R.id.optionButtonOne, R.id.marquee and
   * R.id.masked.
   */
  @NonNull
  public final MapOptionButtonView optionButtonOne;

  @NonNull
  public final MapOptionButtonView optionButtonTwo;

  @NonNull
  public final MapOptionButtonView optionButtonThree;

  @NonNull
  public final MapStyleToggleView styleToggle;

  /**
   * Performs only assignment, so the non-null guarantee on each field holds only when the instance
   * comes from bind or from a caller that checks its own arguments.
   */
  public FragmentRenriViaOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlopesSwitch firstSwitch, @NonNull SlopesSwitch secondSwitch,
      @NonNull MapOptionButtonView optionButtonOne, @NonNull MapOptionButtonView optionButtonTwo,
      @NonNull MapOptionButtonView optionButtonThree, @NonNull MapStyleToggleView styleToggle) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.optionButtonOne = optionButtonOne;
    this.optionButtonTwo = optionButtonTwo;
    this.optionButtonThree = optionButtonThree;
    this.styleToggle = styleToggle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenriViaOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // The lookups run top to bottom and share one id variable, so reordering them changes which
    // view is named when several are absent.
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

      id = R.id.optionButtonOne;
      MapOptionButtonView optionButtonOne = (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButtonOne == null) {
        break missingId;
      }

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

      id = R.id.material_clock_display_and_toggle;
      MapStyleToggleView styleToggle = (MapStyleToggleView) ViewLookup.findChildViewById(rootView, id);
      if (styleToggle == null) {
        break missingId;
      }

      // This text view is checked after the style toggle and is not kept, so a layout without it
      // fails bind even though every stored view is present.
      id = R.id.material_clock_face;
      MaterialTextView textView = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast without a lookup, and a root of another type throws ClassCastException
      // here instead of the NullPointerException used for absent children.
      return new FragmentRenriViaOptionsDialogBinding((ConstraintLayout) rootView, firstSwitch,
          secondSwitch, optionButtonOne, optionButtonTwo, optionButtonThree, styleToggle);
    }
    // Runs only after a break, so id is the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
