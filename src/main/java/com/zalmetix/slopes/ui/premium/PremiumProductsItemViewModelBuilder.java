/*
 * Declares the chained setters of Epoxy's generated PremiumProductsItemViewModel_, whose values
 * reach PremiumProductsItemView's setters. The view stores products and the loading product id,
 * and then fills its bullets in postBindSetup. The five buy listeners go directly to the bullets'
 * buttons. The ids, layout, span and lifecycle hooks follow Epoxy's usual rules. Each call returns
 * the builder for chaining.
 */
package com.zalmetix.slopes.ui.premium;

import android.view.View.OnClickListener;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.android.billingclient.api.ProductDetails;
import com.zalmetix.slopes.vo.SubscriptionOrigin;
import java.util.List;

/** The builder of PremiumProductsItemViewModel_ that Epoxy generates: the setters that PremiumProductsItemViewModel_ implements. */
@EpoxyBuildScope
public interface PremiumProductsItemViewModelBuilder {
  /**
   * Each bullet looks up its product here by product id and is hidden if none matches. A list
   * holding only the season and household subscriptions shows those two bullets and hides the
   * other three. A shown bullet's price comes from the paid phase of the offer without discount,
   * or else from the one-time purchase price.
   */
  PremiumProductsItemViewModelBuilder products(List<ProductDetails> products);

  PremiumProductsItemViewModelBuilder subscriptionType(SubscriptionOrigin subscriptionType);

  PremiumProductsItemViewModelBuilder familyMembersSlots(int familyMembersSlots);

  /**
   * When this id equals a shown bullet's product id, that bullet's button gets its title back
   * through applyButtonTitle. recycleView resets the value to null.
   */
  PremiumProductsItemViewModelBuilder cancelLoadingProductId(String cancelLoadingProductId);

  PremiumProductsItemViewModelBuilder eligibleForTrial(boolean eligibleForTrial);

  /**
   * Passed straight to the season subscription bullet's button. The OnModelClickListener overload
   * below also gives the model and the position.
   */
  PremiumProductsItemViewModelBuilder subscriptionClickListener(OnClickListener subscriptionClickListener);

  PremiumProductsItemViewModelBuilder subscriptionClickListener(OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> subscriptionClickListener);

  PremiumProductsItemViewModelBuilder householdSubscriptionClickListener(OnClickListener householdSubscriptionClickListener);

  PremiumProductsItemViewModelBuilder householdSubscriptionClickListener(OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> householdSubscriptionClickListener);

  PremiumProductsItemViewModelBuilder bundlePassClickListener(OnClickListener bundlePassClickListener);

  PremiumProductsItemViewModelBuilder bundlePassClickListener(OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> bundlePassClickListener);

  /**
   * Goes to the week bullet (weekProductView), which shows the trip pass product.
   */
  PremiumProductsItemViewModelBuilder tripPassClickListener(OnClickListener tripPassClickListener);

  PremiumProductsItemViewModelBuilder tripPassClickListener(OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> tripPassClickListener);

  PremiumProductsItemViewModelBuilder dayPassClickListener(OnClickListener dayPassClickListener);

  PremiumProductsItemViewModelBuilder dayPassClickListener(OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> dayPassClickListener);

  /**
   * Ids must be unique among the controller's models and stable across builds for Epoxy's diff to
   * match rows.
   */
  PremiumProductsItemViewModelBuilder id(long id);

  PremiumProductsItemViewModelBuilder id(long id1, long id2);

  PremiumProductsItemViewModelBuilder id(CharSequence key);

  PremiumProductsItemViewModelBuilder id(CharSequence key, CharSequence... otherKeys);

  PremiumProductsItemViewModelBuilder id(CharSequence key, long id);

  /**
   * The numbers are hashed into a single long id. Their order matters.
   */
  PremiumProductsItemViewModelBuilder id(Number... ids);

  PremiumProductsItemViewModelBuilder layout(int layoutRes);

  /**
   * Runs after binding, when the view already holds this model's attributes.
   */
  PremiumProductsItemViewModelBuilder onBind(OnModelBoundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelBoundListener);

  PremiumProductsItemViewModelBuilder onUnbind(OnModelUnboundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelUnboundListener);

  PremiumProductsItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityStateChangedListener);

  /**
   * Both visibility listeners report only while an EpoxyVisibilityTracker is attached to the
   * RecyclerView.
   */
  PremiumProductsItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityChangedListener);

  /**
   * In a grid, the callback returns how many spans the row takes from the total span count, the
   * position and the item count.
   */
  PremiumProductsItemViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);
}
