package com.zalmetix.slopes.ui.resorts;

import binding.ResortCardModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import common.ModelHolder;

/**
 * Epoxy model for the emergency call card; equality uses both the displayed and the cleaned phone
 * number, plus whether a click listener is set.
 */
public class ResortEmergencyCallItem_ extends ResortEmergencyCallItem implements GeneratedModel {
   @Override
   public final void G(EpoxyHolder holder) {
      ResortCardModel dataBindingHolder = (ResortCardModel)holder;
   }

   @Override
   public final void H(int position, EpoxyHolder holder) {
      ResortCardModel dataBindingHolder = (ResortCardModel)holder;
   }

   @Override
   public final void B(Object holder) {
      super.K((ResortCardModel)holder);
   }

   @Override
   public final void c(EpoxyController controller) {
      controller.addInternal(this);
      this.d(controller);
   }

   @Override
   public final void a(int position, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
      // Fails via C with this message if the model was mutated while it was being bound.
      this.C(position, "The model was changed during the bind call.");
   }

   @Override
   public final void b(int position, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
      // Fails via C if the model was mutated after being added to the controller but before
      // binding.
      this.C(position, "The model was changed between being added to the controller and being bound.");
   }

   @Override
   public final void setModelHolder(ModelHolder modelHolder) {
      this.modelHolder = modelHolder;
   }

   @Override
   public final boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof ResortEmergencyCallItem_)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         ResortEmergencyCallItem_ that = (ResortEmergencyCallItem_)o;
         if(this.phoneNumber != null) {
            if(!this.phoneNumber.equals(that.phoneNumber)) {
               return false;
            }
         } else if(that.phoneNumber != null) {
            return false;
         }

         if(this.phoneCleanNumber != null) {
            if(!this.phoneCleanNumber.equals(that.phoneCleanNumber)) {
               return false;
            }
         } else if(that.phoneCleanNumber != null) {
            return false;
         }

         // A different listener instance alone never makes two models unequal; only set versus
         // unset matters.
         if((this.clickListener == null) != (that.clickListener == null)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = super.hashCode();
      // Starts with 31 to the fourth power so the chain lines up with the parent hash; each later
      // field multiplies by 31 again.
      result = 28629151 * result + (this.phoneNumber != null?this.phoneNumber.hashCode():0);
      result = 31 * result + (this.phoneCleanNumber != null?this.phoneCleanNumber.hashCode():0);
      result = 31 * result + (this.clickListener != null?1:0);
      return result;
   }

   @Override
   public final String toString() {
      return "ResortEmergencyCallItem_{phoneNumber=" + this.phoneNumber + ", phoneCleanNumber=" + this.phoneCleanNumber + ", clickListener=" + this.clickListener + "}" + super.toString();
   }

   @Override
   public final EpoxyModel o(long id) {
      super.o(id);
      return this;
   }

   @Override
   public final void x(int position, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
   }

   @Override
   public final void w(float totalEpoxyHorizontalScroll, float totalEpoxyVerticalScroll, int position, int currentRelativeScroll, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
   }
}
