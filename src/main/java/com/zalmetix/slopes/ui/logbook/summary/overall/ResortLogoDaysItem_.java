/*
 * Builds the Epoxy model for a resort day-count card from a logo URL, a day count and a click
 * listener, each set through a chained setter that calls onMutation first. Adding it to a
 * controller records its hash. The pre- and post-bind hooks compare the current hash with that
 * record, so a setter call made after adding is flagged.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import android.view.View;
import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model of {@link ResortLogoDaysItem}: chained setters; equality over the logo and the day count
 * (the click listener counts only as set or not).
 */
public class ResortLogoDaysItem_ extends ResortLogoDaysItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash used by the two bind checks below.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Nullable, so a card with no logo URL is a valid state.
   */
  public ResortLogoDaysItem_ logoUrl(@Nullable String logoUrl) {
    onMutation();
    setLogoUrl(logoUrl);
    return this;
  }

  public ResortLogoDaysItem_ count(long count) {
    onMutation();
    setCount(count);
    return this;
  }

  public ResortLogoDaysItem_ clickListener(@Nullable View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  @Override
  public ResortLogoDaysItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ResortLogoDaysItem_)) return false;
    if (!super.equals(o)) return false;
    ResortLogoDaysItem_ that = (ResortLogoDaysItem_) o;
    // A null URL equals only another null one and hashes to 0.
    if (getLogoUrl() != null ? !getLogoUrl().equals(that.getLogoUrl()) : that.getLogoUrl() != null) return false;
    if (getCount() != that.getCount()) return false;
    // Listeners compare only by presence, so swapping one set listener for another leaves the
    // model equal and does not force a rebind.
    if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result;
    result = 31 * result + (getLogoUrl() != null ? getLogoUrl().hashCode() : 0);
    // XORs the count's high and low 32 bits; a count of 12 contributes 12.
    result = 31 * result + (int) (getCount() ^ (getCount() >>> 32));
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "ResortLogoDaysItem_{" +
        "logoUrl=" + getLogoUrl() +
        ", days=" + getCount() +
        "}" + super.toString();
  }
}
