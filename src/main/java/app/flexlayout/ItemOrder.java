/*
 * Sortable pair of an order value and an original index. compareTo sorts by order ascending and
 * breaks ties by index, so items with equal orders keep their index sequence. For example, order 1
 * index 5 sorts after order 1 index 2.
 */
package app.flexlayout;

import app.core.Strings;

public final class ItemOrder implements Comparable {
    public int index;
    public int order;

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        ItemOrder itemOrder = (ItemOrder) obj;
        int i = this.order;
        int i2 = itemOrder.order;
        return i != i2 ? i - i2 : this.index - itemOrder.index;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Order{order=");
        sb.append(this.order);
        sb.append(", index=");
        return Strings.appendIntAndChar(sb, this.index, '}');
    }
}
