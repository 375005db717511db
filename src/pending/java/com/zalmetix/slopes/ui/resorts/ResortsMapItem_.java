package com.zalmetix.slopes.ui.resorts;

import binding.ResortCardModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import common.ModelHolder;

/**
 * Epoxy map card model with no fields of its own, so equality and hash come entirely from the
 * parent.
 */
public class ResortsMapItem_ extends ResortsMapItem implements GeneratedModel {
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
      if(o == this) {
         return true;
      } else if(!(o instanceof ResortsMapItem_)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         // No own fields remain to compare once the parent agrees.
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // 923521 is 31 to the fourth power; with no fields, this only scales the parent hash.
      return super.hashCode() * 923521;
   }

   @Override
   public final String toString() {
      return "ResortsMapItem_{}" + super.toString();
   }

   @Override
   public final EpoxyModel o(long id) {
      // Delegates id setting to the parent and returns this so calls can be chained on the
      // generated type.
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
