/*
 * Holds typed references to the views of one fragment layout whose root is a FrameLayout: an
 * altitude graph, a compass, a crop card with handles, six buttons, three texts, a content layout
 * and a circular progress indicator. The static bind method searches fifteen views under a given
 * root through AppUtils.findViewByIdRecursive. It throws NullPointerException at the first one
 * that is absent, and only then calls the constructor, so bind never returns a partly filled
 * binding. Callers read the final public fields directly, and getRoot hands back the same root
 * that bind received.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.zalmetix.slopes.R;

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
 * Sixteen final fields, the root included, are each set once by the constructor, so a binding
 * stays tied to the view tree it was built from and a newly inflated copy of the layout needs its
 * own bind call.
 */
public final class FragmentGarvaTecBinding implements BindingHolder {
  /**
   * The layout root itself rather than a lookup result; bind casts the view it receives to
   * FrameLayout to fill it.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final AltitudeGraphView altitudeGraph;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MapCompassView compass;

  @NonNull
  public final MaterialCardView cropCard;

  @NonNull
  public final CropHandlesView cropHandles;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton layersButton;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MaterialTextView headerText;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton layoutTargetButton;

  @NonNull
  public final MaterialButton layoutOriginalButton;

  public FragmentGarvaTecBinding(@NonNull FrameLayout rootView,
      @NonNull AltitudeGraphView altitudeGraph, @NonNull MaterialButton firstButton,
      @NonNull MapCompassView compass, @NonNull MaterialCardView cropCard,
      @NonNull CropHandlesView cropHandles, @NonNull MaterialButton secondButton,
      @NonNull LinearLayout contentLayout, @NonNull MaterialButton layersButton,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull MaterialTextView headerText,
      @NonNull MaterialButton mapButton, @NonNull MaterialTextView footerText,
      @NonNull MaterialTextView titleText, @NonNull MaterialButton layoutTargetButton,
      @NonNull MaterialButton layoutOriginalButton) {
    this.rootFrame = rootView;
    this.altitudeGraph = altitudeGraph;
    this.firstButton = firstButton;
    this.compass = compass;
    this.cropCard = cropCard;
    this.cropHandles = cropHandles;
    this.secondButton = secondButton;
    this.contentLayout = contentLayout;
    this.layersButton = layersButton;
    this.progressIndicator = progressIndicator;
    this.headerText = headerText;
    this.mapButton = mapButton;
    this.footerText = footerText;
    this.titleText = titleText;
    this.layoutTargetButton = layoutTargetButton;
    this.layoutOriginalButton = layoutOriginalButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootFrame;
  }

  /**
   * Every lookup has the same shape: take the ID from R.id, search under rootView, and on a null
   * result throw NullPointerException whose message ends in the name from getResourceName, of the
   * form package:id/altitudeGraphView. Casts are checked at run time, so a view found under the
   * right ID but of another class raises ClassCastException instead.
   */
  @NonNull
  public static FragmentGarvaTecBinding bind(@NonNull View rootView) {
    int idAltitudeGraph = R.id.altitudeGraphView;
    AltitudeGraphView altitudeGraph = (AltitudeGraphView) AppUtils.findViewByIdRecursive(rootView, idAltitudeGraph);
    if (altitudeGraph == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idAltitudeGraph)));
    }

    // firstButton is filled from ID checkIcon, compass below from lowPriceLabelText and cropCard
    // from deltaRelative; field names and IDs differ, so layout edits must keep the IDs.
    int idFirstButton = R.id.checkIcon;
    MaterialButton firstButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idFirstButton);
    if (firstButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstButton)));
    }

    int idCompass = R.id.lowPriceLabelText;
    MapCompassView compass = (MapCompassView) AppUtils.findViewByIdRecursive(rootView, idCompass);
    if (compass == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCompass)));
    }

    int idCropCard = R.id.deltaRelative;
    MaterialCardView cropCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idCropCard);
    if (cropCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCropCard)));
    }

    int idCropHandles = R.id.cropHandles;
    CropHandlesView cropHandles = (CropHandlesView) AppUtils.findViewByIdRecursive(rootView, idCropHandles);
    if (cropHandles == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCropHandles)));
    }

    // secondButton comes from ID duration_hours, contentLayout from buttonContainer and
    // layersButton from month_navigation_next.
    int idSecondButton = R.id.duration_hours;
    MaterialButton secondButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idSecondButton);
    if (secondButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondButton)));
    }

    int idContentLayout = R.id.buttonContainer;
    LinearLayout contentLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, idContentLayout);
    if (contentLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idContentLayout)));
    }

    int idLayersButton = R.id.month_navigation_next;
    MaterialButton layersButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idLayersButton);
    if (layersButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idLayersButton)));
    }

    int idProgressIndicator = R.id.garvaProgressIndicator;
    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) AppUtils.findViewByIdRecursive(rootView, idProgressIndicator);
    if (progressIndicator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idProgressIndicator)));
    }

    // headerText comes from ID runsDistanceLabel and mapButton from fourthButton.
    int idHeaderText = R.id.runsDistanceLabel;
    MaterialTextView headerText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idHeaderText);
    if (headerText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idHeaderText)));
    }

    int idMapButton = R.id.fourthButton;
    MaterialButton mapButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, idMapButton);
    if (mapButton == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idMapButton)));
    }

    // titleText is found before footerText here, while the constructor takes footerText first; the
    // final call passes them in constructor order, footerText from ID wrap, then titleText from
    // unlockTitleText.
    int idTitleText = R.id.unlockTitleText;
    MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idTitleText);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTitleText)));
    }

    int idFooterText = R.id.wrap;
    MaterialTextView footerText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idFooterText);
    if (footerText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFooterText)));
    }

    // These two lookups build their messages from fixed text instead of getResourceName, so a
    // missing view reports the bare name, for example layoutTargetButton, with no package prefix.
    MaterialButton layoutTargetButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.layoutTargetButton);
    if (layoutTargetButton == null) {
      throw new NullPointerException("Missing required view with ID: layoutTargetButton");
    }
    MaterialButton layoutOriginalButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.layoutOriginalButton);
    if (layoutOriginalButton == null) {
      throw new NullPointerException("Missing required view with ID: layoutOriginalButton");
    }

    // The root is cast to FrameLayout only here, after all fifteen lookups succeed, so a root of
    // another class fails with ClassCastException only once every child was found.
    return new FragmentGarvaTecBinding((FrameLayout) rootView, altitudeGraph, firstButton,
        compass, cropCard, cropHandles, secondButton, contentLayout, layersButton,
        progressIndicator, headerText, mapButton, footerText, titleText, layoutTargetButton,
        layoutOriginalButton);
  }
}
