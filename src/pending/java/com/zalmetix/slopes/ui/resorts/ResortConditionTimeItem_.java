package com.zalmetix.slopes.ui.resorts;

import binding.ResortCardModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import common.ModelHolder;

/**
 * Epoxy model for the resort condition-time card, bound through a ResortCardModel holder; equality
 * covers resortName, conditions and compareConditions so the controller can tell when the card
 * must be rebound.
 */
public class ResortConditionTimeItem_ extends ResortConditionTimeItem implements GeneratedModel {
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
      // Casts the untyped holder to ResortCardModel before passing it to the parent; any other
      // holder type throws ClassCastException here.
      super.K((ResortCardModel)holder);
   }

   @Override
   public final void c(EpoxyController controller) {
      // Registers this model with the controller first, then calls d so the controller link is in
      // place before anything else runs.
      controller.addInternal(this);
      this.d(controller);
   }

   @Override
   public final void a(int position, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
      // Called after binding; C compares the model against its state at bind time and fails with
      // this message if a property changed mid-bind.
      this.C(position, "The model was changed during the bind call.");
   }

   @Override
   public final void b(int position, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
      this.C(position, "The model was changed between being added to the controller and being bound.");
   }

   @Override
   public final void setModelHolder(ModelHolder modelHolder) {
      this.modelHolder = modelHolder;
   }

   @Override
   public final boolean equals(Object o) {
      // Fields are compared null-safely, so two models with null resortName are equal but null and
      // non-null are not.
      if(o == this) {
         return true;
      } else if(!(o instanceof ResortConditionTimeItem_)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         ResortConditionTimeItem_ that = (ResortConditionTimeItem_)o;
         if(this.resortName != null) {
            if(!this.resortName.equals(that.resortName)) {
               return false;
            }
         } else if(that.resortName != null) {
            return false;
         }

         if(this.conditions != null) {
            if(!this.conditions.equals(that.conditions)) {
               return false;
            }
         } else if(that.conditions != null) {
            return false;
         }

         if(this.compareConditions != null) {
            if(!this.compareConditions.equals(that.compareConditions)) {
               return false;
            }
         } else if(that.compareConditions != null) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = super.hashCode();
      // 28629151 is 31 to the fourth power, keeping the multiplier pattern of the parent hash;
      // each later field adds one more factor of 31.
      result = 28629151 * result + (this.resortName != null?this.resortName.hashCode():0);
      result = 31 * result + (this.conditions != null?this.conditions.hashCode():0);
      result = 31 * result + (this.compareConditions != null?this.compareConditions.hashCode():0);
      return result;
   }

   @Override
   public final String toString() {
      return "ResortConditionTimeItem_{resortName=" + this.resortName + ", conditions=" + this.conditions + ", compareConditions=" + this.compareConditions + "}" + super.toString();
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
