package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.zalmetix.slopes.ui.library.crop.CropHandlesView;
import com.zalmetix.slopes.ui.map.MapCompassView;
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Typed references for the route crop layout, rooted at a FrameLayout. The fields never change
 * after construction, and holding the binding keeps all these views reachable.
 */
public final class FragmentGarvaTecBinding implements BindingHolder {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AltitudeGraphView headerGraph;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MapCompassView mapCompass;

  @NonNull
  public final MaterialCardView cropCard;

  @NonNull
  public final CropHandlesView cropHandles;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialTextView footerText;

  public FragmentGarvaTecBinding(@NonNull FrameLayout rootView,
      @NonNull AltitudeGraphView headerGraph, @NonNull MaterialButton firstButton,
      @NonNull MapCompassView mapCompass, @NonNull MaterialCardView cropCard,
      @NonNull CropHandlesView cropHandles, @NonNull MaterialButton secondButton,
      @NonNull LinearLayout buttonContainer, @NonNull MaterialButton thirdButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialTextView headerText,
      @NonNull MaterialButton fourthButton, @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.headerGraph = headerGraph;
    this.firstButton = firstButton;
    this.mapCompass = mapCompass;
    this.cropCard = cropCard;
    this.cropHandles = cropHandles;
    this.secondButton = secondButton;
    this.buttonContainer = buttonContainer;
    this.thirdButton = thirdButton;
    this.progressIndicator = progressIndicator;
    this.headerText = headerText;
    this.fourthButton = fourthButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Checks every required id and throws on the first one not found, so the message names only that
   * view. A view of the wrong class at an id throws ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static FragmentGarvaTecBinding bind(@NonNull View rootView) {
    int idHeaderGraph = 2131361998;
    AltitudeGraphView headerGraph = (AltitudeGraphView) AppUtils.findViewByIdRecursive(rootView, idHeaderGraph);
    if (headerGraph == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idHeaderGraph)));
    }

    int idFirstButton = 2131362107;
    MaterialButton firstButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idFirstButton);
    if (firstButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstButton)));
    }

    int idMapCompass = 2131362171;
    MapCompassView mapCompass = (MapCompassView) AppUtils.findViewByIdRecursive(rootView, idMapCompass);
    if (mapCompass == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idMapCompass)));
    }

    int idCropCard = 2131362227;
    MaterialCardView cropCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idCropCard);
    if (cropCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCropCard)));
    }

    int idCropHandles = 2131362228;
    CropHandlesView cropHandles = (CropHandlesView) AppUtils.findViewByIdRecursive(rootView, idCropHandles);
    if (cropHandles == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCropHandles)));
    }

    int idSecondButton = 2131362284;
    MaterialButton secondButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idSecondButton);
    if (secondButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondButton)));
    }

    int idButtonContainer = 2131362755;
    LinearLayout buttonContainer = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, idButtonContainer);
    if (buttonContainer == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idButtonContainer)));
    }

    int idThirdButton = 2131362762;
    MaterialButton thirdButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idThirdButton);
    if (thirdButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdButton)));
    }

    int idProgressIndicator = 2131363110;
    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) AppUtils.findViewByIdRecursive(rootView, idProgressIndicator);
    if (progressIndicator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idProgressIndicator)));
    }

    int idHeaderText = 2131363147;
    MaterialTextView headerText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idHeaderText);
    if (headerText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idHeaderText)));
    }

    int idFourthButton = 2131363220;
    MaterialButton fourthButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idFourthButton);
    if (fourthButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFourthButton)));
    }

    // Required by the layout but not kept in the binding
    int idTitleText = 2131363523;
    // The lookup exists only to enforce presence. Removing it would let a layout without this text
    // view bind without error.
    MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idTitleText);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTitleText)));
    }

    int idFooterText = 2131363595;
    MaterialTextView footerText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idFooterText);
    if (footerText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFooterText)));
    }

    // The root is cast last, so a root that is not a FrameLayout fails only after every child
    // check has passed.
    return new FragmentGarvaTecBinding((FrameLayout) rootView, headerGraph, firstButton,
        mapCompass, cropCard, cropHandles, secondButton, buttonContainer, thirdButton,
        progressIndicator, headerText, fourthButton, footerText);
  }
}
