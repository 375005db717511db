/*
 * Builds a typed holder for the start-recording settings dialog by looking up six child views of a
 * root view in a fixed order and keeping four references: the root, the switch, a text view and
 * the radar compass. The card, container and title lookups are checked for null but not stored, so
 * a layout without any of them fails just as one without a stored view does. The first null lookup
 * ends bind with a NullPointerException naming that id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentStartRecordingSettingsDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialSwitch recordingSwitch;

  public final MaterialTextView textView;

  public final RadarCompassView compassView;

  public FragmentStartRecordingSettingsDialogBinding(ConstraintLayout rootView,
      MaterialSwitch recordingSwitch, MaterialTextView textView,
      RadarCompassView compassView) {
    this.rootView = rootView;
    this.recordingSwitch = recordingSwitch;
    this.textView = textView;
    this.compassView = compassView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentStartRecordingSettingsDialogBinding bind(View rootView) {
    int id;
    // Any lookup returning null breaks to the code after this block with id still set to that
    // lookup's resource id.
    missingId: {
      id = R.id.recordingSwitch;
      MaterialSwitch recordingSwitch = (MaterialSwitch) LiftMatcher.findChildViewById(rootView, id);
      if (recordingSwitch == null) {
        break missingId;
      }

      id = R.id.view1;
      MaterialCardView startRecordingCardView =
          (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (startRecordingCardView == null) {
        break missingId;
      }

      id = R.id.textView4;
      MaterialTextView textView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.radarCompass;
      // Each cast also checks the found view's type, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      RadarCompassView compassView = (RadarCompassView) LiftMatcher.findChildViewById(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.radarContainer;
      ConstraintLayout linearLayout = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails with a
      // ClassCastException.
      return new FragmentStartRecordingSettingsDialogBinding((ConstraintLayout) rootView,
          recordingSwitch, textView, compassView);
    }
    // The resource name identifies which required view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
