/*
 * Binds a dialog layout with a list, two nested ItemAvatarBinding instances, a button and a title.
 * It also adds an inflate helper that creates the layout before binding it. inflate never lets the
 * inflater attach; it adds the root to parent itself when asked, then calls bind. bind checks ids
 * in order and throws a NullPointerException naming the first one whose lookup returns null.
 */
package com.zalmetix.slopes.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class FragmentIxdaRiaDialogBinding implements a_2 {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final ItemAvatarBinding firstAvatar;

  @NonNull
  public final ItemAvatarBinding secondAvatar;

  public FragmentIxdaRiaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull ItemAvatarBinding firstAvatar,
      @NonNull ItemAvatarBinding secondAvatar, @NonNull MaterialButton button,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
    this.button = button;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Creates the view tree from R.layout.fragment_ixda_ria_dialog, attaches it only when asked, and
   * returns the binding for its root.
   */
  public static FragmentIxdaRiaDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

      // With attachToRoot false, inflate returns the layout's own root, which bind needs. A
      // non-null parent still lets the inflater give that root layout params suited to parent.
      View root = inflater.inflate(R.layout.fragment_ixda_ria_dialog, parent, false);

      // When attachToParent is true, parent must be non-null, or this addView call throws
      // NullPointerException.
      if (attachToParent) {

          parent.addView(root);

      }

      // bind runs after the root is added, so if an id is missing the inflated view is already
      // attached to parent when the exception propagates.
      return bind(root);

  }


  @NonNull
  public static FragmentIxdaRiaDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is cast to LinearLayout and only checked. No field keeps it, but its absence
      // still aborts the bind.
      id = R.id.container;
      LinearLayout container = (LinearLayout) P2.a_2.p(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) P2.a_2.p(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstAvatar;
      View firstAvatar = P2.a_2.p(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }
      ItemAvatarBinding firstAvatarBinding = ItemAvatarBinding.bind(firstAvatar);

      id = R.id.secondAvatar;
      View secondAvatar = P2.a_2.p(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }
      ItemAvatarBinding secondAvatarBinding = ItemAvatarBinding.bind(secondAvatar);

      id = R.id.seeAllButton;
      MaterialButton seeAllButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) P2.a_2.p(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The view with id seeAllButton fills button, and the one with id title fills textView. The
      // root must be a ConstraintLayout for this cast.
      return new FragmentIxdaRiaDialogBinding((ConstraintLayout) rootView, recyclerView,
          firstAvatarBinding, secondAvatarBinding, seeAllButton, title);
    }
    // id still holds the failed lookup; for example, a missing title leaves id at R.id.title after
    // both avatars have been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
