/*
 * Gives a premium upsell dialog layout, rooted in a ConstraintLayout, typed access to its product
 * cards, confetti view, list, button and thank-you view. bind searches under the given root for
 * eleven children in a fixed order, and each must exist. The first one that is missing ends the
 * search with a NullPointerException that names its resource. Only nine of the found views reach
 * the constructor, which stores them in final fields alongside the cast root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.premium.PremiumProductSelectCardView;
import com.zalmetix.slopes.ui.premium.ThankYouView;
import com.google.android.material.button.MaterialButton;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class FragmentPremiumUpsellDialogBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind casts from its argument; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PremiumProductSelectCardView firstProductCard;

  @NonNull
  public final PremiumProductSelectCardView secondProductCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PremiumProductSelectCardView thirdProductCard;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final PremiumProductSelectCardView fourthProductCard;

  @NonNull
  public final ThankYouView thankYouView;

  /**
   * Four parameters share the PremiumProductSelectCardView type, so only position ties them to
   * bind's lookups. First comes from R.id.centerProductCard, second from R.id.directProductCard,
   * third from R.id.includedProductCard and fourth from R.id.thirdProductCard.
   */
  public FragmentPremiumUpsellDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull PremiumProductSelectCardView firstProductCard,
      @NonNull PremiumProductSelectCardView secondProductCard, @NonNull ImageView imageView,
      @NonNull PremiumProductSelectCardView thirdProductCard, @NonNull KonfettiView confettiView,
      @NonNull MaterialButton button, @NonNull LinearLayout layout,
      @NonNull EpoxyRecyclerView recyclerView,
      @NonNull PremiumProductSelectCardView fourthProductCard,
      @NonNull ThankYouView thankYouView) {
    this.root = rootView;
    this.firstProductCard = firstProductCard;
    this.secondProductCard = secondProductCard;
    this.imageView = imageView;
    this.thirdProductCard = thirdProductCard;
    this.confettiView = confettiView;
    this.button = button;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.fourthProductCard = fourthProductCard;
    this.thankYouView = thankYouView;
  }

  /**
   * Lets ViewBinding-based callers attach the dialog content without knowing its concrete type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPremiumUpsellDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it pointing at the child that was not found.
    int id;
    // Any break skips the construction at the end of the block and falls through to the throwing
    // code below it.
    missingId: {
      id = R.id.button;
      // The FrameLayout under R.id.button must exist for bind to succeed, yet it is not stored in
      // any field.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.button);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.centerProductCard;
      PremiumProductSelectCardView firstProductCard = ViewBindings.findChildViewById(rootView, R.id.centerProductCard);
      if (firstProductCard == null) {
        break missingId;
      }

      id = R.id.directProductCard;
      PremiumProductSelectCardView secondProductCard = ViewBindings.findChildViewById(rootView, R.id.directProductCard);
      if (secondProductCard == null) {
        break missingId;
      }

      id = R.id.imageBarrier;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageBarrier);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.includedProductCard;
      PremiumProductSelectCardView thirdProductCard = ViewBindings.findChildViewById(rootView, R.id.includedProductCard);
      if (thirdProductCard == null) {
        break missingId;
      }

      id = R.id.loadingConfettiView;
      KonfettiView confettiView = ViewBindings.findChildViewById(rootView, R.id.loadingConfettiView);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.middle;
      // The MaterialButton field comes from R.id.middle, not from R.id.button, which is the
      // FrameLayout checked at the start.
      MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.middle);
      if (button == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.resultLayout);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rvList;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvList);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.thirdProductCard;
      PremiumProductSelectCardView fourthProductCard = ViewBindings.findChildViewById(rootView, R.id.thirdProductCard);
      if (fourthProductCard == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      // This is the last required child. If it and every earlier one are found, control reaches
      // the constructor call.
      ThankYouView thankYouView = ViewBindings.findChildViewById(rootView, R.id.touch_outside);
      if (thankYouView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise a ClassCastException is
      // thrown after all lookups have passed.
      return new FragmentPremiumUpsellDialogBinding((ConstraintLayout) rootView, firstProductCard,
          secondProductCard, imageView, thirdProductCard, confettiView, button, layout, recyclerView,
          fourthProductCard, thankYouView);
    }
    // Resolves the int ID to its resource name so the exception says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
