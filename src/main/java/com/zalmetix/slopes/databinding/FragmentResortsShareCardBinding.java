/*
 * Holds typed references to the views of a share card whose root is a ConstraintLayout. These are
 * four stat labels, six image slots each made of a MaterialCardView and an ImageView, a name text,
 * a title text, a card with its image, an inner content layout and a TrackedWithGarminView. bind
 * searches twenty-four views under the root in a fixed order and throws NullPointerException
 * naming the first one absent. Twenty-two of them go to the constructor with the root, while two
 * only have to exist. Callers read the final public fields, and getRoot returns the root given to
 * bind.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.MadeWithSlopesView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Twenty-three final fields, the root included, each set once; the binding never repeats a lookup,
 * so it reflects the view tree as it was at bind time.
 */
public final class FragmentResortsShareCardBinding implements BindingHolder {
  /**
   * The card root, passed to bind as a plain View and cast there to ConstraintLayout;
   * contentLayout is a separate inner view of the same class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatLabel firstStat;

  @NonNull
  public final StatLabel secondStat;

  @NonNull
  public final StatLabel thirdStat;

  /**
   * Image slots one to six each declare a card field followed by its image field, and the
   * constructor parameters and bind lookups keep that card-then-image order.
   */
  @NonNull
  public final MaterialCardView imageOneCard;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final MaterialCardView imageTwoCard;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final MaterialCardView imageThreeCard;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final MaterialCardView imageFourCard;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final MaterialCardView imageFiveCard;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final MaterialCardView imageSixCard;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final StatLabel lastStat;

  @NonNull
  public final TrackedWithGarminView trackedWithGarmin;

  /**
   * Takes twenty-three views in field declaration order and stores each unchanged; it performs no
   * null or type checks, so a binding built outside bind is only as complete as its caller makes
   * it.
   */
  public FragmentResortsShareCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatLabel firstStat, @NonNull StatLabel secondStat, @NonNull StatLabel thirdStat,
      @NonNull MaterialCardView imageOneCard, @NonNull ImageView imageOne,
      @NonNull MaterialCardView imageTwoCard, @NonNull ImageView imageTwo,
      @NonNull MaterialCardView imageThreeCard, @NonNull ImageView imageThree,
      @NonNull MaterialCardView imageFourCard, @NonNull ImageView imageFour,
      @NonNull MaterialCardView imageFiveCard, @NonNull ImageView imageFive,
      @NonNull MaterialCardView imageSixCard, @NonNull ImageView imageSix,
      @NonNull MaterialTextView nameText, @NonNull MaterialCardView cardView,
      @NonNull ImageView cardImage, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialTextView titleText, @NonNull StatLabel lastStat,
      @NonNull TrackedWithGarminView trackedWithGarmin) {
    this.rootView = rootView;
    this.firstStat = firstStat;
    this.secondStat = secondStat;
    this.thirdStat = thirdStat;
    this.imageOneCard = imageOneCard;
    this.imageOne = imageOne;
    this.imageTwoCard = imageTwoCard;
    this.imageTwo = imageTwo;
    this.imageThreeCard = imageThreeCard;
    this.imageThree = imageThree;
    this.imageFourCard = imageFourCard;
    this.imageFour = imageFour;
    this.imageFiveCard = imageFiveCard;
    this.imageFive = imageFive;
    this.imageSixCard = imageSixCard;
    this.imageSix = imageSix;
    this.nameText = nameText;
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.lastStat = lastStat;
    this.trackedWithGarmin = trackedWithGarmin;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Every lookup takes an ID from R.id, searches under rootView and throws NullPointerException on
   * a null result, with a message ending in the name getResourceName gives for that ID. Casts are
   * checked at run time, so a view with the right ID but another class raises ClassCastException.
   * The order of lookups decides which missing view is reported when several are absent.
   */
  @NonNull
  public static FragmentResortsShareCardBinding bind(@NonNull View rootView) {
    // firstStat comes from ID runsFirstStat, secondStat from circularProgress and thirdStat from
    // thirdStat. FragmentRunsLiftsShareCardBinding looks up the same three IDs, as well as
    // madeWithSlopes, cardView, src_atop, contentLayout, lastStat and
    // view_tree_saved_state_registry_owner, so renaming any of them affects both bind methods.
    int idFirstStat = R.id.runsFirstStat;
    StatLabel firstStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idFirstStat);
    if (firstStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFirstStat)));
    }

    int idSecondStat = R.id.circularProgress;
    StatLabel secondStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idSecondStat);
    if (secondStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idSecondStat)));
    }

    int idThirdStat = R.id.thirdStat;
    StatLabel thirdStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idThirdStat);
    if (thirdStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idThirdStat)));
    }

    // Slot one takes its card from ID material_minute_tv and its image from
    // material_textinput_timepicker. Each card is looked up right before its image, so when both
    // views of a slot are absent the exception names the card.
    int idImageOneCard = R.id.material_minute_tv;
    MaterialCardView imageOneCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageOneCard);
    if (imageOneCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageOneCard)));
    }

    int idImageOne = R.id.material_textinput_timepicker;
    ImageView imageOne = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageOne);
    if (imageOne == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageOne)));
    }

    // Slot two: card from material_timepicker_cancel_button, image from
    // material_timepicker_container.
    int idImageTwoCard = R.id.material_timepicker_cancel_button;
    MaterialCardView imageTwoCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageTwoCard);
    if (imageTwoCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageTwoCard)));
    }

    int idImageTwo = R.id.material_timepicker_container;
    ImageView imageTwo = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageTwo);
    if (imageTwo == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageTwo)));
    }

    // Slot three: card from material_timepicker_view, image from material_value_index.
    int idImageThreeCard = R.id.material_timepicker_view;
    MaterialCardView imageThreeCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageThreeCard);
    if (imageThreeCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageThreeCard)));
    }

    int idImageThree = R.id.material_value_index;
    ImageView imageThree = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageThree);
    if (imageThree == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageThree)));
    }

    // Slot four: card from matrix, image from resortsImageView.
    int idImageFourCard = R.id.matrix;
    MaterialCardView imageFourCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageFourCard);
    if (imageFourCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageFourCard)));
    }

    int idImageFour = R.id.resortsImageView;
    ImageView imageFour = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageFour);
    if (imageFour == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageFour)));
    }

    // Slot five: card from materialCardView, image from max_bpm.
    int idImageFiveCard = R.id.materialCardView;
    MaterialCardView imageFiveCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageFiveCard);
    if (imageFiveCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageFiveCard)));
    }

    int idImageFive = R.id.max_bpm;
    ImageView imageFive = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageFive);
    if (imageFive == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageFive)));
    }

    // Slot six: card from resortsMaterialCardView, image from resortsImageView2; after this pair
    // come the two lookups that only test presence.
    int idImageSixCard = R.id.resortsMaterialCardView;
    MaterialCardView imageSixCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idImageSixCard);
    if (imageSixCard == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageSixCard)));
    }

    int idImageSix = R.id.resortsImageView2;
    ImageView imageSix = (ImageView) AppUtils.findViewByIdRecursive(rootView, idImageSix);
    if (imageSix == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idImageSix)));
    }

    // Required by the layout but not kept in the binding
    int idStatRows = R.id.menu;
    // A view with ID menu that is not a LinearLayout fails this cast with ClassCastException, so
    // its class matters here as much as its presence.
    LinearLayout statRows = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, idStatRows);
    if (statRows == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idStatRows)));
    }

    int idMadeWithSlopes = R.id.madeWithSlopes;
    // The same holds for ID madeWithSlopes, which must resolve to a MadeWithSlopesView.
    MadeWithSlopesView madeWithSlopes = (MadeWithSlopesView) AppUtils.findViewByIdRecursive(rootView, idMadeWithSlopes);
    if (madeWithSlopes == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idMadeWithSlopes)));
    }

    // nameText comes from ID parallax.
    int idNameText = R.id.parallax;
    MaterialTextView nameText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idNameText);
    if (nameText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idNameText)));
    }

    int idCardView = R.id.cardView;
    MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, idCardView);
    if (cardView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardView)));
    }

    // cardImage comes from ID src_atop and is cast to ImageView.
    int idCardImage = R.id.src_atop;
    ImageView cardImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, idCardImage);
    if (cardImage == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idCardImage)));
    }

    int idContentLayout = R.id.contentLayout;
    ConstraintLayout contentLayout = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, idContentLayout);
    if (contentLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idContentLayout)));
    }

    // titleText comes from ID leaderboardTitle, which FragmentRunByRunStatsDialogBinding also
    // requires as a MaterialTextView.
    int idTitleText = R.id.leaderboardTitle;
    MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, idTitleText);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTitleText)));
    }

    int idLastStat = R.id.lastStat;
    StatLabel lastStat = (StatLabel) AppUtils.findViewByIdRecursive(rootView, idLastStat);
    if (lastStat == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idLastStat)));
    }

    // trackedWithGarmin comes from ID view_tree_saved_state_registry_owner and must be a
    // TrackedWithGarminView.
    int idTrackedWithGarmin = R.id.view_tree_saved_state_registry_owner;
    TrackedWithGarminView trackedWithGarmin = (TrackedWithGarminView) AppUtils.findViewByIdRecursive(rootView, idTrackedWithGarmin);
    if (trackedWithGarmin == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idTrackedWithGarmin)));
    }

    // The root is cast to ConstraintLayout only after all twenty-four lookups succeed. Arguments
    // follow the constructor order, which matches the lookup order except that statRows and
    // madeWithSlopes are left out.
    return new FragmentResortsShareCardBinding((ConstraintLayout) rootView, firstStat, secondStat,
        thirdStat, imageOneCard, imageOne, imageTwoCard, imageTwo, imageThreeCard, imageThree,
        imageFourCard, imageFour, imageFiveCard, imageFive, imageSixCard, imageSix, nameText,
        cardView, cardImage, contentLayout, titleText, lastStat, trackedWithGarmin);
  }
}
