/*
 * Holds a further SearchRecent.Kind table with its own order: DAY 1, PAST_TRIP 2, UPCOMING_TRIP 3,
 * LIBRARY_ITEM 4, COLLECTION 5, RESORT 6, SPOT 7, PLACE 8. It is filled once at class
 * initialization.
 */
package com.zalmetix.slopes.ui.search;

/** Ordinal-to-case table for a switch over {@link SearchRecent.Kind}. */
public abstract class SearchRecentKindSwitchMap {
  public static final int[] $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind;

  static {
    // Each store has its own try, so a kind absent at run time throws NoSuchFieldError and only
    // leaves that slot at 0.
    int[] kindMap = new int[SearchRecent.Kind.values().length];
    try {
      kindMap[SearchRecent.Kind.DAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PAST_TRIP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.UPCOMING_TRIP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.LIBRARY_ITEM.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.COLLECTION.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.RESORT.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.SPOT.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PLACE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind = kindMap;
  }
}
