/*
 * Declares the chained setters of Epoxy's generated PremiumPassesItemViewModel_ for the premium
 * passes row. They cover the product list and subscription state the row shows, click listeners
 * for its four buy actions (subscription, household subscription, bundle pass, day pass), and
 * Epoxy's id, layout, span and lifecycle hooks. Each setter returns the same builder, so a
 * controller can chain the calls before adding the model.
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

/** The builder of PremiumPassesItemViewModel_ that Epoxy generates: the setters that PremiumPassesItemViewModel_ implements. */
@EpoxyBuildScope
public interface PremiumPassesItemViewModelBuilder {
  /**
   * Runs after Epoxy binds this model to a PremiumPassesItemView, so the listener sees the view
   * with every attribute already applied.
   */
  PremiumPassesItemViewModelBuilder onBind(OnModelBoundListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  PremiumPassesItemViewModelBuilder onUnbind(OnModelUnboundListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  /**
   * Fires only while an EpoxyVisibilityTracker is attached to the RecyclerView. The listener gets
   * state constants such as visible, invisible or focused.
   */
  PremiumPassesItemViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  /**
   * Also needs an EpoxyVisibilityTracker. It reports visible percentages and pixel sizes rather
   * than state constants.
   */
  PremiumPassesItemViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  /**
   * Marked non-null: an empty store result is passed as an empty list.
   */
  PremiumPassesItemViewModelBuilder products(@NonNull List<ProductDetails> products);

  PremiumPassesItemViewModelBuilder subscriptionType(@NonNull SubscriptionOrigin subscriptionType);

  PremiumPassesItemViewModelBuilder familyMembersSlots(int familyMembersSlots);

  PremiumPassesItemViewModelBuilder cancelLoadingProductId(@Nullable String cancelLoadingProductId);

  /**
   * Each click listener has two overloads. The OnModelClickListener form also receives the model,
   * the clicked view and its adapter position. Setting either form replaces the other.
   */
  PremiumPassesItemViewModelBuilder subscriptionClickListener(@Nullable OnModelClickListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  PremiumPassesItemViewModelBuilder subscriptionClickListener(@Nullable View.OnClickListener subscriptionClickListener);

  PremiumPassesItemViewModelBuilder householdSubscriptionClickListener(@Nullable OnModelClickListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  PremiumPassesItemViewModelBuilder householdSubscriptionClickListener(@Nullable View.OnClickListener householdSubscriptionClickListener);

  PremiumPassesItemViewModelBuilder bundlePassClickListener(@Nullable OnModelClickListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  PremiumPassesItemViewModelBuilder bundlePassClickListener(@Nullable View.OnClickListener bundlePassClickListener);

  PremiumPassesItemViewModelBuilder dayPassClickListener(@Nullable OnModelClickListener<PremiumPassesItemViewModel_, PremiumPassesItemView> listener);

  PremiumPassesItemViewModelBuilder dayPassClickListener(@Nullable View.OnClickListener dayPassClickListener);

  /**
   * An id must be unique among the controller's models and stay the same across builds. Epoxy's
   * diff then updates the existing row instead of replacing it.
   */
  PremiumPassesItemViewModelBuilder id(long id);

  PremiumPassesItemViewModelBuilder id(@Nullable Number... ids);

  PremiumPassesItemViewModelBuilder id(long key1, long key2);

  PremiumPassesItemViewModelBuilder id(@Nullable CharSequence key);

  /**
   * The keys are hashed together into one long id, so ("a", "b") and ("b", "a") can give different
   * ids.
   */
  PremiumPassesItemViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  PremiumPassesItemViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Overrides the default layout. The resource must inflate to a PremiumPassesItemView.
   */
  PremiumPassesItemViewModelBuilder layout(@LayoutRes int layoutRes);

  PremiumPassesItemViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
