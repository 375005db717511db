/*
 * Builds three ordinal-indexed int tables once, in the static initializer, and publishes each
 * through a public static final field for case dispatch. Each table is sized to its enum's
 * values().length, so every ordinal is a valid index. A constant that is given no case keeps 0.
 * Each store sits in its own try, so a constant missing at run time raises NoSuchFieldError,
 * leaves only its own slot at 0, and the remaining slots still fill.
 */
package com.zalmetix.slopes.ui.search;

import app.search.SearchScope;
import app.search.SearchSource;

/** Ordinal-to-case tables for switches over recent kinds, library sections and search scopes. */
public abstract class SearchNavigationSwitchMaps {
  public static final int[] $SwitchMap$com$zalmetix$slopes$ui$search$SearchRecent$Kind;
  /**
   * Holds the table indexed by SearchScope ordinals: PLACES 1, ROUTES 2, AREAS 3, COLLECTIONS 4.
   */
  public static final int[] $SwitchMap$search$LibrarySection;
  /**
   * Holds the table indexed by SearchSource ordinals, with ALL 1 through RECENTS 6.
   */
  public static final int[] $SwitchMap$search$SearchScope;

  static {
    // Kind cases run 1 to 8 in the order written below. For example, a SPOT recent reads
    // kindMap[SPOT.ordinal()] and gets 7, and any kind not listed reads 0.
    int[] kindMap = new int[SearchRecent.Kind.values().length];
    try {
      kindMap[SearchRecent.Kind.LIBRARY_ITEM.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.COLLECTION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.DAY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.PAST_TRIP.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      kindMap[SearchRecent.Kind.UPCOMING_TRIP.ordinal()] = 5;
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
    // Sized by SearchScope, while the next table is sized by SearchSource, so each index must come
    // from the matching enum.
    int[] sectionMap = new int[SearchScope.values().length];
    try {
      sectionMap[SearchScope.PLACES.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      sectionMap[SearchScope.ROUTES.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      sectionMap[SearchScope.AREAS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      sectionMap[SearchScope.COLLECTIONS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$search$LibrarySection = sectionMap;
    int[] scopeMap = new int[SearchSource.values().length];
    try {
      scopeMap[SearchSource.ALL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      scopeMap[SearchSource.RESORTS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      scopeMap[SearchSource.LIBRARY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      scopeMap[SearchSource.LOCATIONS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      scopeMap[SearchSource.LOGBOOK.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      scopeMap[SearchSource.RECENTS.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$search$SearchScope = scopeMap;
  }
}
