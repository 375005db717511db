package com.zalmetix.slopes.ui.library;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;
import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for a library row. Every displayed field takes part in equality, while the two
 * listeners count only by presence.
 */
public class LibraryRowItem_ extends LibraryRowItem implements GeneratedModel {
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
    if (!(obj instanceof LibraryRowItem_)) {
      return false;
    }
    if (super.equals(obj)) {
      LibraryRowItem_ libraryRowItem_ = (LibraryRowItem_) obj;
      String str = this.id;
      if (str == null) {
        if (libraryRowItem_.id != null) {
          return false;
        }
      } else if (!str.equals(libraryRowItem_.id)) {
        return false;
      }
      // fallbackIconRes and tintColor are ints compared by value, so the same icon with a
      // different tint is a different model.
      if (this.fallbackIconRes != libraryRowItem_.fallbackIconRes || this.tintColor != libraryRowItem_.tintColor) {
        return false;
      }
      String str2 = this.title;
      if (str2 == null) {
        if (libraryRowItem_.title != null) {
          return false;
        }
      } else if (!str2.equals(libraryRowItem_.title)) {
        return false;
      }
      // description is a CharSequence, so equality follows its runtime type. A String never equals
      // a non-String CharSequence, even with the same characters.
      CharSequence charSequence = this.description;
      if (charSequence == null) {
        if (libraryRowItem_.description != null) {
          return false;
        }
      } else if (!charSequence.equals(libraryRowItem_.description)) {
        return false;
      }
      String str3 = this.label;
      if (str3 == null) {
        if (libraryRowItem_.label != null) {
          return false;
        }
      } else if (!str3.equals(libraryRowItem_.label)) {
        return false;
      }
      if (this.showBadge != libraryRowItem_.showBadge) {
        return false;
      }
      // checked and checkState are Boolean, so null, TRUE and FALSE are three distinct states, and
      // null is not equal to FALSE.
      Boolean bool = this.checked;
      if (bool == null) {
        if (libraryRowItem_.checked != null) {
          return false;
        }
      } else if (!bool.equals(libraryRowItem_.checked)) {
        return false;
      }
      Boolean bool2 = this.checkState;
      if (bool2 == null) {
        if (libraryRowItem_.checkState != null) {
          return false;
        }
      } else if (!bool2.equals(libraryRowItem_.checkState)) {
        return false;
      }
      if ((this.clickListener == null) != (libraryRowItem_.clickListener == null)) {
        return false;
      }
      // The long-click listener is compared last, by presence, matching the final +1 or +0 in
      // hashCode.
      return (this.longClickListener == null) == (libraryRowItem_.longClickListener == null);
    }
    return false;
  }
  
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    String str = this.id;
    // Fields are hashed in the same order equals checks them. A null String or Boolean adds 0. Any
    // field added to equals must be added here too.
    int icon = (((((result + (str != null ? str.hashCode() : 0)) * 31) + this.fallbackIconRes) * 31) + this.tintColor) * 31;
    String str2 = this.title;
    int title = (icon + (str2 != null ? str2.hashCode() : 0)) * 31;
    CharSequence charSequence = this.description;
    int subtitle = (title + (charSequence != null ? charSequence.hashCode() : 0)) * 31;
    String str3 = this.label;
    int count = ((subtitle + (str3 != null ? str3.hashCode() : 0)) * 31) + (this.showBadge ? 1 : 0);
    int i = count * 31;
    Boolean bool = this.checked;
    int hiddenOnMap = (i + (bool != null ? bool.hashCode() : 0)) * 31;
    Boolean bool2 = this.checkState;
    return ((((hiddenOnMap + (bool2 != null ? bool2.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0)) * 31) + (this.longClickListener != null ? 1 : 0);
  }
  
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }
  
  public final String toString() {
    // Log labels differ from field names: rowId is id, icon is fallbackIconRes, iconTint is
    // tintColor, subtitle is description, count is label, hiddenOnMap is showBadge. selected is
    // checked, and the checked label shows checkState.
    StringBuilder sb = new StringBuilder("LibraryRowItem_{rowId=");
    sb.append(this.id);
    sb.append(", icon=");
    sb.append(this.fallbackIconRes);
    sb.append(", iconTint=");
    sb.append(this.tintColor);
    sb.append(", title=");
    sb.append(this.title);
    sb.append(", subtitle=");
    sb.append(this.description);
    sb.append(", count=");
    sb.append(this.label);
    sb.append(", hiddenOnMap=");
    sb.append(this.showBadge);
    sb.append(", selected=");
    sb.append(this.checked);
    sb.append(", checked=");
    sb.append(this.checkState);
    sb.append(", clickListener=");
    sb.append(this.clickListener);
    sb.append(", longClickListener=");
    sb.append(this.longClickListener);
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
