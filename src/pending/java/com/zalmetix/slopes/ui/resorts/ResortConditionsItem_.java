package com.zalmetix.slopes.ui.resorts;

import binding.ResortCardModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import common.ModelHolder;
import data.ResortRecord;

/**
 * Epoxy model for the resort conditions card; besides display fields it carries an optional
 * navigation target used to track which resort card is focused on screen.
 */
public class ResortConditionsItem_ extends ResortConditionsItem implements GeneratedModel {
   /**
    * Stays null unless set, in which case visibility callbacks do nothing.
    */
   public ResortNavigationTarget navigationTarget_Resort = null;

   @Override
   public final void G(EpoxyHolder holder) {
      ResortCardModel dataBindingHolder = (ResortCardModel)holder;
   }

   @Override
   public final void H(int visibilityState, EpoxyHolder holder) {
      ResortCardModel dataBindingHolder = (ResortCardModel)holder;
      ResortNavigationTarget navigationTarget = this.navigationTarget_Resort;
      if(navigationTarget != null) {
         ResortFragment fragment = navigationTarget.fragment;
         ResortRecord resort = navigationTarget.resort;
         // 2 is Epoxy's focused-visible state
         if(visibilityState == 2) {
            ResortViewModel viewModel = fragment.getViewModel();
            String resortId = resort.id;
            // Reports this card's resort id as the focused resort; assumes fragment and resort in
            // the target are non-null.
            viewModel.setState(new FocusedResortUpdate(viewModel, resortId));
         }
      }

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
      } else if(!(o instanceof ResortConditionsItem_)) {
         return false;
      } else if(!super.equals(o)) {
         return false;
      } else {
         ResortConditionsItem_ that = (ResortConditionsItem_)o;
         // Listener-like fields compare only by whether they are set, so replacing one listener
         // with another does not count as a change and does not trigger a rebind.
         if((this.navigationTarget_Resort == null) != (that.navigationTarget_Resort == null)) {
            return false;
         } else {
            if(this.resortName != null) {
               if(!this.resortName.equals(that.resortName)) {
                  return false;
               }
            } else if(that.resortName != null) {
               return false;
            }

            // Passes this block when difficultyModel values match or both are null; otherwise
            // falls through to return false.
            label95: {
               if(this.difficultyModel != null) {
                  if(this.difficultyModel.equals(that.difficultyModel)) {
                     break label95;
                  }
               } else if(that.difficultyModel == null) {
                  break label95;
               }

               return false;
            }

            if(this.hasNavigation != that.hasNavigation) {
               return false;
            } else {
               if(this.runStatus != null) {
                  if(!this.runStatus.equals(that.runStatus)) {
                     return false;
                  }
               } else if(that.runStatus != null) {
                  return false;
               }

               if(this.liftStatus != null) {
                  if(!this.liftStatus.equals(that.liftStatus)) {
                     return false;
                  }
               } else if(that.liftStatus != null) {
                  return false;
               }

               if(this.conditions != null) {
                  if(!this.conditions.equals(that.conditions)) {
                     return false;
                  }
               } else if(that.conditions != null) {
                  return false;
               }

               if((this.aboutDataClickListener == null) != (that.aboutDataClickListener == null)) {
                  return false;
               } else {
                  if(this.metricType != null) {
                     if(!this.metricType.equals(that.metricType)) {
                        return false;
                     }
                  } else if(that.metricType != null) {
                     return false;
                  }

                  if(this.forecastIsAccuWeather != that.forecastIsAccuWeather) {
                     return false;
                  } else {
                     if(this.forecast != null) {
                        if(!this.forecast.equals(that.forecast)) {
                           return false;
                        }
                     } else if(that.forecast != null) {
                        return false;
                     }

                     // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                     // matching the bit-based hash below.
                     if(Double.compare(that.forecastDepthSummary, this.forecastDepthSummary) != 0) {
                        return false;
                     } else {
                        if((this.openForecastDetailsClickListener == null) != (that.openForecastDetailsClickListener == null)) {
                           return false;
                        }

                        return true;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = super.hashCode();
      // 29791 is 31 cubed, the same multiplier chain as the other generated models.
      result = 29791 * result + (this.navigationTarget_Resort != null?1:0);
      result = 961 * result + (this.resortName != null?this.resortName.hashCode():0);
      result = 31 * result + (this.difficultyModel != null?this.difficultyModel.hashCode():0);
      result = 31 * result + (this.hasNavigation?1:0);
      result = 31 * result + (this.runStatus != null?this.runStatus.hashCode():0);
      result = 31 * result + (this.liftStatus != null?this.liftStatus.hashCode():0);
      result = 31 * result + (this.conditions != null?this.conditions.hashCode():0);
      // Hashes only presence of the listener, consistent with equals ignoring its identity.
      result = 31 * result + (this.aboutDataClickListener != null?1:0);
      result = 31 * result + (this.metricType != null?this.metricType.hashCode():0);
      result = 31 * result + (this.forecastIsAccuWeather?1:0);
      result = 31 * result + (this.forecast != null?this.forecast.hashCode():0);
      long forecastDepthSummaryTemp = Double.doubleToLongBits(this.forecastDepthSummary);
      // Folds the 64-bit double bits into an int by XORing the high and low halves, as
      // Double.hashCode does.
      result = 31 * result + (int)(forecastDepthSummaryTemp ^ forecastDepthSummaryTemp >>> 32);
      result = 31 * result + (this.openForecastDetailsClickListener != null?1:0);
      return result;
   }

   @Override
   public final String toString() {
      return "ResortConditionsItem_{resortName=" + this.resortName + ", difficultyModel=" + this.difficultyModel + ", hasNavigation=" + this.hasNavigation + ", runStatus=" + this.runStatus + ", liftStatus=" + this.liftStatus + ", conditions=" + this.conditions + ", aboutDataClickListener=" + this.aboutDataClickListener + ", metricType=" + this.metricType + ", forecastIsAccuWeather=" + this.forecastIsAccuWeather + ", forecast=" + this.forecast + ", forecastDepthSummary=" + this.forecastDepthSummary + ", openForecastDetailsClickListener=" + this.openForecastDetailsClickListener + "}" + super.toString();
   }

   @Override
   public final EpoxyModel o(long id) {
      super.o(id);
      return this;
   }

   @Override
   public final void x(int visibilityState, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
      ResortNavigationTarget navigationTarget = this.navigationTarget_Resort;
      if(navigationTarget != null) {
         ResortFragment fragment = navigationTarget.fragment;
         ResortRecord resort = navigationTarget.resort;
         // 2 is Epoxy's focused-visible state
         if(visibilityState == 2) {
            ResortViewModel viewModel = fragment.getViewModel();
            String resortId = resort.id;
            viewModel.setState(new FocusedResortUpdate(viewModel, resortId));
         }
      }

   }

   @Override
   public final void w(float totalEpoxyHorizontalScroll, float totalEpoxyVerticalScroll, int position, int currentRelativeScroll, Object object) {
      ResortCardModel dataBindingHolder = (ResortCardModel)object;
   }
}
