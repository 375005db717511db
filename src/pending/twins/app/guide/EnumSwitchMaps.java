/*
 * Maps the ordinal of each FeatureMenuAction and ResortSortOrder constant to a small case number,
 * so a switch can branch on a stable int. Each array is sized to its enum's values().length, so
 * any constant not listed keeps 0. The static block runs once, when the class is first used.
 */
package app.guide;

import app.map.FeatureMenuAction;
import app.resort.ResortSortOrder;

public abstract class EnumSwitchMaps {
   public static final int[] $SwitchMap$app$map$FeatureMenuAction;
   public static final int[] $SwitchMap$app$resorts$ResortSortOrder;

   static {
      int[] actionMap = new int[FeatureMenuAction.values().length];
      try {
         // Each store sits in its own try, so a constant absent at run time throws
         // NoSuchFieldError and leaves only its slot at 0 instead of failing class setup; for
         // example, HIDE's slot holds 3.
         actionMap[FeatureMenuAction.SELECT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         actionMap[FeatureMenuAction.INCLUDE_IN.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         actionMap[FeatureMenuAction.HIDE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         actionMap[FeatureMenuAction.DUPLICATE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         actionMap[FeatureMenuAction.COPY_COORDINATE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         actionMap[FeatureMenuAction.EXPORT.ordinal()] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$map$FeatureMenuAction = actionMap;
      int[] sortMap = new int[ResortSortOrder.values().length];
      try {
         sortMap[ResortSortOrder.RECENT_SNOW.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         sortMap[ResortSortOrder.UPCOMING_SNOW.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         sortMap[ResortSortOrder.YOUR_ORDER.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         sortMap[ResortSortOrder.NAME.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$resorts$ResortSortOrder = sortMap;
   }
}
