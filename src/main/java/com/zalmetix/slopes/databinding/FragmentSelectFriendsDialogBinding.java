/*
 * Holds typed references to a dialog whose root is a LinearLayout holding one EpoxyRecyclerView of
 * friends, found under ID expand_activities_button. inflate builds the layout and hands it to
 * bind, which throws NullPointerException naming that ID if the list is absent.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class FragmentSelectFriendsDialogBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EpoxyRecyclerView friendsList;

  public FragmentSelectFriendsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EpoxyRecyclerView friendsList) {
    this.rootView = rootView;
    this.friendsList = friendsList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFriendsDialogBinding bind(@NonNull View rootView) {
    int idFriendsList = R.id.expand_activities_button;
    EpoxyRecyclerView friendsList = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, idFriendsList);
    if (friendsList == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idFriendsList)));
    }

    return new FragmentSelectFriendsDialogBinding((LinearLayout) rootView, friendsList);
  }

  /**
   * Inflates with attach off, so the returned view is the layout root, which bind casts to
   * LinearLayout. With attachToParent true it adds that root to parent itself, so parent must then
   * be non-null. bind runs after addView, so if bind throws, the root stays added.
   */
  @NonNull
  public static FragmentSelectFriendsDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.zalmetix.slopes.R.layout.fragment_select_friends_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
