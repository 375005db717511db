/*
 * Holds typed references to the views of a dialog whose root is a LinearLayout: six stat labels,
 * an EpoxyRecyclerView of runs and one separator view. bind searches fourteen views under the root
 * in a fixed order and throws NullPointerException naming the first one absent. Eight of them go
 * to the constructor with the root, and the other six only have to exist. Callers read the final
 * public fields, and getRoot returns the root given to bind.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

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

  /**
   * Typed as plain View, so bind applies no cast and any view class under ID vertical_only
   * satisfies it.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final StatLabel fourthStat;

  @NonNull
  public final StatLabel fifthStat;

  @NonNull
  public final StatLabel sixthStat;

  /**
   * Stores each argument unchanged without checks. The parameter order is root, first and second
   * stats, runList, thirdStat, separatorView, then the fourth to sixth stats, and the final call
   * in bind follows it.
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
   * Each lookup takes an ID from R.id, searches under rootView and throws NullPointerException
   * with the name from getResourceName when nothing is found; lookups with a cast also raise
   * ClassCastException for a view of the wrong class. Stats and their separators are interleaved,
   * so with both sixthStatSeparator and sixthStat absent, the separator is the one reported.
   */
  @NonNull
  public static FragmentRunByRunStatsDialogBinding bind(@NonNull View rootView) {
    // firstStat comes from ID firstStat2.
    int idFirstStat = R.id.firstStat2;
    StatLabel firstStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFirstStat);
    if (firstStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstStat)));
    }

    // Required by the layout but not kept in the binding
    int idSecondStatSeparator = R.id.secondStatSeparator;
    // This separator lookup and those below take no cast, so they only test that some view carries
    // the ID, whatever its class.
    View secondStatSeparator = AppUtils.findViewByIdRecursive(rootView, idSecondStatSeparator);
    if (secondStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStatSeparator)));
    }

    // secondStat comes from ID action_button.
    int idSecondStat = R.id.action_button;
    StatLabel secondStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSecondStat);
    if (secondStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStat)));
    }

    int idRunList = R.id.runList;
    EpoxyRecyclerView runList = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, idRunList);
    if (runList == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idRunList)));
    }

    // headerRowScroll must be a HorizontalScrollView, and titleText below must be a
    // MaterialTextView under ID leaderboardTitle, which FragmentResortsShareCardBinding also
    // requires.
    int idHeaderRowScroll = R.id.headerRowScroll;
    HorizontalScrollView headerRowScroll = (HorizontalScrollView) AppUtils.findViewByIdRecursive(rootView, idHeaderRowScroll);
    if (headerRowScroll == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idHeaderRowScroll)));
    }

    int idTitleText = R.id.leaderboardTitle;
    MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idTitleText);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTitleText)));
    }

    int idThirdStatSeparator = R.id.thirdStatSeparator;
    View thirdStatSeparator = AppUtils.findViewByIdRecursive(rootView, idThirdStatSeparator);
    if (thirdStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStatSeparator)));
    }

    // thirdStat comes from ID userTitleText.
    int idThirdStat = R.id.userTitleText;
    StatLabel thirdStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idThirdStat);
    if (thirdStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStat)));
    }

    // separatorView, from ID vertical_only, is the only separator passed to the constructor.
    int idSeparatorView = R.id.vertical_only;
    View separatorView = AppUtils.findViewByIdRecursive(rootView, idSeparatorView);
    if (separatorView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSeparatorView)));
    }

    // fourthStat comes from ID vertical_uphill.
    int idFourthStat = R.id.vertical_uphill;
    StatLabel fourthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFourthStat);
    if (fourthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFourthStat)));
    }

    int idFifthStatSeparator = R.id.fifthStatSeparator;
    View fifthStatSeparator = AppUtils.findViewByIdRecursive(rootView, idFifthStatSeparator);
    if (fifthStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFifthStatSeparator)));
    }

    // fifthStat comes from ID view_model_state_saving_id.
    int idFifthStat = R.id.view_model_state_saving_id;
    StatLabel fifthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFifthStat);
    if (fifthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFifthStat)));
    }

    // sixthStatSeparator comes from ID view_tree_disjoint_parent, while the other separator IDs
    // match their local names.
    int idSixthStatSeparator = R.id.view_tree_disjoint_parent;
    View sixthStatSeparator = AppUtils.findViewByIdRecursive(rootView, idSixthStatSeparator);
    if (sixthStatSeparator == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSixthStatSeparator)));
    }

    int idSixthStat = R.id.sixthStat;
    StatLabel sixthStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSixthStat);
    if (sixthStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSixthStat)));
    }

    // The root is cast to LinearLayout only after all fourteen lookups succeed.
    return new FragmentRunByRunStatsDialogBinding((LinearLayout) rootView, firstStat, secondStat,
        runList, thirdStat, separatorView, fourthStat, fifthStat, sixthStat);
  }
}
