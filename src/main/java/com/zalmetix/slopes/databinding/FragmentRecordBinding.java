package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.map.MapCompassView;
import com.zalmetix.slopes.ui.mapping.ResortSearchBottomSheetView;
import com.zalmetix.slopes.ui.widget.GPSStrengthView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View references for the record screen, including two nested bindings for included layouts. Every
 * field is non-null because only a fully successful bind creates an instance.
 */
public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LayoutActiveRecordingViewBinding activeRecordingView;

  @NonNull
  public final MapCompassView compassView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final GPSStrengthView gpsStrengthView;

  @NonNull
  public final LayoutInactiveRecordingViewBinding inactiveRecordingView;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ResortSearchBottomSheetView bottomSheetView;

  @NonNull
  public final MaterialButton sixthButton;

  @NonNull
  public final MaterialButton seventhButton;

  @NonNull
  public final MaterialButton eighthButton;

  @NonNull
  public final MaterialButton ninthButton;

  /**
   * Takes the nested bindings already built rather than their raw views. Callers therefore hand
   * over fully bound sub-layouts.
   */
  public FragmentRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutActiveRecordingViewBinding activeRecordingView,
      @NonNull MapCompassView compassView, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull GPSStrengthView gpsStrengthView,
      @NonNull LayoutInactiveRecordingViewBinding inactiveRecordingView,
      @NonNull MaterialButton thirdButton, @NonNull MaterialButton fourthButton,
      @NonNull ImageButton imageButton, @NonNull MaterialCardView cardView,
      @NonNull MaterialTextView firstTextView, @NonNull MaterialTextView secondTextView,
      @NonNull ConstraintLayout layout, @NonNull MaterialButton fifthButton,
      @NonNull FrameLayout frameLayout, @NonNull ResortSearchBottomSheetView bottomSheetView,
      @NonNull MaterialButton sixthButton, @NonNull MaterialButton seventhButton,
      @NonNull MaterialButton eighthButton, @NonNull MaterialButton ninthButton) {
    this.root = rootView;
    this.activeRecordingView = activeRecordingView;
    this.compassView = compassView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.gpsStrengthView = gpsStrengthView;
    this.inactiveRecordingView = inactiveRecordingView;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.imageButton = imageButton;
    this.cardView = cardView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.layout = layout;
    this.fifthButton = fifthButton;
    this.frameLayout = frameLayout;
    this.bottomSheetView = bottomSheetView;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361965;
      View activeRecordingView = ViewBindings.findChildViewById(rootView, 2131361965);
      if (activeRecordingView == null) {
        break missingId;
      }
      // The included layout is bound immediately. Any exception from this nested bind escapes
      // before the remaining IDs here are checked.
      LayoutActiveRecordingViewBinding binding_activeRecordingView = LayoutActiveRecordingViewBinding.bind(activeRecordingView);

      id = 2131362171;
      MapCompassView compassView = ViewBindings.findChildViewById(rootView, 2131362171);
      if (compassView == null) {
        break missingId;
      }

      id = 2131362284;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, 2131362284);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362355;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, 2131362355);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131362480;
      GPSStrengthView gpsStrengthView = ViewBindings.findChildViewById(rootView, 2131362480);
      if (gpsStrengthView == null) {
        break missingId;
      }

      id = 2131362594;
      View inactiveRecordingView = ViewBindings.findChildViewById(rootView, 2131362594);
      if (inactiveRecordingView == null) {
        break missingId;
      }
      // Same as the active layout: the nested bind runs right away and can end this method early.
      LayoutInactiveRecordingViewBinding binding_inactiveRecordingView = LayoutInactiveRecordingViewBinding.bind(inactiveRecordingView);

      id = 2131362762;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, 2131362762);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131362812;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, 2131362812);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131362813;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, 2131362813);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362814;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, 2131362814);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362815;
      // The barrier is not kept in a field, but its absence still makes bind throw.
      Barrier errorBarrier = ViewBindings.findChildViewById(rootView, 2131362815);
      if (errorBarrier == null) {
        break missingId;
      }

      id = 2131362816;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, 2131362816);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131362817;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, 2131362817);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363014;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, 2131363014);
      if (layout == null) {
        break missingId;
      }

      id = 2131363046;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, 2131363046);
      if (fifthButton == null) {
        break missingId;
      }

      id = 2131363093;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, 2131363093);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363138;
      // Like the error barrier, it is checked for presence only, and a missing one aborts bind.
      Barrier mapLeftBarrier = ViewBindings.findChildViewById(rootView, 2131363138);
      if (mapLeftBarrier == null) {
        break missingId;
      }

      id = 2131363158;
      ResortSearchBottomSheetView bottomSheetView = ViewBindings.findChildViewById(rootView, 2131363158);
      if (bottomSheetView == null) {
        break missingId;
      }

      id = 2131363167;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, 2131363167);
      if (sixthButton == null) {
        break missingId;
      }

      id = 2131363198;
      // This view is required even though the binding does not expose it.
      ConstraintLayout topContent = ViewBindings.findChildViewById(rootView, 2131363198);
      if (topContent == null) {
        break missingId;
      }

      id = 2131363363;
      MaterialButton seventhButton = ViewBindings.findChildViewById(rootView, 2131363363);
      if (seventhButton == null) {
        break missingId;
      }

      id = 2131363566;
      MaterialButton eighthButton = ViewBindings.findChildViewById(rootView, 2131363566);
      if (eighthButton == null) {
        break missingId;
      }

      id = 2131363605;
      MaterialButton ninthButton = ViewBindings.findChildViewById(rootView, 2131363605);
      if (ninthButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout. The cast runs only after
      // every lookup and both nested binds have succeeded.
      return new FragmentRecordBinding((CoordinatorLayout) rootView, binding_activeRecordingView,
          compassView, firstButton, secondButton, gpsStrengthView, binding_inactiveRecordingView,
          thirdButton, fourthButton, imageButton, cardView, firstTextView, secondTextView, layout,
          fifthButton, frameLayout, bottomSheetView, sixthButton, seventhButton, eighthButton,
          ninthButton);
    }
    // Uses the id from the failed step to build a readable message. An ID unknown to these
    // resources makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
