/*
 * Pairs an item's order with its index and sorts by order first, then by index, so items with
 * equal order keep their index sequence.
 */
package app.flexbox;

public final class FlexOrder implements Comparable<FlexOrder> {

    public int order;

    public int index;

    @Override
    public int compareTo(FlexOrder another) {
        if (order != another.order) {
            // For example, order 2 against order 5 returns -3 and sorts first.
            return order - another.order;
        }
        return index - another.index;
    }

    @Override
    public String toString() {
        return "Order{" +
                "order=" + order +
                ", index=" + index +
                '}';
    }
}
