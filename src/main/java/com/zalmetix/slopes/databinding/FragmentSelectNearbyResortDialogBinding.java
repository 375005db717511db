/*
 * Holds typed references to a dialog whose root is a LinearLayout holding one EpoxyRecyclerView of
 * nearby resorts, found under ID selectEpoxyRecyclerView2. inflate builds the layout and hands it
 * to bind, which throws NullPointerException naming that ID if the list is absent.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class FragmentSelectNearbyResortDialogBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EpoxyRecyclerView nearbyResortList;

  public FragmentSelectNearbyResortDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EpoxyRecyclerView nearbyResortList) {
    this.rootView = rootView;
    this.nearbyResortList = nearbyResortList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectNearbyResortDialogBinding bind(@NonNull View rootView) {
    int idNearbyResortList = R.id.selectEpoxyRecyclerView2;
    EpoxyRecyclerView nearbyResortList = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, idNearbyResortList);
    if (nearbyResortList == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idNearbyResortList)));
    }

    return new FragmentSelectNearbyResortDialogBinding((LinearLayout) rootView,
        nearbyResortList);
  }

  /**
   * Inflates with attach off, so the returned view is the layout root, which bind casts to
   * LinearLayout. With attachToParent true it adds that root to parent itself, so parent must then
   * be non-null. bind runs after addView, so if bind throws, the root stays added.
   */
  @NonNull
  public static FragmentSelectNearbyResortDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.zalmetix.slopes.R.layout.fragment_select_nearby_resort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
