/*
 * Base for search states, telling whether a state can be searched and whether it includes the map.
 */
package app.navigation;

public abstract class SearchState {

    public abstract boolean isIncludingMap();

    public abstract boolean isSearchable();
}
