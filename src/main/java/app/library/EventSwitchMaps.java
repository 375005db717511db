/*
 * Builds two int tables once, at class load, that map enum ordinals to small case numbers.
 * Lifecycle ON_START, ON_RESUME and ON_PAUSE map to 1, 2 and 3, and item types ROUTE and PLACE map
 * to 1 and 2. Every other constant stays 0.
 */
package app.library;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup tables for switches over lifecycle events and item types.
public abstract class EventSwitchMaps {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
   public static final int[] $SwitchMap$app$library$LibraryItemType;

   static {
      // Sizing the table from values() gives every ordinal a slot, so a lookup never goes out of
      // range.
      int[] events = new int[Lifecycle.Event.values().length];
      // Each guarded store leaves a slot at 0 when a constant is missing at run time, instead of
      // failing class initialisation.
      try {
         events[Lifecycle.Event.ON_START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         events[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         events[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$androidx$lifecycle$Lifecycle$Event = events;
      int[] types = new int[LibraryItemType.values().length];
      try {
         types[LibraryItemType.ROUTE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         types[LibraryItemType.PLACE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$library$LibraryItemType = types;
   }
}
