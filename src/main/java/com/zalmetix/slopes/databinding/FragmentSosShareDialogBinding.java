/*
 * Builds a typed holder for the SOS share dialog layout from an already created root view, looking
 * up each required child by resource id and wrapping the two step views and the status view in
 * their own nested bindings. bind tries the ids in a fixed order, and the first lookup that yields
 * null stops it with a NullPointerException naming that id. Otherwise the found views go to the
 * constructor, which only stores them, and getRoot returns the stored root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentSosShareDialogBinding implements ViewBinding {
  public final NestedScrollView rootView;

  public final MaterialTextView textView;

  public final ImageButton imageButton;

  public final ViewSosStepBinding firstStep;

  public final MaterialButton button;

  public final ViewSosStepBinding secondStep;

  public final ViewSosStatusBinding status;

  public FragmentSosShareDialogBinding(NestedScrollView rootView, MaterialTextView textView,
      ImageButton imageButton, ViewSosStepBinding firstStep, MaterialButton button,
      ViewSosStepBinding secondStep, ViewSosStatusBinding status) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageButton = imageButton;
    this.firstStep = firstStep;
    this.button = button;
    this.secondStep = secondStep;
    this.status = status;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id always holds the id most recently tried, so after a break out of the labelled block it
   * names the first missing view; lookups later in the order are then never made.
   */
  public static FragmentSosShareDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textView2;
      MaterialTextView textView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton imageButton = (ImageButton) LiftMatcher.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.locationUpsellView;
      View firstStep = LiftMatcher.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it never receives null; secondStep and
      // status follow the same order.
      ViewSosStepBinding binding_firstStep = ViewSosStepBinding.bind(firstStep);

      id = R.id.primaryIcon;
      MaterialButton button = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.secondStep;
      View secondStep = LiftMatcher.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }
      ViewSosStepBinding binding_secondStep = ViewSosStepBinding.bind(secondStep);

      id = R.id.status;
      View status = LiftMatcher.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      ViewSosStatusBinding binding_status = ViewSosStatusBinding.bind(status);

      // The cast requires the root itself to be a NestedScrollView; any other root type fails with
      // a ClassCastException, not the missing-view message.
      return new FragmentSosShareDialogBinding((NestedScrollView) rootView, textView, imageButton,
          binding_firstStep, button, binding_secondStep, binding_status);
    }
    // Reached only through a break; the resource name of the failed id makes the message say which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
