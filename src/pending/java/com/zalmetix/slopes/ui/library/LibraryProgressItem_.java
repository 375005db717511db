package com.zalmetix.slopes.ui.library;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;
import app.ui.decor.CardBindingHolder;

/**
 * Has no fields of its own, so equals and hashCode depend entirely on super.
 */
public class LibraryProgressItem_ extends LibraryProgressItem implements GeneratedModel {
  public final void A(B_2 activityListenerFactory) {
    this.h = activityListenerFactory;
  }
  
  public final void B(Object obj) {
    super.bindHolder((CardBindingHolder) obj);
  }
  
  public final void G(y_2 altitudeSpan) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) altitudeSpan;
  }
  
  public final void H(int pos, y_2 altitudeSpan) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) altitudeSpan;
  }
  
  public final void a(int position, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
    // C gets the position and a message saying the change happened during bind.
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
    // instanceof also admits subclasses of LibraryProgressItem_.
    if (!(obj instanceof LibraryProgressItem_)) {
      return false;
    }
    if (super.equals(obj)) {
      return true;
    }
    return false;
  }
  
  public final int hashCode() {
    // 923521 is 31^4, and the +0 adds nothing. With a super hash of 2, the result is 1847042.
    return (super.hashCode() * 923521) + 0;
  }
  
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }
  
  public final String toString() {
    StringBuilder sb = new StringBuilder("LibraryProgressItem_{}");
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
