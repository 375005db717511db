/*
 * Describes one full-width list row of premium purchase options for an Epoxy-driven RecyclerView
 * and pushes that description into a PremiumProductsItemView. A controller builds the model with
 * chained setters, then calls addTo, which rejects the model unless products and subscriptionType
 * were given. Epoxy later calls bind, or the diffing bind overload when a previous model for the
 * same row exists, to copy values into the view. After binding, postBindSetup runs, and unbind
 * clears the view's click listeners before recycleView. Setters call onMutation so that a change
 * made after the model was added can be caught, and equals and hashCode cover the same fields that
 * bind compares.
 */
package com.zalmetix.slopes.ui.premium;

import android.view.View.OnClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.android.billingclient.api.ProductDetails;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.vo.SubscriptionOrigin;

import java.util.BitSet;
import java.util.List;

/**
 * Holds the row's values until a view is bound. Each setter returns this so calls can be chained.
 * Click listeners are kept as plain OnClickListener values whichever overload set them.
 */
public class PremiumProductsItemViewModel_ extends EpoxyModel<PremiumProductsItemView> implements GeneratedModel<PremiumProductsItemView>, PremiumProductsItemViewModelBuilder {
  /**
   * Optional callbacks registered through onBind, onUnbind and the two visibility methods. They
   * are invoked around the matching lifecycle events, and equals compares them only by whether
   * each is null.
   */
  private OnModelBoundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Tracks which required attributes have been assigned. Bit 0 is set by products and bit 1 by
   * subscriptionType, addTo checks both bits, and reset clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(10);
  private List<ProductDetails> products_List;
  private SubscriptionOrigin subscriptionType_SubscriptionOrigin;
  /**
   * Fields with defaults may be left unset. A model that never calls these setters binds 0, null,
   * false and no listeners.
   */
  private int familyMembersSlots_Int = 0;
  private String cancelLoadingProductId_String = null;
  private boolean eligibleForTrial_Boolean = false;
  private OnClickListener subscriptionClickListener_OnClickListener = null;
  private OnClickListener householdSubscriptionClickListener_OnClickListener = null;
  private OnClickListener bundlePassClickListener_OnClickListener = null;
  private OnClickListener tripPassClickListener_OnClickListener = null;
  private OnClickListener dayPassClickListener_OnClickListener = null;

  /**
   * Runs the base add, including its debug validation, and then checks the required attributes. A
   * row added without products or subscriptionType fails here with IllegalStateException rather
   * than later during binding.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(0)) {
      throw new IllegalStateException("A value is required for setProducts");
    }
    if (!assignedAttributes_epoxyGeneratedModel.get(1)) {
      throw new IllegalStateException("A value is required for setSubscriptionType");
    }
  }

  /**
   * Runs before each bind and fails if the model's state differs from what it was when added to
   * the controller. Such a change would leave the diffing done at build time out of step with what
   * gets bound.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PremiumProductsItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener sees the view after all setters have run. The second validation catches a
   * listener or setter that changed this model during the bind. postBindSetup comes last so the
   * view can act on the full set of values at once.
   */
  @Override
  public void handlePostBind(final PremiumProductsItemView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.postBindSetup();
  }

  /**
   * Always takes every span, so in a grid with three spans this row reports 3 and sits on its own
   * line.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Full bind with no previous state, used for a fresh view or when the previous model had another
   * type. All ten values are set on every call.
   */
  @Override
  public void bind(PremiumProductsItemView object) {
    super.bind(object);
    object.setCancelLoadingProductId(cancelLoadingProductId_String);
    object.setTripPassClickListener(tripPassClickListener_OnClickListener);
    object.setProducts(products_List);
    object.setDayPassClickListener(dayPassClickListener_OnClickListener);
    object.setSubscriptionClickListener(subscriptionClickListener_OnClickListener);
    object.setFamilyMembersSlots(familyMembersSlots_Int);
    object.setBundlePassClickListener(bundlePassClickListener_OnClickListener);
    object.setSubscriptionType(subscriptionType_SubscriptionOrigin);
    object.setEligibleForTrial(eligibleForTrial_Boolean);
    object.setHouseholdSubscriptionClickListener(householdSubscriptionClickListener_OnClickListener);
  }

  /**
   * Diffing bind that touches only what changed since previousModel was bound to this view. Data
   * fields are compared with equals, so an equal but distinct products list is not set again.
   * Listeners are compared only by whether they are null, so the view receives a listener when one
   * appears or disappears; going from one non-null listener to another leaves the view's current
   * listener in place.
   */
  @Override
  public void bind(PremiumProductsItemView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so this falls back to the
    // full bind.
    if (!(previousModel instanceof PremiumProductsItemViewModel_)) {
      bind(object);
      return;
    }
    PremiumProductsItemViewModel_ that = (PremiumProductsItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe comparison: a change from null to a value, from a value to null, or between two
    // unequal values calls the setter, while both null skips it.
    if ((cancelLoadingProductId_String != null ? !cancelLoadingProductId_String.equals(that.cancelLoadingProductId_String) : that.cancelLoadingProductId_String != null)) {
      object.setCancelLoadingProductId(cancelLoadingProductId_String);
    }
    if ((tripPassClickListener_OnClickListener == null) != (that.tripPassClickListener_OnClickListener == null)) {
      object.setTripPassClickListener(tripPassClickListener_OnClickListener);
    }
    if ((products_List != null ? !products_List.equals(that.products_List) : that.products_List != null)) {
      object.setProducts(products_List);
    }
    if ((dayPassClickListener_OnClickListener == null) != (that.dayPassClickListener_OnClickListener == null)) {
      object.setDayPassClickListener(dayPassClickListener_OnClickListener);
    }
    if ((subscriptionClickListener_OnClickListener == null) != (that.subscriptionClickListener_OnClickListener == null)) {
      object.setSubscriptionClickListener(subscriptionClickListener_OnClickListener);
    }
    if (familyMembersSlots_Int != that.familyMembersSlots_Int) {
      object.setFamilyMembersSlots(familyMembersSlots_Int);
    }
    if ((bundlePassClickListener_OnClickListener == null) != (that.bundlePassClickListener_OnClickListener == null)) {
      object.setBundlePassClickListener(bundlePassClickListener_OnClickListener);
    }
    if ((subscriptionType_SubscriptionOrigin != null ? !subscriptionType_SubscriptionOrigin.equals(that.subscriptionType_SubscriptionOrigin) : that.subscriptionType_SubscriptionOrigin != null)) {
      object.setSubscriptionType(subscriptionType_SubscriptionOrigin);
    }
    if (eligibleForTrial_Boolean != that.eligibleForTrial_Boolean) {
      object.setEligibleForTrial(eligibleForTrial_Boolean);
    }
    if ((householdSubscriptionClickListener_OnClickListener == null) != (that.householdSubscriptionClickListener_OnClickListener == null)) {
      object.setHouseholdSubscriptionClickListener(householdSubscriptionClickListener_OnClickListener);
    }
  }

  /**
   * Clears the five click listeners so a recycled view holds no references to this model's
   * handlers. Data values are left on the view until the next bind replaces them, and recycleView
   * runs last, after the listeners are gone.
   */
  @Override
  public void unbind(PremiumProductsItemView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setSubscriptionClickListener(null);
    object.setHouseholdSubscriptionClickListener(null);
    object.setBundlePassClickListener(null);
    object.setTripPassClickListener(null);
    object.setDayPassClickListener(null);
    object.recycleView();
  }

  /**
   * Required attribute. A null list fails immediately with IllegalArgumentException. Bit 0 is set
   * before the mutation check, and an empty list is accepted and marks the attribute as given.
   */
  @Override
  public PremiumProductsItemViewModel_ products(List<ProductDetails> products) {
    if (products == null) {
      throw new IllegalArgumentException("products cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.products_List = products;
    return this;
  }

  public List<ProductDetails> products() {
    return products_List;
  }

  /**
   * Required attribute, with the same rules as products but tracked by bit 1.
   */
  @Override
  public PremiumProductsItemViewModel_ subscriptionType(SubscriptionOrigin subscriptionType) {
    if (subscriptionType == null) {
      throw new IllegalArgumentException("subscriptionType cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.subscriptionType_SubscriptionOrigin = subscriptionType;
    return this;
  }

  public SubscriptionOrigin subscriptionType() {
    return subscriptionType_SubscriptionOrigin;
  }

  /**
   * Optional, with no range check, so any int including zero or a negative value is stored and
   * later passed to the view.
   */
  @Override
  public PremiumProductsItemViewModel_ familyMembersSlots(int familyMembersSlots) {
    onMutation();
    this.familyMembersSlots_Int = familyMembersSlots;
    return this;
  }

  public int familyMembersSlots() {
    return familyMembersSlots_Int;
  }

  /**
   * Optional. Null is the default and is a valid value that bind passes through to the view.
   */
  @Override
  public PremiumProductsItemViewModel_ cancelLoadingProductId(String cancelLoadingProductId) {
    onMutation();
    this.cancelLoadingProductId_String = cancelLoadingProductId;
    return this;
  }

  public String cancelLoadingProductId() {
    return cancelLoadingProductId_String;
  }

  @Override
  public PremiumProductsItemViewModel_ eligibleForTrial(boolean eligibleForTrial) {
    onMutation();
    this.eligibleForTrial_Boolean = eligibleForTrial;
    return this;
  }

  public boolean eligibleForTrial() {
    return eligibleForTrial_Boolean;
  }

  @Override
  public PremiumProductsItemViewModel_ subscriptionClickListener(OnClickListener subscriptionClickListener) {
    this.onMutation();
    subscriptionClickListener_OnClickListener = subscriptionClickListener;
    return this;
  }

  /**
   * Model-aware overload: the listener is wrapped in WrappedEpoxyModelClickListener so it can be
   * stored in the same OnClickListener field as a plain listener. Passing null clears the field
   * instead of wrapping null.
   */
  @Override
  public PremiumProductsItemViewModel_ subscriptionClickListener(
      OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> subscriptionClickListener) {
    this.onMutation();
    if (subscriptionClickListener == null) {
      subscriptionClickListener_OnClickListener = null;
    } else {
      subscriptionClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(subscriptionClickListener);
    }
    return this;
  }

  public OnClickListener subscriptionClickListener() {
    return subscriptionClickListener_OnClickListener;
  }

  /**
   * Plain-listener overload that stores the listener as given. The model-aware overload below
   * wraps its listener into this same field.
   */
  @Override
  public PremiumProductsItemViewModel_ householdSubscriptionClickListener(OnClickListener householdSubscriptionClickListener) {
    this.onMutation();
    householdSubscriptionClickListener_OnClickListener = householdSubscriptionClickListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ householdSubscriptionClickListener(
      OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> householdSubscriptionClickListener) {
    this.onMutation();
    if (householdSubscriptionClickListener == null) {
      householdSubscriptionClickListener_OnClickListener = null;
    } else {
      householdSubscriptionClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(householdSubscriptionClickListener);
    }
    return this;
  }

  public OnClickListener householdSubscriptionClickListener() {
    return householdSubscriptionClickListener_OnClickListener;
  }

  /**
   * The bundle, trip and day pass listeners follow the same two-overload pattern as the
   * subscription listeners, each writing a single OnClickListener field.
   */
  @Override
  public PremiumProductsItemViewModel_ bundlePassClickListener(OnClickListener bundlePassClickListener) {
    this.onMutation();
    bundlePassClickListener_OnClickListener = bundlePassClickListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ bundlePassClickListener(
      OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> bundlePassClickListener) {
    this.onMutation();
    if (bundlePassClickListener == null) {
      bundlePassClickListener_OnClickListener = null;
    } else {
      bundlePassClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(bundlePassClickListener);
    }
    return this;
  }

  public OnClickListener bundlePassClickListener() {
    return bundlePassClickListener_OnClickListener;
  }

  @Override
  public PremiumProductsItemViewModel_ tripPassClickListener(OnClickListener tripPassClickListener) {
    this.onMutation();
    tripPassClickListener_OnClickListener = tripPassClickListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ tripPassClickListener(
      OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> tripPassClickListener) {
    this.onMutation();
    if (tripPassClickListener == null) {
      tripPassClickListener_OnClickListener = null;
    } else {
      tripPassClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(tripPassClickListener);
    }
    return this;
  }

  public OnClickListener tripPassClickListener() {
    return tripPassClickListener_OnClickListener;
  }

  @Override
  public PremiumProductsItemViewModel_ dayPassClickListener(OnClickListener dayPassClickListener) {
    this.onMutation();
    dayPassClickListener_OnClickListener = dayPassClickListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ dayPassClickListener(
      OnModelClickListener<PremiumProductsItemViewModel_, PremiumProductsItemView> dayPassClickListener) {
    this.onMutation();
    if (dayPassClickListener == null) {
      dayPassClickListener_OnClickListener = null;
    } else {
      dayPassClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(dayPassClickListener);
    }
    return this;
  }

  public OnClickListener dayPassClickListener() {
    return dayPassClickListener_OnClickListener;
  }

  /**
   * The id overloads defer to the base class and return this typed as this class so chaining keeps
   * working. Epoxy uses the id to match this model with the previous one when diffing.
   */
  @Override
  public PremiumProductsItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  /**
   * Overrides getDefaultLayout for this instance only when a layout resource is given.
   */
  @Override
  public PremiumProductsItemViewModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  /**
   * Stores a callback run from handlePostBind with this model, the view and its position. Passing
   * null removes it.
   */
  @Override
  public PremiumProductsItemViewModel_ onBind(
      OnModelBoundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  /**
   * Stores a callback run from unbind before the click listeners are cleared, so it still sees the
   * view with its handlers attached.
   */
  @Override
  public PremiumProductsItemViewModel_ onUnbind(
      OnModelUnboundListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PremiumProductsItemViewModel_, PremiumProductsItemView> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  /**
   * The registered listener is notified before the base handling.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, PremiumProductsItemView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Forwards the visible fractions and the visible top and bottom edges to the listener, if set,
   * before the base class handles them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, PremiumProductsItemView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, object);
  }

  @Override
  public PremiumProductsItemViewModel_ spanSizeOverride(
      SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PremiumProductsItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Layout inflated for this row when no layout was given through layout(int).
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.view_premium_products_item;
  }

  /**
   * Lists every field, with listeners shown by their own toString, followed by the base-class
   * description.
   */
  @Override
  public String toString() {
    return "PremiumProductsItemViewModel_{" +
        "products_List=" + products_List +
        ", subscriptionType_SubscriptionOrigin=" + subscriptionType_SubscriptionOrigin +
        ", familyMembersSlots_Int=" + familyMembersSlots_Int +
        ", cancelLoadingProductId_String=" + cancelLoadingProductId_String +
        ", eligibleForTrial_Boolean=" + eligibleForTrial_Boolean +
        ", subscriptionClickListener_OnClickListener=" + subscriptionClickListener_OnClickListener +
        ", householdSubscriptionClickListener_OnClickListener=" + householdSubscriptionClickListener_OnClickListener +
        ", bundlePassClickListener_OnClickListener=" + bundlePassClickListener_OnClickListener +
        ", tripPassClickListener_OnClickListener=" + tripPassClickListener_OnClickListener +
        ", dayPassClickListener_OnClickListener=" + dayPassClickListener_OnClickListener +
        "}" + super.toString();
  }

  /**
   * Returns the model to its unset state so it can be reused. Because the assigned bits are
   * cleared, products and subscriptionType must be set again before the next addTo. The base reset
   * runs after the fields are cleared.
   */
  @Override
  public PremiumProductsItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    products_List = null;
    subscriptionType_SubscriptionOrigin = null;
    familyMembersSlots_Int = 0;
    cancelLoadingProductId_String = null;
    eligibleForTrial_Boolean = false;
    subscriptionClickListener_OnClickListener = null;
    householdSubscriptionClickListener_OnClickListener = null;
    bundlePassClickListener_OnClickListener = null;
    tripPassClickListener_OnClickListener = null;
    dayPassClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Base-class fields are compared first, then each field of this class. Listener fields count
   * only by whether they are null, so two models that differ only in which non-null click handler
   * they hold are equal. Epoxy then treats them as unchanged and does not rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PremiumProductsItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    PremiumProductsItemViewModel_ that = (PremiumProductsItemViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((products_List != null ? !products_List.equals(that.products_List) : that.products_List != null)) {
      return false;
    }
    if ((subscriptionType_SubscriptionOrigin != null ? !subscriptionType_SubscriptionOrigin.equals(that.subscriptionType_SubscriptionOrigin) : that.subscriptionType_SubscriptionOrigin != null)) {
      return false;
    }
    if (familyMembersSlots_Int != that.familyMembersSlots_Int) {
      return false;
    }
    if ((cancelLoadingProductId_String != null ? !cancelLoadingProductId_String.equals(that.cancelLoadingProductId_String) : that.cancelLoadingProductId_String != null)) {
      return false;
    }
    if (eligibleForTrial_Boolean != that.eligibleForTrial_Boolean) {
      return false;
    }
    if ((subscriptionClickListener_OnClickListener == null) != (that.subscriptionClickListener_OnClickListener == null)) {
      return false;
    }
    if ((householdSubscriptionClickListener_OnClickListener == null) != (that.householdSubscriptionClickListener_OnClickListener == null)) {
      return false;
    }
    if ((bundlePassClickListener_OnClickListener == null) != (that.bundlePassClickListener_OnClickListener == null)) {
      return false;
    }
    if ((tripPassClickListener_OnClickListener == null) != (that.tripPassClickListener_OnClickListener == null)) {
      return false;
    }
    if ((dayPassClickListener_OnClickListener == null) != (that.dayPassClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Covers the same fields as equals, in the same order, so equal models hash equally: listeners
   * add 1 or 0 and data fields add their own hash. For example, two models that differ only in
   * familyMembersSlots, 2 against 3, differ in hash by 31 to the seventh power, wrapped to int,
   * because seven more fields follow that term. The pre-bind and post-bind checks use this value
   * to detect changes.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (products_List != null ? products_List.hashCode() : 0);
    result = 31 * result + (subscriptionType_SubscriptionOrigin != null ? subscriptionType_SubscriptionOrigin.hashCode() : 0);
    result = 31 * result + familyMembersSlots_Int;
    result = 31 * result + (cancelLoadingProductId_String != null ? cancelLoadingProductId_String.hashCode() : 0);
    result = 31 * result + (eligibleForTrial_Boolean ? 1 : 0);
    result = 31 * result + (subscriptionClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (householdSubscriptionClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (bundlePassClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (tripPassClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (dayPassClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }
}
