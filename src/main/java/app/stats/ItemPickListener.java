/*
 * Callback fired when the user picks an item, given a title and the picked value.
 */
package app.stats;

public interface ItemPickListener {
    void onItemPicked(String titleRes, String value);
}
