package com.zalmetix.slopes.ui.highlights;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;
import app.ui.decor.CardBindingHolder;
import stats.LogbookState;

/**
 * Epoxy model for the highlights banner. Equality and hash cover super's state plus type and
 * whether a click listener is set.
 */
public class HighlightsBannerItem_ extends HighlightsBannerItem implements GeneratedModel {
  public final void A(B_2 activityListenerFactory) {
    this.h = activityListenerFactory;
  }
  
  public final void B(Object obj) {
    super.bindHolder((CardBindingHolder) obj);
  }
  
  public final void G(y_2 altitudeSpan) {
    // The cast throws ClassCastException for any holder that is not a CardBindingHolder.
    CardBindingHolder cardBindingHolder = (CardBindingHolder) altitudeSpan;
  }
  
  public final void H(int pos, y_2 altitudeSpan) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) altitudeSpan;
  }
  
  public final void a(int position, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
    // a and b pass C the same position. Only the message differs, naming when the change happened.
    C(position, "The model was changed during the bind call.");
  }
  
  public final void b(int position, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
    C(position, "The model was changed between being added to the controller and being bound.");
  }
  
  public final void c(EpoxyController stormTreats) {
    stormTreats.addInternal(this);
    d(stormTreats);
  }
  
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof HighlightsBannerItem_) {
      if (super.equals(obj)) {
        HighlightsBannerItem_ highlightsBannerItem_ = (HighlightsBannerItem_) obj;
        LogbookState logbookState = this.type;
        if (logbookState == null) {
          if (highlightsBannerItem_.type != null) {
            return false;
          }
        } else if (!logbookState.equals(highlightsBannerItem_.type)) {
          return false;
        }
        // Listeners are compared only by presence, so two models with different non-null listeners
        // are equal. hashCode mirrors this by adding 1 or 0.
        if ((this.clickListener == null) != (highlightsBannerItem_.clickListener == null)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return false;
  }
  
  public final int hashCode() {
    // 28629151 is 31^5, and each later field is folded in with another factor of 31. Int overflow
    // wraps, which a hash tolerates. Keep fields in step with equals.
    int result = super.hashCode() * 28629151;
    LogbookState logbookState = this.type;
    // A null type adds 0, the same as a type whose hash is 0.
    return ((result + (logbookState != null ? logbookState.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0);
  }
  
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }
  
  public final String toString() {
    StringBuilder sb = new StringBuilder("HighlightsBannerItem_{type=");
    sb.append(this.type);
    sb.append(", clickListener=");
    sb.append(this.clickListener);
    sb.append("}");
    sb.append(super.toString());
    return sb.toString();
  }
  
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleTop, int visibleLeft, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
  }
  
  public final void x(int pos, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
  }
}
