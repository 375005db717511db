/*
 * Declares the chained setters of Epoxy's generated PremiumPlansItemViewModel_ for the premium
 * plans row. The attributes match the passes row: non-null products and subscription type, a
 * nullable loading product id, and paired click listeners for subscription, household
 * subscription, bundle pass and day pass. Each call returns the builder, so a controller sets the
 * id and attributes in one chain and then adds the model.
 */
package com.zalmetix.slopes.ui.premium;

import android.view.View;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/** The builder of PremiumPlansItemViewModel_ that Epoxy generates: the setters that PremiumPlansItemViewModel_ implements. */
@EpoxyBuildScope
public interface PremiumPlansItemViewModelBuilder {
  /**
   * Called once the view holds this model's values. It is the point to read or adjust the bound
   * PremiumPlansItemView.
   */
  PremiumPlansItemViewModelBuilder onBind(OnModelBoundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener);

  /**
   * Called when Epoxy unbinds the view, before the view is recycled for another model.
   */
  PremiumPlansItemViewModelBuilder onUnbind(OnModelUnboundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener);

  /**
   * Delivered only if an EpoxyVisibilityTracker watches the RecyclerView; without one, this
   * listener and onVisibilityChanged never fire.
   */
  PremiumPlansItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener);

  PremiumPlansItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener);

  PremiumPlansItemViewModelBuilder products(@NonNull List<ProductDetails> products_);

  PremiumPlansItemViewModelBuilder subscriptionType(@NonNull SubscriptionOrigin subscriptionType_);

  PremiumPlansItemViewModelBuilder familyMembersSlots(int familyMembersSlots_);

  /**
   * Nullable, unlike products and subscriptionType, which must be given.
   */
  PremiumPlansItemViewModelBuilder cancelLoadingProductId(@Nullable String cancelLoadingProductId_);

  /**
   * The model-aware form receives the model, the bound view, the clicked view and the adapter
   * position. The plain View.OnClickListener overload below sets the same listener, so whichever
   * is called last wins.
   */
  PremiumPlansItemViewModelBuilder subscriptionClickListener(@Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> subscriptionClickListener_);

  PremiumPlansItemViewModelBuilder subscriptionClickListener(@Nullable View.OnClickListener subscriptionClickListener);

  PremiumPlansItemViewModelBuilder householdSubscriptionClickListener(@Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> householdSubscriptionClickListener_);

  PremiumPlansItemViewModelBuilder householdSubscriptionClickListener(@Nullable View.OnClickListener householdSubscriptionClickListener);

  PremiumPlansItemViewModelBuilder bundlePassClickListener(@Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> bundlePassClickListener_);

  PremiumPlansItemViewModelBuilder bundlePassClickListener(@Nullable View.OnClickListener bundlePassClickListener);

  PremiumPlansItemViewModelBuilder dayPassClickListener(@Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> dayPassClickListener_);

  PremiumPlansItemViewModelBuilder dayPassClickListener(@Nullable View.OnClickListener dayPassClickListener);

  /**
   * Row ids must be unique and stable within the controller, or Epoxy's diff mismatches rows.
   */
  PremiumPlansItemViewModelBuilder id(long id);

  PremiumPlansItemViewModelBuilder id(@Nullable Number... ids);

  PremiumPlansItemViewModelBuilder id(long key1, long key2);

  PremiumPlansItemViewModelBuilder id(@Nullable CharSequence key);

  PremiumPlansItemViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... key2Args);

  /**
   * Combines a string and a number into one id. For example, id("resort-stats", details.id) gives
   * each resort's stats row its own id.
   */
  PremiumPlansItemViewModelBuilder id(@Nullable CharSequence key, long id);

  PremiumPlansItemViewModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * For grid layouts, the callback takes the total span count, the position and the item count,
   * and returns the spans this row fills.
   */
  PremiumPlansItemViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
