/*
 * Binds a story-style dialog layout: buttons, two images, a progress view and ten slide sections,
 * each wrapped in its own Layout…Binding built from the slide's root view. bind walks the ids in a
 * fixed order and calls each slide's bind as soon as that slide's root is found. It stops at the
 * first null result with a NullPointerException naming that id. The constructor only stores what
 * bind passes. Most fields take their value from ids with other names, so the id-to-field mapping
 * lives in the positional argument list of the final call.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.highlights.StoryProgressView;
import com.zalmetix.slopes.ui.widget.BlurButton;

import g2.a_2;

public final class FragmentHighlightsDialogBinding implements a_2 {
  /**
   * Filled from the view with id closeButton.
   */
  @NonNull
  public final BlurButton button;

  @NonNull
  public final BlurButton firstButton;

  /**
   * Filled from the view with id backgroundImageView.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BlurButton secondButton;

  /**
   * Filled from the view with id storyEffectBackground.
   */
  @NonNull
  public final ImageView secondImageView;

  /**
   * Filled from the view with id seeAllButton, while firstButton and secondButton come from ids of
   * their own names.
   */
  @NonNull
  public final BlurButton thirdButton;

  /**
   * Bound from the view with id fifth.
   */
  @NonNull
  public final LayoutHighlightsBestStatsBinding bestStats;

  /**
   * Bound from the view with id fourth.
   */
  @NonNull
  public final LayoutHighlightsBiggestDayBinding biggestDay;

  /**
   * Bound from the view with id last.
   */
  @NonNull
  public final LayoutHighlightsSocialBinding social;

  /**
   * Bound from the view with id lastSlide.
   */
  @NonNull
  public final LayoutHighlightsStatSummaryBinding statSummary;

  /**
   * Bound from the view with id second.
   */
  @NonNull
  public final LayoutHighlightsStreakBinding streak;

  /**
   * Bound from the view with id seventh.
   */
  @NonNull
  public final LayoutHighlightsTimeOnLiftsBinding timeOnLifts;

  /**
   * Bound from the view with id sixth.
   */
  @NonNull
  public final LayoutHighlightsTimeOnRunsBinding timeOnRuns;

  /**
   * Bound from the view with id third.
   */
  @NonNull
  public final LayoutHighlightsWelcomeBinding welcome;

  /**
   * Bound from the view with id thirdSlide.
   */
  @NonNull
  public final LayoutHighlightsWinterHeadquartersBinding winterHeadquarters;

  /**
   * Bound from the view with id yourWorldSlide.
   */
  @NonNull
  public final LayoutHighlightsYourWorldBinding yourWorld;

  /**
   * Filled from the view with id storyProgressView.
   */
  @NonNull
  public final StoryProgressView progressView;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Parameter order differs from field order, and the call at the end of bind matches this order
   * by position. Adding or moving a slide means editing both in step.
   */
  public FragmentHighlightsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull BlurButton button,
      @NonNull LayoutHighlightsBestStatsBinding bestStats,
      @NonNull LayoutHighlightsBiggestDayBinding biggestDay,
      @NonNull LayoutHighlightsSocialBinding social,
      @NonNull LayoutHighlightsStatSummaryBinding statSummary,
      @NonNull LayoutHighlightsStreakBinding streak,
      @NonNull LayoutHighlightsTimeOnLiftsBinding timeOnLifts,
      @NonNull LayoutHighlightsTimeOnRunsBinding timeOnRuns,
      @NonNull LayoutHighlightsWelcomeBinding welcome,
      @NonNull LayoutHighlightsWinterHeadquartersBinding winterHeadquarters,
      @NonNull LayoutHighlightsYourWorldBinding yourWorld, @NonNull BlurButton firstButton,
      @NonNull BlurButton secondButton, @NonNull BlurButton thirdButton,
      @NonNull ImageView secondImageView, @NonNull StoryProgressView progressView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.bestStats = bestStats;
    this.biggestDay = biggestDay;
    this.social = social;
    this.statSummary = statSummary;
    this.streak = streak;
    this.timeOnLifts = timeOnLifts;
    this.timeOnRuns = timeOnRuns;
    this.welcome = welcome;
    this.winterHeadquarters = winterHeadquarters;
    this.yourWorld = yourWorld;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.secondImageView = secondImageView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = (ImageView) P2.a_2.p(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // barrier and topBarrier are ConstraintLayout Barrier helpers that are only null-checked.
      // Neither is stored, yet a missing one still fails the bind.
      id = R.id.barrier;
      Barrier barrier = (Barrier) P2.a_2.p(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.closeButton;
      BlurButton closeButton = (BlurButton) P2.a_2.p(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fifth;
      View fifth = P2.a_2.p(rootView, id);
      if (fifth == null) {
        break missingId;
      }
      // Each slide's bind runs as soon as its root is found, so anything it throws comes before
      // the remaining ids are checked.
      LayoutHighlightsBestStatsBinding fifthBinding = LayoutHighlightsBestStatsBinding.bind(fifth);

      id = R.id.fourth;
      View fourth = P2.a_2.p(rootView, id);
      if (fourth == null) {
        break missingId;
      }
      LayoutHighlightsBiggestDayBinding fourthBinding = LayoutHighlightsBiggestDayBinding.bind(fourth);

      id = R.id.last;
      View last = P2.a_2.p(rootView, id);
      if (last == null) {
        break missingId;
      }
      LayoutHighlightsSocialBinding lastBinding = LayoutHighlightsSocialBinding.bind(last);

      id = R.id.lastSlide;
      View lastSlide = P2.a_2.p(rootView, id);
      if (lastSlide == null) {
        break missingId;
      }
      LayoutHighlightsStatSummaryBinding lastSlideBinding = LayoutHighlightsStatSummaryBinding.bind(lastSlide);

      id = R.id.second;
      View second = P2.a_2.p(rootView, id);
      if (second == null) {
        break missingId;
      }
      LayoutHighlightsStreakBinding secondBinding = LayoutHighlightsStreakBinding.bind(second);

      id = R.id.seventh;
      View seventh = P2.a_2.p(rootView, id);
      if (seventh == null) {
        break missingId;
      }
      LayoutHighlightsTimeOnLiftsBinding seventhBinding = LayoutHighlightsTimeOnLiftsBinding.bind(seventh);

      id = R.id.sixth;
      View sixth = P2.a_2.p(rootView, id);
      if (sixth == null) {
        break missingId;
      }
      LayoutHighlightsTimeOnRunsBinding sixthBinding = LayoutHighlightsTimeOnRunsBinding.bind(sixth);

      id = R.id.third;
      View third = P2.a_2.p(rootView, id);
      if (third == null) {
        break missingId;
      }
      LayoutHighlightsWelcomeBinding thirdBinding = LayoutHighlightsWelcomeBinding.bind(third);

      id = R.id.thirdSlide;
      View thirdSlide = P2.a_2.p(rootView, id);
      if (thirdSlide == null) {
        break missingId;
      }
      LayoutHighlightsWinterHeadquartersBinding thirdSlideBinding = LayoutHighlightsWinterHeadquartersBinding.bind(thirdSlide);

      id = R.id.yourWorldSlide;
      View yourWorldSlide = P2.a_2.p(rootView, id);
      if (yourWorldSlide == null) {
        break missingId;
      }
      LayoutHighlightsYourWorldBinding yourWorldSlideBinding = LayoutHighlightsYourWorldBinding.bind(yourWorldSlide);

      id = R.id.firstButton;
      BlurButton firstButton = (BlurButton) P2.a_2.p(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      BlurButton secondButton = (BlurButton) P2.a_2.p(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The view with id seeAllButton is kept under the name thirdButton.
      id = R.id.seeAllButton;
      BlurButton thirdButton = (BlurButton) P2.a_2.p(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.storyEffectBackground;
      ImageView secondImageView = (ImageView) P2.a_2.p(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.storyProgressView;
      StoryProgressView storyProgressView = (StoryProgressView) P2.a_2.p(rootView, id);
      if (storyProgressView == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = (Barrier) P2.a_2.p(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Example of the positional mapping: fifthBinding fills bestStats, secondBinding fills
      // streak, and thirdSlideBinding fills winterHeadquarters. The root must be a
      // ConstraintLayout for this cast.
      return new FragmentHighlightsDialogBinding((ConstraintLayout) rootView, backgroundImageView,
          closeButton, fifthBinding, fourthBinding, lastBinding, lastSlideBinding, secondBinding,
          seventhBinding, sixthBinding, thirdBinding, thirdSlideBinding, yourWorldSlideBinding,
          firstButton, secondButton, thirdButton, secondImageView, storyProgressView);
    }
    // Example: if fifth is missing, the three checks before it pass, id stays R.id.fifth, and no
    // slide binding has been built yet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
