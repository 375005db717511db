/*
 * Holds typed references to the five product option views of the premium products item layout,
 * whose root view is a PremiumProductsItemView. The inflate overloads create the layout and then
 * hand it to bind, and bind can also be called on a view inflated elsewhere. It returns an
 * instance only when every child id resolves. Otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.premium.PremiumProductsItemView;
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView;

public final class ViewPremiumProductsItemBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which returns the custom root type directly.
   */
  @NonNull
  private final PremiumProductsItemView rootView;

  @NonNull
  public final ProductSelectBulletView bundleProductView;

  @NonNull
  public final ProductSelectBulletView dayProductView;

  @NonNull
  public final ProductSelectBulletView householdSubscriptionProductView;

  @NonNull
  public final ProductSelectBulletView subscriptionProductView;

  @NonNull
  public final ProductSelectBulletView weekProductView;

  private ViewPremiumProductsItemBinding(@NonNull PremiumProductsItemView rootView,
      @NonNull ProductSelectBulletView bundleProductView,
      @NonNull ProductSelectBulletView dayProductView,
      @NonNull ProductSelectBulletView householdSubscriptionProductView,
      @NonNull ProductSelectBulletView subscriptionProductView,
      @NonNull ProductSelectBulletView weekProductView) {
    this.rootView = rootView;
    this.bundleProductView = bundleProductView;
    this.dayProductView = dayProductView;
    this.householdSubscriptionProductView = householdSubscriptionProductView;
    this.subscriptionProductView = subscriptionProductView;
    this.weekProductView = weekProductView;
  }

  @Override
  @NonNull
  public PremiumProductsItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPremiumProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and adds the view by hand, so the value returned is the
   * inflated root and not the parent. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static ViewPremiumProductsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_premium_products_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order. At most one failure is reported, because the first null ends
   * the search.
   */
  @NonNull
  public static ViewPremiumProductsItemBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress, so the throw below can name exactly the view that
    // was absent.
    int id;
    missingId: {
      id = R.id.bundleProductView;
      ProductSelectBulletView bundleProductView = ViewBindings.findChildViewById(rootView, id);
      if (bundleProductView == null) {
        break missingId;
      }

      id = R.id.dayProductView;
      ProductSelectBulletView dayProductView = ViewBindings.findChildViewById(rootView, id);
      if (dayProductView == null) {
        break missingId;
      }

      id = R.id.householdSubscriptionProductView;
      ProductSelectBulletView householdSubscriptionProductView = ViewBindings.findChildViewById(rootView, id);
      if (householdSubscriptionProductView == null) {
        break missingId;
      }

      id = R.id.subscriptionProductView;
      ProductSelectBulletView subscriptionProductView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProductView == null) {
        break missingId;
      }

      id = R.id.weekProductView;
      ProductSelectBulletView weekProductView = ViewBindings.findChildViewById(rootView, id);
      if (weekProductView == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a PremiumProductsItemView.
      return new ViewPremiumProductsItemBinding((PremiumProductsItemView) rootView,
          bundleProductView, dayProductView, householdSubscriptionProductView,
          subscriptionProductView, weekProductView);
    }
    // Reached only by a break out of the block above. The message carries the full resource name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
