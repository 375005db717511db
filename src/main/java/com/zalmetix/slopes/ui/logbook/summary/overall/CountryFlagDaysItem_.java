/*
 * Builds and checks the Epoxy model for a country day-count card. The summary sets the country
 * code, day count and click listener through chained setters and then adds the model to a
 * controller, which records its hash. Before and after each bind, the current hash is compared
 * with that record. That is why every setter calls onMutation first, and why equals and hashCode
 * must cover the same bound fields.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import android.view.View;
import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model of {@link CountryFlagDaysItem} in the served Epoxy form: chained setters; equals and
 * hashCode cover the bound fields so a changed value yields an unequal model and is rebound.
 */
public class CountryFlagDaysItem_ extends CountryFlagDaysItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the hash taken now for the pre- and post-bind checks, so a field left out of hashCode
    // is never checked.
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

  public CountryFlagDaysItem_ countryCode(String countryCode) {
    onMutation();
    // A null code is kept as is; equals treats two nulls as equal and hashCode gives it 0.
    this.countryCode = countryCode;
    return this;
  }

  public CountryFlagDaysItem_ count(long count) {
    onMutation();
    setCount(count);
    return this;
  }

  public CountryFlagDaysItem_ clickListener(@Nullable View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  @Override
  public CountryFlagDaysItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CountryFlagDaysItem_)) return false;
    if (!super.equals(o)) return false;
    CountryFlagDaysItem_ that = (CountryFlagDaysItem_) o;
    if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) return false;
    if (getCount() != that.getCount()) return false;
    // Only whether a listener is set counts, so a new listener object on each rebuild does not
    // make the model look changed.
    if ((getClickListener() == null) != (that.getClickListener() == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result;
    result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
    // Folds the long into an int by XORing its halves: a count of 5 gives 5, and 4294967296 (2^32)
    // gives 1.
    result = 31 * result + (int) (getCount() ^ (getCount() >>> 32));
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "CountryFlagDaysItem_{" +
        "countryCode=" + countryCode +
        ", days=" + getCount() +
        "}" + super.toString();
  }
}
