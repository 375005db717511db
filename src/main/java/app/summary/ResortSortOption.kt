package app.summary

/**
 * An entry of the overall summary's places list: a [Country] or a [Resort] with its day count;
 * the list sorts and filters by them.
 */
sealed class ResortSortOption
