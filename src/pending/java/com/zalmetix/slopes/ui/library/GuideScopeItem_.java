/*
 * Defines a guide scope model as a final subclass API of GuideScopeItem: adding itself to an Epoxy
 * controller, binding through the superclass with a CardBindingHolder, and the equality, hashing
 * and printing of its state. equals and hashCode use filled and visible by value and scope only by
 * whether it is set, on top of the superclass result.
 */
package com.zalmetix.slopes.ui.library;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;
import app.ui.decor.CardBindingHolder;

public class GuideScopeItem_ extends GuideScopeItem implements GeneratedModel {
  public final void A(B_2 activityListenerFactory) {
    this.h = activityListenerFactory;
  }
  
  public final void B(Object obj) {
    // The holder is cast to CardBindingHolder before the superclass bindHolder; any other type
    // throws ClassCastException.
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
    C(position, "The model was changed during the bind call.");
  }
  
  public final void b(int position, Object obj) {
    CardBindingHolder cardBindingHolder = (CardBindingHolder) obj;
    C(position, "The model was changed between being added to the controller and being bound.");
  }
  
  public final void c(EpoxyController stormTreats) {
    // The model is passed to the controller's addInternal before d runs on that same controller.
    stormTreats.addInternal(this);
    d(stormTreats);
  }
  
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof GuideScopeItem_) {
      if (super.equals(obj)) {
        GuideScopeItem_ guideScopeItem_ = (GuideScopeItem_) obj;
        // filled and visible must match exactly, while scope counts only as null or non-null, so
        // two different non-null scopes still compare equal.
        if (this.filled != guideScopeItem_.filled || this.visible != guideScopeItem_.visible) {
          return false;
        }
        if ((this.scope == null) != (guideScopeItem_.scope == null)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return false;
  }
  
  public final int hashCode() {
    // Uses the same three fields as equals, with scope as 1 or 0, so equal models always hash
    // alike.
    return (((((super.hashCode() * 28629151) + (this.filled ? 1 : 0)) * 31) + (this.visible ? 1 : 0)) * 31) + (this.scope != null ? 1 : 0);
  }
  
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }
  
  public final String toString() {
    StringBuilder sb = new StringBuilder("GuideScopeItem_{libraryScope=");
    sb.append(this.filled);
    sb.append(", showsLibraryBadge=");
    sb.append(this.visible);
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
