package com.zalmetix.slopes.ui.library;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;
import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for a library section header. Equality covers style, title, expanded, highlighted
 * and click-listener presence.
 */
public class LibrarySectionHeaderItem_ extends LibrarySectionHeaderItem implements GeneratedModel {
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
  
  /**
   * t() runs before title is written, so keep that order. Returning this lets setter calls chain.
   */
  public final LibrarySectionHeaderItem_ setTitle(String title) {
    t();
    this.title = title;
    return this;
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
    if (obj instanceof LibrarySectionHeaderItem_) {
      if (super.equals(obj)) {
        LibrarySectionHeaderItem_ librarySectionHeaderItem_ = (LibrarySectionHeaderItem_) obj;
        // style uses a null-safe equals, where null matches only null.
        SectionHeaderStyle sectionHeaderStyle = this.style;
        if (sectionHeaderStyle == null) {
          if (librarySectionHeaderItem_.style != null) {
            return false;
          }
        } else if (!sectionHeaderStyle.equals(librarySectionHeaderItem_.style)) {
          return false;
        }
        String str = this.title;
        if (str == null) {
          if (librarySectionHeaderItem_.title != null) {
            return false;
          }
        } else if (!str.equals(librarySectionHeaderItem_.title)) {
          return false;
        }
        // expanded is a Boolean, so null and FALSE compare unequal, and both hash differently from
        // TRUE.
        Boolean bool = this.expanded;
        if (bool == null) {
          if (librarySectionHeaderItem_.expanded != null) {
            return false;
          }
        } else if (!bool.equals(librarySectionHeaderItem_.expanded)) {
          return false;
        }
        if (this.highlighted != librarySectionHeaderItem_.highlighted) {
          return false;
        }
        // The click listener counts only by presence, so changing one non-null listener for
        // another does not make the model unequal.
        if ((this.clickListener == null) != (librarySectionHeaderItem_.clickListener == null)) {
          return false;
        }
        return true;
      }
      return false;
    }
    return false;
  }
  
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    SectionHeaderStyle sectionHeaderStyle = this.style;
    // style is added before the first multiply by 31. With super hash h and null style and title,
    // the first steps give (h*28629151)*31.
    int topPadding = result + (sectionHeaderStyle != null ? sectionHeaderStyle.hashCode() : 0);
    String str = this.title;
    int title = (topPadding * 31) + (str != null ? str.hashCode() : 0);
    Boolean bool = this.expanded;
    return (((((title * 31) + (bool != null ? bool.hashCode() : 0)) * 31) + (this.highlighted ? 1 : 0)) * 31) + (this.clickListener != null ? 1 : 0);
  }
  
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }
  
  public final String toString() {
    // Log labels differ from field names: topPadding shows style, collapsed shows expanded, and
    // prominent shows highlighted.
    StringBuilder sb = new StringBuilder("LibrarySectionHeaderItem_{topPadding=");
    sb.append(this.style);
    sb.append(", title=");
    sb.append(this.title);
    sb.append(", collapsed=");
    sb.append(this.expanded);
    sb.append(", prominent=");
    sb.append(this.highlighted);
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
