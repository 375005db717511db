/*
 * Holds one mutable state value, null until a caller assigns it.
 */
package app.search;

public final class SearchStateHolder {
    public SearchItemType state;
}
