/*
 * Binds a trip date or destination row on a ConstraintLayout root. bind looks up eleven children
 * by id in a fixed order, throwing with the resource name of the first one that is null. Seven are
 * stored: the content layout, two edit texts, the icon image, the remove button and two text
 * views; the barrier, both TextInputLayouts and the icon card only have to be present.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTripDateDestinationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextInputEditText firstEditText;

  public final ImageView iconImage;

  public final MaterialButton removeButton;

  public final TextInputEditText secondEditText;

  /**
   * Holds the child with id text, while typeText holds the child with id titleText.
   */
  public final MaterialTextView titleText;

  public final MaterialTextView typeText;

  /**
   * firstEditText and secondEditText share a type, as do titleText and typeText, so swapped
   * arguments in either pair compile but put views in the wrong fields.
   */
  public ItemTripDateDestinationBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, TextInputEditText firstEditText,
      ImageView iconImage, MaterialButton removeButton,
      TextInputEditText secondEditText, MaterialTextView titleText,
      MaterialTextView typeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstEditText = firstEditText;
    this.iconImage = iconImage;
    this.removeButton = removeButton;
    this.secondEditText = secondEditText;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemTripDateDestinationBinding bind(View rootView) {
    int id;
    missingId: {
      // Some views are only required to exist and are not kept in the binding.
      id = R.id.barrier;
      // Checked first, so a row without this barrier fails before any other view is looked up.
      Barrier barrier = (Barrier) LiftMatcher.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstEditTextLayout;
      // Each TextInputLayout is looked up before its edit text, so if a layout and its edit text
      // are both absent the exception names the layout id.
      TextInputLayout firstEditTextLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (firstEditTextLayout == null) {
        break missingId;
      }

      id = R.id.firstEditText;
      TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.iconCard;
      // Found and checked but not stored; only iconImage below is kept.
      MaterialCardView iconCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.removeButton;
      MaterialButton removeButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.secondEditTextLayout;
      TextInputLayout secondEditTextLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (secondEditTextLayout == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView typeText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the root is a different
      // type.
      return new ItemTripDateDestinationBinding((ConstraintLayout) rootView, contentLayout,
          firstEditText, iconImage, removeButton, secondEditText, titleText, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
