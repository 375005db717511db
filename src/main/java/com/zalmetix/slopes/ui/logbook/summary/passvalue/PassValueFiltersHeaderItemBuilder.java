/*
 * Declares a chainable builder for the header row of the pass-value filters, where every setter
 * returns the same builder for fluent use. Identity, layout and lifecycle setters match those of
 * the other row builders in this package. What sets this row apart is its pair of click handlers,
 * one to reset the filters and one to deselect every filter, each of which can be given in two
 * forms.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import app.ui.decor.CardBindingHolder;

@EpoxyBuildScope
public interface PassValueFiltersHeaderItemBuilder {

  PassValueFiltersHeaderItemBuilder id(long id);

  PassValueFiltersHeaderItemBuilder id(Number... ids);

  PassValueFiltersHeaderItemBuilder id(long id1, long id2);

  PassValueFiltersHeaderItemBuilder id(CharSequence key);

  PassValueFiltersHeaderItemBuilder id(CharSequence key, long id);

  PassValueFiltersHeaderItemBuilder id(CharSequence key, CharSequence... otherKeys);

  PassValueFiltersHeaderItemBuilder layout(int layoutRes);

  PassValueFiltersHeaderItemBuilder onBind(OnModelBoundListener<PassValueFiltersHeaderItem_, CardBindingHolder> listener);

  PassValueFiltersHeaderItemBuilder onUnbind(OnModelUnboundListener<PassValueFiltersHeaderItem_, CardBindingHolder> listener);

  PassValueFiltersHeaderItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PassValueFiltersHeaderItem_, CardBindingHolder> listener);

  PassValueFiltersHeaderItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PassValueFiltersHeaderItem_, CardBindingHolder> listener);

  /**
   * The model-aware form passes the header model and its CardBindingHolder to the callback, which
   * suits a handler that needs the row's data.
   */
  PassValueFiltersHeaderItemBuilder resetClickListener(OnModelClickListener<PassValueFiltersHeaderItem_, CardBindingHolder> resetClickListener);

  /**
   * The plain View form suits a handler that only needs to know the reset was tapped.
   */
  PassValueFiltersHeaderItemBuilder resetClickListener(View.OnClickListener resetClickListener);

  /**
   * Deselect-all gets its own handler, separate from reset, so the two buttons can be wired to
   * different actions.
   */
  PassValueFiltersHeaderItemBuilder deselectAllClickListener(OnModelClickListener<PassValueFiltersHeaderItem_, CardBindingHolder> deselectAllClickListener);

  PassValueFiltersHeaderItemBuilder deselectAllClickListener(View.OnClickListener deselectAllClickListener);

  PassValueFiltersHeaderItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
