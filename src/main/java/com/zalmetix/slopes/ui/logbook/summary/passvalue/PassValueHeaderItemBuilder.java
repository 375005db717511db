/*
 * Declares a chainable builder for the pass-value section header row, which carries a title, a
 * filter title and a filter click handler. As in the sibling builders, every setter returns the
 * builder itself, and the id, layout, lifecycle and span setters follow the same pattern.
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
public interface PassValueHeaderItemBuilder {

  PassValueHeaderItemBuilder id(long id);

  PassValueHeaderItemBuilder id(Number... ids);

  PassValueHeaderItemBuilder id(long id1, long id2);

  PassValueHeaderItemBuilder id(CharSequence key);

  PassValueHeaderItemBuilder id(CharSequence key, long id);

  PassValueHeaderItemBuilder id(CharSequence key, CharSequence... otherKeys);

  PassValueHeaderItemBuilder layout(int layoutRes);

  PassValueHeaderItemBuilder onBind(OnModelBoundListener<PassValueHeaderItem_, CardBindingHolder> listener);

  PassValueHeaderItemBuilder onUnbind(OnModelUnboundListener<PassValueHeaderItem_, CardBindingHolder> listener);

  PassValueHeaderItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PassValueHeaderItem_, CardBindingHolder> listener);

  PassValueHeaderItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PassValueHeaderItem_, CardBindingHolder> listener);

  /**
   * Takes a CharSequence rather than a String, so styled or spanned text can be passed through
   * unchanged.
   */
  PassValueHeaderItemBuilder title(CharSequence title);

  PassValueHeaderItemBuilder filterTitle(CharSequence filterTitle);

  /**
   * Gives the tap on the filter label a handler; the model-aware form also receives the header
   * model and holder, while the overload below takes a plain View listener.
   */
  PassValueHeaderItemBuilder filterClickListener(OnModelClickListener<PassValueHeaderItem_, CardBindingHolder> filterClickListener);

  PassValueHeaderItemBuilder filterClickListener(View.OnClickListener filterClickListener);

  PassValueHeaderItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
