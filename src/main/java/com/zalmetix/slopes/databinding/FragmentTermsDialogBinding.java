/*
 * Builds a typed holder for the terms dialog by looking up seven child views of a root view in a
 * fixed order: a heading, two check boxes with their texts, a register button and a title. Only
 * the two check boxes, the button and the terms text are stored with the root; the heading,
 * newsletter text and title are checked for null but not kept, so they are still required. The
 * constructor only assigns fields, and the first null lookup makes bind throw a
 * NullPointerException naming that id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentTermsDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialCheckBox checkBox;

  public final MaterialButton button;

  public final MaterialCheckBox secondCheckBox;

  public final MaterialTextView textView;

  public FragmentTermsDialogBinding(ConstraintLayout rootView, MaterialCheckBox checkBox,
      MaterialButton button, MaterialCheckBox secondCheckBox, MaterialTextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.button = button;
    this.secondCheckBox = secondCheckBox;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentTermsDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionHeading;
      // The heading's lookup result is tested without a variable; the cast still fails with
      // ClassCastException if a view of another type sits under this id.
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.newsletterCheckBox;
      MaterialCheckBox checkBox = (MaterialCheckBox) LiftMatcher.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.newsletterText;
      MaterialTextView hintView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton button = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // secondCheckBox holds the termsCheckBox view while checkBox holds the newsletterCheckBox
      // view; callers reading the fields depend on this mapping.
      id = R.id.termsCheckBox;
      MaterialCheckBox secondCheckBox =
          (MaterialCheckBox) LiftMatcher.findChildViewById(rootView, id);
      if (secondCheckBox == null) {
        break missingId;
      }

      id = R.id.termsText;
      MaterialTextView textView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order: button comes
      // before secondCheckBox, and textView, taken from termsText, comes last.
      return new FragmentTermsDialogBinding((ConstraintLayout) rootView, checkBox, button,
          secondCheckBox, textView);
    }
    // Reached only through a break, with id naming the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
