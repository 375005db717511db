package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Typed references for the run-by-run stats dialog. Of the separators only separatorView is kept.
 * The other separators, the header row scroll view and the title are checked for presence and then
 * dropped.
 */
public final class FragmentRunByRunStatsDialogBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StatLabel firstStat;

  @NonNull
  public final StatLabel secondStat;

  @NonNull
  public final EpoxyRecyclerView runList;

  @NonNull
  public final StatLabel thirdStat;

  @NonNull
  public final View separatorView;

  @NonNull
  public final StatLabel fourthStat;

  @NonNull
  public final StatLabel fifthStat;

  @NonNull
  public final StatLabel sixthStat;

  /**
   * No runtime null checks. Six parameters are StatLabel, so keep the argument order matched to
   * the fields or stats land in the wrong slots without a compile error.
   */
  public FragmentRunByRunStatsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull StatLabel firstStat, @NonNull StatLabel secondStat,
      @NonNull EpoxyRecyclerView runList, @NonNull StatLabel thirdStat,
      @NonNull View separatorView, @NonNull StatLabel fourthStat, @NonNull StatLabel fifthStat,
      @NonNull StatLabel sixthStat) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.runList = runList;
    this.thirdStat = thirdStat;
    this.separatorView = separatorView;
    this.fourthStat = fourthStat;
    this.fifthStat = fifthStat;
    this.sixthStat = sixthStat;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in ascending id order, which interleaves separators with their stats. The order
   * only decides which missing view is named first; any single absence aborts binding.
   */
  @NonNull
  public static FragmentRunByRunStatsDialogBinding bind(@NonNull View rootView) {
    int idFirstStat = 2131362322;
    StatLabel firstStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFirstStat);
    if (firstStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstStat)));
    }

    // Required by the layout but not kept in the binding
    int idSecondStatSeparator = 2131363210;
    View secondStatSeparator = AppUtils.findViewByIdRecursive(rootView, idSecondStatSeparator);
    if (secondStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStatSeparator)));
    }

    int idSecondStat = 2131363211;
    StatLabel secondStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSecondStat);
    if (secondStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStat)));
    }

    int idRunList = 2131363217;
    EpoxyRecyclerView runList = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, idRunList);
    if (runList == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idRunList)));
    }

    int idHeaderRowScroll = 2131363401;
    HorizontalScrollView headerRowScroll = (HorizontalScrollView) AppUtils.findViewByIdRecursive(rootView, idHeaderRowScroll);
    if (headerRowScroll == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idHeaderRowScroll)));
    }

    // This is the same id as titleText in FragmentResortsShareCardBinding, where the view is kept.
    // Here it is only required to exist.
    int idTitleText = 2131363522;
    MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idTitleText);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTitleText)));
    }

    int idThirdStatSeparator = 2131363539;
    View thirdStatSeparator = AppUtils.findViewByIdRecursive(rootView, idThirdStatSeparator);
    if (thirdStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStatSeparator)));
    }

    int idThirdStat = 2131363541;
    StatLabel thirdStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idThirdStat);
    if (thirdStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStat)));
    }

    int idSeparatorView = 2131363550;
    // Fetched as a plain View with no cast, so any view class at this id passes the check.
    View separatorView = AppUtils.findViewByIdRecursive(rootView, idSeparatorView);
    if (separatorView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSeparatorView)));
    }

    int idFourthStat = 2131363551;
    StatLabel fourthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFourthStat);
    if (fourthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFourthStat)));
    }

    int idFifthStatSeparator = 2131363553;
    View fifthStatSeparator = AppUtils.findViewByIdRecursive(rootView, idFifthStatSeparator);
    if (fifthStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFifthStatSeparator)));
    }

    int idFifthStat = 2131363555;
    StatLabel fifthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFifthStat);
    if (fifthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFifthStat)));
    }

    int idSixthStatSeparator = 2131363559;
    View sixthStatSeparator = AppUtils.findViewByIdRecursive(rootView, idSixthStatSeparator);
    if (sixthStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSixthStatSeparator)));
    }

    int idSixthStat = 2131363561;
    StatLabel sixthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSixthStat);
    if (sixthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSixthStat)));
    }

    // rootView must be a LinearLayout. Otherwise this cast throws after every child was found.
    return new FragmentRunByRunStatsDialogBinding((LinearLayout) rootView, firstStat, secondStat,
        runList, thirdStat, separatorView, fourthStat, fifthStat, sixthStat);
  }
}
