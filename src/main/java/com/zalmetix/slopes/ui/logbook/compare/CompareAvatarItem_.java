package com.zalmetix.slopes.ui.logbook.compare;

import androidx.annotation.Nullable;
import app.db.Friend;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Model of {@link CompareAvatarItem}: chained setters (loading shows the spinner, alpha dims the
 * avatar); equality over loading, alpha and the friend (the click listener counts only as set or
 * not).
 */
public class CompareAvatarItem_ extends CompareAvatarItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public CompareAvatarItem_ friend(Friend friend) {
    onMutation();
    setFriend(friend);
    return this;
  }

  public CompareAvatarItem_ loading(boolean loading) {
    onMutation();
    setShowBadge(loading);
    return this;
  }

  public CompareAvatarItem_ alpha(float imageAlpha) {
    onMutation();
    setAlpha(imageAlpha);
    return this;
  }

  public CompareAvatarItem_ onClickListener(@Nullable OnModelClickListener<CompareAvatarItem_, CardBindingHolder> listener) {
    onMutation();
    setClickListener(listener == null ? null : new WrappedEpoxyModelClickListener<>(listener));
    return this;
  }

  @Override
  public CompareAvatarItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CompareAvatarItem_)) return false;
    if (!super.equals(o)) return false;
    CompareAvatarItem_ that = (CompareAvatarItem_) o;
    if (getShowBadge() != that.getShowBadge()) {
      return false;
    }
    if (Float.compare(that.getAlpha(), getAlpha()) != 0) {
      return false;
    }
    if (friend != null ? !friend.equals(that.friend) : that.friend != null) {
      return false;
    }
    if ((getClickListener() == null) != (that.getClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 28629151 * super.hashCode();
    result = 31 * result + (getShowBadge() ? 1 : 0);
    result = 31 * result + (getAlpha() != 0.0f ? Float.floatToIntBits(getAlpha()) : 0);
    result = 31 * result + (friend != null ? friend.hashCode() : 0);
    result = 31 * result + (getClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "CompareAvatarItem_{loading=" + getShowBadge() + ", imageAlpha=" + getAlpha()
        + ", friend=" + friend + ", clickListener=" + getClickListener() + "}" + super.toString();
  }
}
