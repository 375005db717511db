/*
 * Binds a QR code dialog layout, rooted in a ConstraintLayout, to typed fields for its image,
 * dismiss button, title and message. inflate builds the view tree from
 * R.layout.fragment_qr_code_dialog, optionally adds it to a parent, and then passes it to bind.
 * bind looks up six children in order, throws a NullPointerException naming the first one that is
 * missing, and passes four of them to the constructor.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentQrCodeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final MaterialButton dismiss;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final TextView message;

  public FragmentQrCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrCodeImageView, @NonNull MaterialButton dismiss,
      @NonNull MaterialTextView title, @NonNull TextView message) {
    this.root = rootView;
    this.qrCodeImageView = qrCodeImageView;
    this.dismiss = dismiss;
    this.title = title;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout params, and adds the view
   * itself when asked. parent must be non-null whenever attachToParent is true, because addView is
   * called on it.
   */
  public static FragmentQrCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

      View root = inflater.inflate(R.layout.fragment_qr_code_dialog, parent, false);

      if (attachToParent) {

          parent.addView(root);

      }

      // Running bind right after inflation means a layout that lacks a required ID fails here,
      // before the dialog shows.
      return bind(root);

  }


  @NonNull
  public static FragmentQrCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any break lands after this block, where the last ID stored in id is turned into the error
    // message.
    missingId: {
      id = R.id.browser_actions_header_text;
      // This view only has to exist. The title field is filled from textView3, found under
      // R.id.unlockTitleText.
      MaterialTextView title = ViewBindings.findChildViewById(rootView, R.id.browser_actions_header_text);
      if (title == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      // The card is required but not stored; the binding has no field for it.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, R.id.chipGroup);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rightwards;
      ImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, R.id.rightwards);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.qrCodeTextView;
      // The message field receives this TextView.
      TextView qrCodeTextView = ViewBindings.findChildViewById(rootView, R.id.qrCodeTextView);
      if (qrCodeTextView == null) {
        break missingId;
      }

      id = R.id.sportImageTwo;
      MaterialButton dismiss = ViewBindings.findChildViewById(rootView, R.id.sportImageTwo);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, R.id.unlockTitleText);
      if (textView3 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other type raises ClassCastException.
      return new FragmentQrCodeDialogBinding((ConstraintLayout) rootView, qrCodeImageView, dismiss,
          textView3, qrCodeTextView);
    }
    // Reached only through a break; it names the failed resource before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
