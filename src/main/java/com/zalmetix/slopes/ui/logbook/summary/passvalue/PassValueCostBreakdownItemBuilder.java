/*
 * Declares a chainable builder for a card row that shows a pass-value cost breakdown, where every
 * setter returns the same builder so calls can be strung together. The id overloads give the row
 * its identity, and the listener setters attach bind, unbind and visibility callbacks that receive
 * the row model and its CardBindingHolder. The remaining setters carry the sport type, the cost
 * and duration figures, an image resource and the edit-cost handler that the row displays.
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
import com.zalmetix.slopes.vo.SportType;

@EpoxyBuildScope
public interface PassValueCostBreakdownItemBuilder {

  PassValueCostBreakdownItemBuilder id(long id);

  /**
   * The varargs and two-part overloads fold several values into one id, so a row keyed by a
   * composite such as a label plus a number can stay distinct and stable across list rebuilds.
   */
  PassValueCostBreakdownItemBuilder id(Number... ids);

  PassValueCostBreakdownItemBuilder id(long id1, long id2);

  PassValueCostBreakdownItemBuilder id(CharSequence key);

  PassValueCostBreakdownItemBuilder id(CharSequence key, long id);

  PassValueCostBreakdownItemBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Replaces the row's default layout resource with the one given.
   */
  PassValueCostBreakdownItemBuilder layout(int layoutRes);

  PassValueCostBreakdownItemBuilder onBind(OnModelBoundListener<PassValueCostBreakdownItem_, CardBindingHolder> listener);

  PassValueCostBreakdownItemBuilder onUnbind(OnModelUnboundListener<PassValueCostBreakdownItem_, CardBindingHolder> listener);

  PassValueCostBreakdownItemBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> listener);

  PassValueCostBreakdownItemBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> listener);

  PassValueCostBreakdownItemBuilder sportType(SportType sportType);

  /**
   * Costs and durations are bare doubles, and the builder imposes no range, unit or currency, so
   * the caller must keep them consistent with each other.
   */
  PassValueCostBreakdownItemBuilder liftCost(double liftCost);

  PassValueCostBreakdownItemBuilder liftDuration(double liftDuration);

  PassValueCostBreakdownItemBuilder runDuration(double runDuration);

  PassValueCostBreakdownItemBuilder runCost(double runCost);

  PassValueCostBreakdownItemBuilder otherDuration(double otherDuration);

  PassValueCostBreakdownItemBuilder otherCost(double otherCost);

  PassValueCostBreakdownItemBuilder cost(double cost);

  PassValueCostBreakdownItemBuilder costPerHour(double costPerHour);

  PassValueCostBreakdownItemBuilder costPerDay(double costPerDay);

  PassValueCostBreakdownItemBuilder costPerRun(double costPerRun);

  PassValueCostBreakdownItemBuilder runImageRes(int runImageRes);

  /**
   * This overload hands the click both the row model and its holder, while the
   * View.OnClickListener overload below receives only the clicked view.
   */
  PassValueCostBreakdownItemBuilder editCostClickListener(OnModelClickListener<PassValueCostBreakdownItem_, CardBindingHolder> editCostClickListener);

  PassValueCostBreakdownItemBuilder editCostClickListener(View.OnClickListener editCostClickListener);

  /**
   * Lets the caller choose how many grid columns the row spans instead of using the default.
   */
  PassValueCostBreakdownItemBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
