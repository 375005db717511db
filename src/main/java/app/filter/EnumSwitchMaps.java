package app.filter;

/**
 * Ordinal-to-case tables for switches over Amenity and Shop (FilterOption's). Only TOILETS and SPORT
 * map to 1, and every other ordinal stays 0.
 */
public abstract class EnumSwitchMaps {
   public static final int[] $SwitchMap$app$resort$model$FeatureType;
   public static final int[] $SwitchMap$app$resort$model$ActivityType;

   static {
      int[] featureTypes = new int[app.resort.model.Amenity.values().length];
      // A missing enum constant leaves its slot 0 instead of failing class initialization.
      try {
         featureTypes[app.resort.model.Amenity.TOILETS.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$resort$model$FeatureType = featureTypes;
      int[] activityTypes = new int[app.resort.model.Shop.values().length];
      try {
         activityTypes[app.resort.model.Shop.SPORT.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      $SwitchMap$app$resort$model$ActivityType = activityTypes;
   }
}
