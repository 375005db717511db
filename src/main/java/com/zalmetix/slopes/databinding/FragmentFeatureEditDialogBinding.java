/*
 * Gives callers typed fields for a dialog layout's views instead of id lookups. The static bind
 * method passes each required id, together with the root, to P2.a_2.p in a fixed order and casts
 * each result to its widget type. The first null result ends binding with a NullPointerException
 * naming that id. When every check passes, bind hands the views to the constructor, which only
 * stores them. getRoot returns the root and overrides a method declared in a_2.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class FragmentFeatureEditDialogBinding implements a_2 {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText inputText;

  @NonNull
  public final TextInputEditText secondInputText;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Filled from the view with id label, while the field named label below comes from id title.
   */
  @NonNull
  public final MaterialTextView textView;

  /**
   * Same object that bind received, held as a LinearLayout and returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout action_layout;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Stores each reference exactly as given and checks nothing itself; bind null-checks every view
   * before it calls this.
   */
  public FragmentFeatureEditDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button, @NonNull MaterialCardView card,
      @NonNull MaterialTextView textView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout actionLayout, @NonNull HorizontalScrollView scrollView,
      @NonNull TextInputEditText inputText, @NonNull TextInputEditText secondInputText,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.card = card;
    this.textView = textView;
    this.contentLayout = contentLayout;
    this.action_layout = actionLayout;
    this.scrollView = scrollView;
    this.inputText = inputText;
    this.secondInputText = secondInputText;
    this.secondaryButton = secondaryButton;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureEditDialogBinding bind(@NonNull View rootView) {
    // id is set before every lookup. When the block is left early, it still holds the id whose
    // lookup returned null, so the code after the block reports exactly that one.
    int id;
    // Labeled block: each break skips the return at its end and falls through to the throw. Only a
    // run in which every check passes returns a binding.
    missingId: {
      id = R.id.button;
      MaterialButton button = (MaterialButton) P2.a_2.p(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = (MaterialCardView) P2.a_2.p(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView textView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) P2.a_2.p(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = (LinearLayout) P2.a_2.p(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) P2.a_2.p(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // inputLayout, like secondInputLayout further down, is checked but not stored. A null result
      // still stops the bind, so the layout must keep this id.
      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) P2.a_2.p(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextInputEditText inputText = (TextInputEditText) P2.a_2.p(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout secondInputLayout = (TextInputLayout) P2.a_2.p(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.secondInputText;
      TextInputEditText secondInputText = (TextInputEditText) P2.a_2.p(rootView, id);
      if (secondInputText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView label = (MaterialTextView) P2.a_2.p(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Arguments go by position and follow the constructor's parameter order, not the field
      // declaration order. Reordering either side means reordering the other. The root must be a
      // LinearLayout, or this cast throws ClassCastException.
      return new FragmentFeatureEditDialogBinding((LinearLayout) rootView, button, card, textView,
          contentLayout, actionLayout, scrollView, inputText, secondInputText, secondaryButton,
          label);
    }
    // Example: if only card is absent, button passes, id still equals R.id.card, and the message
    // ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
