/*
 * Creates and binds the views of the recording-completion dialog layout. inflate builds
 * fragment_complete_recording_dialog without attaching it, adds it to the parent only on request,
 * then hands the root to bind. bind looks up eight child views by id in a fixed order. If every
 * view is found, it wraps them with the FrameLayout root. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Typed holder for the dialog's views; its fields are final and are set only through the
 * constructor.
 */
public final class FragmentCompleteRecordingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final StatLabel timeStatLabel;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  public FragmentCompleteRecordingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout,
      @NonNull MaterialTextView textView, @NonNull KonfettiView konfettiView,
      @NonNull StatLabel timeStatLabel, @NonNull TextInputEditText inputEditText,
      @NonNull MaterialButton button, @NonNull FlexboxLayout flexboxLayout) {
    // Copies the references without checks; bind is the path that guarantees they are found and of
    // the right type.
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.konfettiView = konfettiView;
    this.timeStatLabel = timeStatLabel;
    this.inputEditText = inputEditText;
    this.button = button;
    this.flexboxLayout = flexboxLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the FrameLayout that bind received as its root.
    return rootView;
  }

  @NonNull
  public static FragmentCompleteRecordingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
    // while the parent can still supply layout params.
    View root = inflater.inflate(com.zalmetix.slopes.R.layout.fragment_complete_recording_dialog, parent, false);
    // parent must be non-null when attachToParent is true; the view is added before bind runs, so
    // a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding inflated output goes through the same lookup and error path as binding an existing
    // view.
    return bind(root);
  }

  @NonNull
  public static FragmentCompleteRecordingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still holding that view's id; reaching the return
    // means all eight were found.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) LiftMatcher.findChildView(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout = (FrameLayout) LiftMatcher.findChildView(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      MaterialTextView textView = (MaterialTextView) LiftMatcher.findChildView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The confetti view comes from the konfetti xml library and is looked up like any other
      // child.
      id = R.id.kiloConfettiView;
      KonfettiView konfettiView = (KonfettiView) LiftMatcher.findChildView(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.timeStatLabel;
      StatLabel timeStatLabel = (StatLabel) LiftMatcher.findChildView(rootView, id);
      if (timeStatLabel == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = (TextInputEditText) LiftMatcher.findChildView(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button = (MaterialButton) LiftMatcher.findChildView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = (FlexboxLayout) LiftMatcher.findChildView(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type fails here with ClassCastException
      // instead of the missing-view error.
      return new FragmentCompleteRecordingDialogBinding((FrameLayout) rootView, linearLayout,
          frameLayout, textView, konfettiView, timeStatLabel, inputEditText, button,
          flexboxLayout);
    }
    // Converts the id of the first missing view to its resource name, e.g. the entry for button2
    // if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
