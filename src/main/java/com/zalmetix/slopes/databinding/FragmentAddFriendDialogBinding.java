/*
 * Holds typed references to the add-friend dialog's views. They are reached either by inflate,
 * which builds the layout and then binds it, or by bind on an existing root. bind looks up six
 * views in field order, throws naming the first missing one, and casts the root to
 * ConstraintLayout; getRoot returns that root.
 */
package com.zalmetix.slopes.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Every field matches its own ID.
 */
public final class FragmentAddFriendDialogBinding implements BindingHolder {
  public final ConstraintLayout rootLayout;

  public final MaterialButton accept;

  public final MaterialTextView title;

  public final AvatarImageView avatar;

  public final MaterialButton cancel;

  public final ProgressBar progressBar;

  public final MaterialTextView message;

  public FragmentAddFriendDialogBinding(ConstraintLayout rootLayout,
      MaterialButton accept, MaterialTextView title,
      AvatarImageView avatar, MaterialButton cancel,
      ProgressBar progressBar, MaterialTextView message) {
    this.rootLayout = rootLayout;
    this.accept = accept;
    this.title = title;
    this.avatar = avatar;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.message = message;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * inflate always passes false to the inflater and attaches the view itself. The returned binding
   * is therefore the same whether or not the view joins the parent. When attachToParent is true,
   * the parent must be non-null, because addView is called on it.
   */
  public static FragmentAddFriendDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

      // Passing parent while not attaching lets the inflater use the parent's layout params for
      // the root. The root is added to parent only when the caller asks for it.
      View root = inflater.inflate(R.layout.fragment_add_friend_dialog, parent, false);

      if (attachToParent) {

          parent.addView(root);

      }

      // bind runs after any attach. A missing view therefore throws after the root has already
      // been added to the parent.
      return bind(root);

  }


  public static FragmentAddFriendDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.accept;
      MaterialButton accept = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.accept);
      if (accept == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarImageView avatar = (AvatarImageView) AppUtils.findViewByIdRecursive(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.message);
      if (message == null) {
        break missingId;
      }

      return new FragmentAddFriendDialogBinding((ConstraintLayout) rootView, accept,
          title, avatar, cancel, progressBar, message);
    }
    // The resource name comes from the root's resources. For example, a missing cancel button
    // gives a message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
