package com.zalmetix.slopes.ui.epoxy;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder interface for the SpacerItem_ model. Every method returns the builder so calls can be
 * chained inside an Epoxy build block.
 */
@EpoxyBuildScope
public interface SpacerItemBuilder {
  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(long id);

  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(long id1, long id2);

  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(CharSequence key);

  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(CharSequence key1, CharSequence... keys);

  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(CharSequence key, long id);

  /**
   * Set a stable unique id for this model
   *
   */
  SpacerItemBuilder id(Number... ids);

  /**
   * Register a function that will be called when this model is bound to a view.
   *
   * @param listener The callback to make when binding
   */
  SpacerItemBuilder onBind(OnModelBoundListener<SpacerItem_, CardBindingHolder> listener);

  /**
   * Register a function that will be called when this model is unbound from a view.
   *
   * @param listener The callback to make when unbinding
   */
  SpacerItemBuilder onUnbind(OnModelUnboundListener<SpacerItem_, CardBindingHolder> listener);

  /**
   * Register a function that will be called when the model's visibility state has changed.
   *
   * @param listener The callback to make when the visibility changes
   */
  SpacerItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpacerItem_, CardBindingHolder> listener);

  /**
   * Register a function that will be called when the model's visibility has changed.
   *
   * @param listener The callback to make when the visibility changes
   */
  SpacerItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SpacerItem_, CardBindingHolder> listener);

  /**
   * Set a callback that decides the span size of this model.
   *
   * @param spanSizeOverride The callback that returns the span size
   */
  SpacerItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * There is no doc for height and the code does not show its unit. The value is passed on to
   * SpacerItem_ as given.
   */
  SpacerItemBuilder height(int height);

  /**
   * Sets the layout resource that the model inflates, instead of its default layout.
   */
  SpacerItemBuilder layout(int layoutRes);
}
