/*
 * Describes one Epoxy list row that shows premium plan products in a PremiumPlansItemView, storing
 * the values a controller sets through chained setters and pushing them into the view when bound.
 * A controller must set products and subscriptionType, and may set a slot count, a loading product
 * id and four click listeners, before adding the model; addTo enforces the two required values
 * through a bit set. On a first bind every value reaches the view. On a rebind against a previous
 * model of this class, only changed values are set. equals and hashCode compare data by value but
 * listeners only by presence, which decides when Epoxy rebinds, and unbind detaches the click
 * listeners and recycles the view.
 */
package com.zalmetix.slopes.ui.premium;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class PremiumPlansItemViewModel_ extends EpoxyModel<PremiumPlansItemView> implements GeneratedModel<PremiumPlansItemView>, PremiumPlansItemViewModelBuilder {
  private OnModelBoundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Tracks which required setters have run: bit 0 is set by products() and bit 1 by
   * subscriptionType(). Only these two bits are ever set or read, despite the capacity of 8, and
   * reset() clears them.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(8);
  private List<ProductDetails> products_List;
  private SubscriptionOrigin subscriptionType_SubscriptionOrigin;
  /**
   * Starts at 0 and goes back to 0 on reset(); it has no required bit, so leaving it unset is
   * allowed and the view simply receives 0.
   */
  private int familyMembersSlots_Int = 0;
  /**
   * Optional and nullable; passed to the view as is, so null is a valid value that bind and the
   * partial bind both forward.
   */
  private String cancelLoadingProductId_String = null;
  /**
   * Each of the four listener fields holds either a plain View.OnClickListener or one wrapped from
   * an OnModelClickListener; equals, hashCode and the partial bind look only at whether it is
   * null.
   */
  private View.OnClickListener subscriptionClickListener_OnClickListener = null;
  private View.OnClickListener householdSubscriptionClickListener_OnClickListener = null;
  private View.OnClickListener bundlePassClickListener_OnClickListener = null;
  private View.OnClickListener dayPassClickListener_OnClickListener = null;


  /**
   * The required checks run after super.addTo and the debug validation, so a model missing a
   * required value fails when it is added rather than later during binding. Example: a model with
   * only products() called has bit 1 clear and throws the setSubscriptionType message.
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
   * Runs before either bind overload and fails if any setter was called after the model was added
   * to its controller, since that would desynchronise Epoxy's diffing from what is displayed.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PremiumPlansItemView object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    
  }

  /**
   * Pushes all eight values unconditionally, including nulls and 0 for unset optional values, so a
   * recycled view never keeps another row's listeners or loading id.
   */
  @Override
  public void bind(PremiumPlansItemView object) {
    super.bind(object);
    object.setCancelLoadingProductId(cancelLoadingProductId_String);
    object.setProducts(products_List);
    object.setDayPassClickListener(dayPassClickListener_OnClickListener);
    object.setSubscriptionClickListener(subscriptionClickListener_OnClickListener);
    object.setFamilyMembersSlots(familyMembersSlots_Int);
    object.setBundlePassClickListener(bundlePassClickListener_OnClickListener);
    object.setSubscriptionType(subscriptionType_SubscriptionOrigin);
    object.setHouseholdSubscriptionClickListener(householdSubscriptionClickListener_OnClickListener);
  }

  /**
   * This implementation should be kept in sync with the other bind method.
   * Only attributes that differ from the previous model are pushed to the view.
   */
  @Override
  public void bind(PremiumPlansItemView object, EpoxyModel previousModel) {
    // A previous model of another class has no comparable fields, so the code falls back to the
    // full bind instead of diffing.
    if (!(previousModel instanceof PremiumPlansItemViewModel_)) {
      bind(object);
      return;
    }
    PremiumPlansItemViewModel_ that = (PremiumPlansItemViewModel_) previousModel;
    super.bind(object);
    // Null-safe comparison: the setter runs only when the values differ. Both null skips it;
    // previous "x" and now null calls it with null, clearing the view's value.
    if (cancelLoadingProductId_String != null ? !cancelLoadingProductId_String.equals(that.cancelLoadingProductId_String) : that.cancelLoadingProductId_String != null) {
      object.setCancelLoadingProductId(cancelLoadingProductId_String);
    }
    if (products_List != null ? !products_List.equals(that.products_List) : that.products_List != null) {
      object.setProducts(products_List);
    }
    // Listeners are compared only by presence. Swapping one non-null listener for another non-null
    // one does not call the setter, so the view keeps the earlier instance; only a change between
    // null and non-null reaches the view.
    if ((dayPassClickListener_OnClickListener == null) != (that.dayPassClickListener_OnClickListener == null)) {
      object.setDayPassClickListener(dayPassClickListener_OnClickListener);
    }
    if ((subscriptionClickListener_OnClickListener == null) != (that.subscriptionClickListener_OnClickListener == null)) {
      object.setSubscriptionClickListener(subscriptionClickListener_OnClickListener);
    }
    // Plain int comparison; for example, going from 2 to 2 skips the setter, and 2 to 3 calls it.
    if (familyMembersSlots_Int != that.familyMembersSlots_Int) {
      object.setFamilyMembersSlots(familyMembersSlots_Int);
    }
    if ((bundlePassClickListener_OnClickListener == null) != (that.bundlePassClickListener_OnClickListener == null)) {
      object.setBundlePassClickListener(bundlePassClickListener_OnClickListener);
    }
    if (subscriptionType_SubscriptionOrigin != null ? !subscriptionType_SubscriptionOrigin.equals(that.subscriptionType_SubscriptionOrigin) : that.subscriptionType_SubscriptionOrigin != null) {
      object.setSubscriptionType(subscriptionType_SubscriptionOrigin);
    }
    if ((householdSubscriptionClickListener_OnClickListener == null) != (that.householdSubscriptionClickListener_OnClickListener == null)) {
      object.setHouseholdSubscriptionClickListener(householdSubscriptionClickListener_OnClickListener);
    }
  }

  /**
   * Order matters here: the bound listener runs first, then the check confirms it did not mutate
   * the model, and postBindSetup runs last so the view sees every value already set by bind.
   */
  @Override
  public void handlePostBind(PremiumPlansItemView object, int position) {
    OnModelBoundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.postBindSetup();
  }

  /**
   * onMutation runs before the field is written so Epoxy can reject the change if the model is
   * already added; the same pattern guards every setter below.
   */
  @Override
  public PremiumPlansItemViewModel_ onBind(
      OnModelBoundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The four click listeners are set to null so a view returned to the pool holds no reference to
   * the caller's listeners; recycleView is called after that, once the unbound listener has seen
   * the still-populated view.
   */
  @Override
  public void unbind(PremiumPlansItemView object) {
    super.unbind(object);
    OnModelUnboundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    object.setSubscriptionClickListener(null);
    object.setHouseholdSubscriptionClickListener(null);
    object.setBundlePassClickListener(null);
    object.setDayPassClickListener(null);
    object.recycleView();
  }

  @Override
  public PremiumPlansItemViewModel_ onUnbind(
      OnModelUnboundListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The caller's listener is notified before the base class handles the new visibility state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, PremiumPlansItemView object) {
    OnModelVisibilityStateChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PremiumPlansItemViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Forwards the visible percentages and pixel sizes unchanged to the caller's listener, then to
   * the base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PremiumPlansItemView object) {
    OnModelVisibilityChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public PremiumPlansItemViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PremiumPlansItemViewModel_, PremiumPlansItemView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Rejects null at runtime even though the parameter is annotated, because bind and equals treat
   * this as a required value; the required bit is set only on a non-null argument.
   */
  @Override
  public PremiumPlansItemViewModel_ products(@NonNull List<ProductDetails> products_) {
    if (products_ == null) {
      throw new IllegalArgumentException("products cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.products_List = products_;
    return this;
  }

  public List<ProductDetails> products() {
    return products_List;
  }

  /**
   * Same contract as products(): null is rejected and bit 1 is set, which satisfies the second
   * check in addTo.
   */
  @Override
  public PremiumPlansItemViewModel_ subscriptionType(@NonNull SubscriptionOrigin subscriptionType_) {
    if (subscriptionType_ == null) {
      throw new IllegalArgumentException("subscriptionType cannot be null");
    }
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.subscriptionType_SubscriptionOrigin = subscriptionType_;
    return this;
  }

  public SubscriptionOrigin subscriptionType() {
    return subscriptionType_SubscriptionOrigin;
  }

  /**
   * No required bit is involved; the value is stored as given, with no range check, so negative
   * counts pass through to the view.
   */
  @Override
  public PremiumPlansItemViewModel_ familyMembersSlots(int familyMembersSlots_) {
    onMutation();
    this.familyMembersSlots_Int = familyMembersSlots_;
    return this;
  }

  public int familyMembersSlots() {
    return familyMembersSlots_Int;
  }

  @Override
  public PremiumPlansItemViewModel_ cancelLoadingProductId(@Nullable String cancelLoadingProductId_) {
    onMutation();
    this.cancelLoadingProductId_String = cancelLoadingProductId_;
    return this;
  }

  public String cancelLoadingProductId() {
    return cancelLoadingProductId_String;
  }

  /**
   * A model-aware listener is wrapped into a View.OnClickListener so the view can use it directly;
   * null clears the field. Both overloads write the same field, so the last call wins.
   */
  @Override
  public PremiumPlansItemViewModel_ subscriptionClickListener(
      @Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> subscriptionClickListener_) {
    onMutation();
    if (subscriptionClickListener_ == null) {
      this.subscriptionClickListener_OnClickListener = null;
    } else {
      this.subscriptionClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(subscriptionClickListener_);;
    }
    return this;
  }

  /**
   * Stores the plain listener as given; passing null removes it the same way the wrapping overload
   * does.
   */
  @Override
  public PremiumPlansItemViewModel_ subscriptionClickListener(
      @Nullable View.OnClickListener subscriptionClickListener) {
    onMutation();
    this.subscriptionClickListener_OnClickListener = subscriptionClickListener;
    return this;
  }

  public View.OnClickListener subscriptionClickListener() {
    return subscriptionClickListener_OnClickListener;
  }

  /**
   * Same wrapping rule as subscriptionClickListener, applied to the household listener field.
   */
  @Override
  public PremiumPlansItemViewModel_ householdSubscriptionClickListener(
      @Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> householdSubscriptionClickListener_) {
    onMutation();
    if (householdSubscriptionClickListener_ == null) {
      this.householdSubscriptionClickListener_OnClickListener = null;
    } else {
      this.householdSubscriptionClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(householdSubscriptionClickListener_);;
    }
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ householdSubscriptionClickListener(
      @Nullable View.OnClickListener householdSubscriptionClickListener) {
    onMutation();
    this.householdSubscriptionClickListener_OnClickListener = householdSubscriptionClickListener;
    return this;
  }

  public View.OnClickListener householdSubscriptionClickListener() {
    return householdSubscriptionClickListener_OnClickListener;
  }

  /**
   * Same wrapping rule, applied to the bundle pass listener field.
   */
  @Override
  public PremiumPlansItemViewModel_ bundlePassClickListener(
      @Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> bundlePassClickListener_) {
    onMutation();
    if (bundlePassClickListener_ == null) {
      this.bundlePassClickListener_OnClickListener = null;
    } else {
      this.bundlePassClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(bundlePassClickListener_);;
    }
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ bundlePassClickListener(
      @Nullable View.OnClickListener bundlePassClickListener) {
    onMutation();
    this.bundlePassClickListener_OnClickListener = bundlePassClickListener;
    return this;
  }

  public View.OnClickListener bundlePassClickListener() {
    return bundlePassClickListener_OnClickListener;
  }

  /**
   * Same wrapping rule, applied to the day pass listener field.
   */
  @Override
  public PremiumPlansItemViewModel_ dayPassClickListener(
      @Nullable OnModelClickListener<PremiumPlansItemViewModel_, PremiumPlansItemView> dayPassClickListener_) {
    onMutation();
    if (dayPassClickListener_ == null) {
      this.dayPassClickListener_OnClickListener = null;
    } else {
      this.dayPassClickListener_OnClickListener = new WrappedEpoxyModelClickListener<>(dayPassClickListener_);;
    }
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ dayPassClickListener(
      @Nullable View.OnClickListener dayPassClickListener) {
    onMutation();
    this.dayPassClickListener_OnClickListener = dayPassClickListener;
    return this;
  }

  public View.OnClickListener dayPassClickListener() {
    return dayPassClickListener_OnClickListener;
  }

  /**
   * Each id overload delegates to the base class and returns this typed as the subclass, so
   * chained calls keep access to this model's setters.
   */
  @Override
  public PremiumPlansItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2Args) {
    super.id(key1, key2Args);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Overrides the layout from getDefaultLayout for this instance only.
   */
  @Override
  public PremiumPlansItemViewModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PremiumPlansItemViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears every field, including both required bits, so a reset model must have products and
   * subscriptionType set again before addTo will accept it.
   */
  @Override
  public PremiumPlansItemViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    products_List = null;
    subscriptionType_SubscriptionOrigin = null;
    familyMembersSlots_Int = 0;
    cancelLoadingProductId_String = null;
    subscriptionClickListener_OnClickListener = null;
    householdSubscriptionClickListener_OnClickListener = null;
    bundlePassClickListener_OnClickListener = null;
    dayPassClickListener_OnClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Data fields are compared by value, while the four lifecycle listeners and four click listeners
   * only count by presence. Two models that differ only in which non-null listener they hold are
   * therefore equal, and Epoxy will not rebind for that difference.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PremiumPlansItemViewModel_)) return false;
    if (!super.equals(o)) return false;
    PremiumPlansItemViewModel_ that = (PremiumPlansItemViewModel_) o;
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
    if (products_List != null ? !products_List.equals(that.products_List) : that.products_List != null) {
      return false;
    }
    if (subscriptionType_SubscriptionOrigin != null ? !subscriptionType_SubscriptionOrigin.equals(that.subscriptionType_SubscriptionOrigin) : that.subscriptionType_SubscriptionOrigin != null) {
      return false;
    }
    if (familyMembersSlots_Int != that.familyMembersSlots_Int) {
      return false;
    }
    if (cancelLoadingProductId_String != null ? !cancelLoadingProductId_String.equals(that.cancelLoadingProductId_String) : that.cancelLoadingProductId_String != null) {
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
    if ((dayPassClickListener_OnClickListener == null) != (that.dayPassClickListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: listeners add 1 or 0 and data adds its own hash. Each step multiplies the
   * running value by 31 before adding, so a present bound listener's 1 is multiplied by 31 eleven
   * more times, with int overflow wrapping silently.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (products_List != null ? products_List.hashCode() : 0);
    _result = 31 * _result + (subscriptionType_SubscriptionOrigin != null ? subscriptionType_SubscriptionOrigin.hashCode() : 0);
    _result = 31 * _result + familyMembersSlots_Int;
    _result = 31 * _result + (cancelLoadingProductId_String != null ? cancelLoadingProductId_String.hashCode() : 0);
    _result = 31 * _result + (subscriptionClickListener_OnClickListener != null ? 1 : 0);
    _result = 31 * _result + (householdSubscriptionClickListener_OnClickListener != null ? 1 : 0);
    _result = 31 * _result + (bundlePassClickListener_OnClickListener != null ? 1 : 0);
    _result = 31 * _result + (dayPassClickListener_OnClickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Lists data and click listeners through their own toString; the bound, unbound and visibility
   * listeners are left out.
   */
  @Override
  public String toString() {
    return "PremiumPlansItemViewModel_{" +
        "products_List=" + products_List +
        ", subscriptionType_SubscriptionOrigin=" + subscriptionType_SubscriptionOrigin +
        ", familyMembersSlots_Int=" + familyMembersSlots_Int +
        ", cancelLoadingProductId_String=" + cancelLoadingProductId_String +
        ", subscriptionClickListener_OnClickListener=" + subscriptionClickListener_OnClickListener +
        ", householdSubscriptionClickListener_OnClickListener=" + householdSubscriptionClickListener_OnClickListener +
        ", bundlePassClickListener_OnClickListener=" + bundlePassClickListener_OnClickListener +
        ", dayPassClickListener_OnClickListener=" + dayPassClickListener_OnClickListener +
        "}" + super.toString();
  }

  /**
   * Used when no layout was set through layout(), tying this model to the premium plans item
   * layout.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.view_premium_plans_item;
  }

  /**
   * Returns the full span count, so the row always takes a whole grid row; with 3 spans it
   * occupies all 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }
}
