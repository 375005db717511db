/*
 * Holds one table from SearchRecent.Kind ordinals to case numbers, filled once when the class
 * initializes and read through its public field. The numbering here is SPOT 1, PAST_TRIP 2,
 * UPCOMING_TRIP 3, DAY 4, RESORT 5, LIBRARY_ITEM 6, COLLECTION 7, PLACE 8. That differs from the
 * other kind tables, so a number read from this table means nothing against another.
 */
package com.zalmetix.slopes.ui.search;

/** Ordinal-to-case table for a switch over {@link SearchRecent.Kind}. */
public abstract class SearchRecentKindOrderSwitchMap {
  public static final int[] $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind;

  static {
    // Sized to values().length so every ordinal indexes it, and a kind left unlisted stays 0.
    int[] kindMap = new int[SearchRecent.Kind.values().length];
    try {
      kindMap[SearchRecent.Kind.SPOT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PAST_TRIP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.UPCOMING_TRIP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.DAY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.RESORT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.LIBRARY_ITEM.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.COLLECTION.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PLACE.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind = kindMap;
  }
}
