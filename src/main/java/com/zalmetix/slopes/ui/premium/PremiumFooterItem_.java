/*
 * Backs a footer card in an Epoxy list with four links: FAQ, restore purchases, terms and privacy.
 * Each link has its own click listener in an inherited field. Each listener has two setters, one
 * that wraps a model-aware listener and one that takes an existing wrapper, plus a getter that
 * casts back to the wrapper type. Setters call onMutation first. The debug checks compare hashCode
 * between add and bind, and hashCode counts each listener only as present or absent, so the
 * listeners must be set before addTo.
 */
package com.zalmetix.slopes.ui.premium;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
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

/**
 * Model of {@link PremiumFooterItem}: chained setters over its attributes, the bind and visibility listeners, and
 * equality over the attributes (a click listener counts only as set or not).
 */
public class PremiumFooterItem_ extends PremiumFooterItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional lifecycle listeners. Each one is called only from its hook.
   */
  private OnModelBoundListener<PremiumFooterItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PremiumFooterItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PremiumFooterItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PremiumFooterItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first, then the state is recorded for the two bind checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if a listener was set or cleared between addTo and this bind, since that flips a
    // presence bit in hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so setting a link listener inside it is reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public PremiumFooterItem_ onBind(OnModelBoundListener<PremiumFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The superclass releases the view before the unbound listener runs.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public PremiumFooterItem_ onUnbind(OnModelUnboundListener<PremiumFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener sees the new state before the superclass does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public PremiumFooterItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PremiumFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The listener gets the visible sizes before the superclass handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public PremiumFooterItem_ onVisibilityChanged(OnModelVisibilityChangedListener<PremiumFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public PremiumFooterItem_ faqClickListener(final OnModelClickListener<PremiumFooterItem_, CardBindingHolder> faqClickListener) {
    onMutation();
    // A null argument stores null. Otherwise the listener is wrapped so that a click reaches it
    // with this model and its holder.
    this.faqClickListener = faqClickListener == null ? null : new WrappedEpoxyModelClickListener<>(faqClickListener);
    return this;
  }

  public PremiumFooterItem_ faqClickListener(WrappedEpoxyModelClickListener<?, ?> faqClickListener) {
    onMutation();
    // Stored without a second wrap.
    this.faqClickListener = faqClickListener;
    return this;
  }

  /**
   * The cast matches both setters, which store only the wrapper type or null.
   */
  public WrappedEpoxyModelClickListener<?, ?> faqClickListener() {
    return (WrappedEpoxyModelClickListener) faqClickListener;
  }

  public PremiumFooterItem_ restorePurchasesClickListener(final OnModelClickListener<PremiumFooterItem_, CardBindingHolder> restorePurchasesClickListener) {
    onMutation();
    // Same null and wrapping rule as the FAQ listener; the terms and privacy setters below follow
    // it too.
    this.restorePurchasesClickListener = restorePurchasesClickListener == null ? null : new WrappedEpoxyModelClickListener<>(restorePurchasesClickListener);
    return this;
  }

  public PremiumFooterItem_ restorePurchasesClickListener(WrappedEpoxyModelClickListener<?, ?> restorePurchasesClickListener) {
    onMutation();
    this.restorePurchasesClickListener = restorePurchasesClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> restorePurchasesClickListener() {
    return (WrappedEpoxyModelClickListener) restorePurchasesClickListener;
  }

  public PremiumFooterItem_ termsClickListener(final OnModelClickListener<PremiumFooterItem_, CardBindingHolder> termsClickListener) {
    onMutation();
    this.termsClickListener = termsClickListener == null ? null : new WrappedEpoxyModelClickListener<>(termsClickListener);
    return this;
  }

  public PremiumFooterItem_ termsClickListener(WrappedEpoxyModelClickListener<?, ?> termsClickListener) {
    onMutation();
    this.termsClickListener = termsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> termsClickListener() {
    return (WrappedEpoxyModelClickListener) termsClickListener;
  }

  public PremiumFooterItem_ privacyClickListener(final OnModelClickListener<PremiumFooterItem_, CardBindingHolder> privacyClickListener) {
    onMutation();
    this.privacyClickListener = privacyClickListener == null ? null : new WrappedEpoxyModelClickListener<>(privacyClickListener);
    return this;
  }

  public PremiumFooterItem_ privacyClickListener(WrappedEpoxyModelClickListener<?, ?> privacyClickListener) {
    onMutation();
    this.privacyClickListener = privacyClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> privacyClickListener() {
    return (WrappedEpoxyModelClickListener) privacyClickListener;
  }

  /**
   * Each id overload returns this with the subclass type so the chain can go on to the link
   * setters.
   */
  @Override
  public PremiumFooterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PremiumFooterItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PremiumFooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PremiumFooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PremiumFooterItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PremiumFooterItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PremiumFooterItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PremiumFooterItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PremiumFooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PremiumFooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PremiumFooterItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public PremiumFooterItem_ reset() {
    // Clears all eight listeners before the superclass reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.faqClickListener = null;
    this.restorePurchasesClickListener = null;
    this.termsClickListener = null;
    this.privacyClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PremiumFooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumFooterItem_ that = (PremiumFooterItem_) o;
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    // Swapping one link listener for another non-null one leaves the models equal, so a diff that
    // goes by equals does not rebind for that change alone.
    if (((faqClickListener == null) != (that.faqClickListener == null))) {
      return false;
    }
    if (((restorePurchasesClickListener == null) != (that.restorePurchasesClickListener == null))) {
      return false;
    }
    if (((termsClickListener == null) != (that.termsClickListener == null))) {
      return false;
    }
    if (((privacyClickListener == null) != (that.privacyClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Eight presence bits follow the superclass hash. For example, a super hash of 0 with only the
    // privacy listener set gives 1, and with only the FAQ listener set gives 31^3 = 29791.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (faqClickListener != null ? 1 : 0);
    _result = 31 * _result + (restorePurchasesClickListener != null ? 1 : 0);
    _result = 31 * _result + (termsClickListener != null ? 1 : 0);
    _result = 31 * _result + (privacyClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the four link listeners, then appends the superclass text.
    return "PremiumFooterItem_{" +
        "faqClickListener=" + faqClickListener +
        ", " + "restorePurchasesClickListener=" + restorePurchasesClickListener +
        ", " + "termsClickListener=" + termsClickListener +
        ", " + "privacyClickListener=" + privacyClickListener +
        "}" + super.toString();
  }
}
