/*
 * Maps just three kinds: LIBRARY_ITEM to 1, PLACE to 2 and SPOT to 3. Every other kind's slot
 * stays 0, so a DAY recent, for example, reads 0, the value of no case.
 */
package com.zalmetix.slopes.ui.search;

/** Ordinal-to-case table for a switch over {@link SearchRecent.Kind}. */
public abstract class SearchRecentLibrarySwitchMap {
  public static final int[] $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind;

  static {
    int[] kindMap = new int[SearchRecent.Kind.values().length];
    try {
      kindMap[SearchRecent.Kind.LIBRARY_ITEM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PLACE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.SPOT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind = kindMap;
  }
}
