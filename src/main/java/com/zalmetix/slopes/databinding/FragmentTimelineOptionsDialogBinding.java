/*
 * Binds a timeline options-dialog layout with a ConstraintLayout root, keeping one switch, one
 * option button and a style toggle. The bind method looks up seven views in a fixed order, four of
 * which are checked only for presence. The first lookup returning null ends bind with a
 * NullPointerException that names that id's resource. When all seven are found, the three kept
 * views and the root are handed to the constructor.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.MapOptionButtonView;
import com.zalmetix.slopes.ui.widget.MapStyleToggleView;
import com.zalmetix.slopes.ui.widget.SlopesSwitch;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentTimelineOptionsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SlopesSwitch firstSwitch;

  @NonNull
  public final MapOptionButtonView optionButton;

  @NonNull
  public final MapStyleToggleView styleToggle;

  public FragmentTimelineOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlopesSwitch firstSwitch, @NonNull MapOptionButtonView optionButton,
      @NonNull MapStyleToggleView styleToggle) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.optionButton = optionButton;
    this.styleToggle = styleToggle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // Each failed lookup breaks here, and the id set just before it is what the exception reports.
    missingId: {
      id = R.id.flipped_y;
      MaterialCardView backgroundCard = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      // In this layout the second container is a LinearLayout under R.id.layout, whereas the other
      // option dialogs here expect a MaterialCardView under R.id.duration_label; a card under this
      // id would fail the cast.
      id = R.id.layout;
      LinearLayout card = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.view4;
      MaterialTextView textCrowdDensitySwitch =
          (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textCrowdDensitySwitch == null) {
        break missingId;
      }

      // The field firstSwitch is filled from R.id.secondSwitch; no R.id.firstSwitch lookup happens
      // in this bind.
      id = R.id.secondSwitch;
      SlopesSwitch firstSwitch = (SlopesSwitch) ViewLookup.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.view6;
      MaterialTextView textFilesSwitchDescription =
          (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textFilesSwitchDescription == null) {
        break missingId;
      }

      // The single option button comes from R.id.marquee, the id other dialogs use for their
      // second button.
      id = R.id.marquee;
      MapOptionButtonView optionButton = (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.material_clock_display_and_toggle;
      MapStyleToggleView styleToggle = (MapStyleToggleView) ViewLookup.findChildViewById(rootView, id);
      if (styleToggle == null) {
        break missingId;
      }

      return new FragmentTimelineOptionsDialogBinding((ConstraintLayout) rootView, firstSwitch,
          optionButton, styleToggle);
    }
    // Runs only when a lookup returned null; getResourceName throws Resources.NotFoundException if
    // id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
