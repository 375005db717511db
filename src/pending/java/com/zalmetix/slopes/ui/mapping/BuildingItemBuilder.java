/*
 * Declares the fluent setter surface of the building list model, so callers can configure a model
 * through this interface alone. Every method returns the builder, so calls chain. BuildingItem_
 * implements each one by returning itself.
 */
package com.zalmetix.slopes.ui.mapping;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.db.Mapping;
import com.zalmetix.slopes.db.Resort;
import com.zalmetix.slopes.db.vo.RenriVia;
import com.zalmetix.slopes.ui.epoxy.ViewBindingHolder;

import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

/**
 * Interface implemented by the generated {@link BuildingItem_}. This allows users
 * of this model to just use the builder methods instead of the whole concrete class.
 */
public interface BuildingItemBuilder {
  /**
   * The six id overloads give the model its identity from strings, longs or numbers; BuildingItem_
   * passes each straight to the base model's id method.
   */
  BuildingItemBuilder id(@Nullable CharSequence key);

  BuildingItemBuilder id(@Nullable CharSequence key, long identifier);

  BuildingItemBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  BuildingItemBuilder id(long id);

  BuildingItemBuilder id(long id1, long id2);

  BuildingItemBuilder id(@Nullable Number... ids);

  BuildingItemBuilder layout(@LayoutRes int layoutRes);

  BuildingItemBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The triple carries a Resort, a Mapping and a list of RenriVia.Node values together, so all
   * three are set and compared as one value.
   */
  BuildingItemBuilder mappingInfo(@NotNull Triple<Resort, Mapping, ? extends List<RenriVia.Node>> mappingInfo);

  BuildingItemBuilder building(@NotNull RenriVia.Building building);

  BuildingItemBuilder showResort(boolean showResort);

  /**
   * A plain click listener is stored as is. The overload below takes a model-aware listener and
   * stores it wrapped, and passing null to that overload clears the listener.
   */
  BuildingItemBuilder clickListener(@Nullable View.OnClickListener clickListener);

  BuildingItemBuilder clickListener(
      @Nullable OnModelClickListener<BuildingItem_, ViewBindingHolder> clickListener);

  BuildingItemBuilder onBind(
      OnModelBoundListener<BuildingItem_, ViewBindingHolder> onModelBoundListener);

  BuildingItemBuilder onUnbind(
      OnModelUnboundListener<BuildingItem_, ViewBindingHolder> onModelUnboundListener);

  BuildingItemBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityStateChangedListener);

  BuildingItemBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<BuildingItem_, ViewBindingHolder> onModelVisibilityChangedListener);
}
