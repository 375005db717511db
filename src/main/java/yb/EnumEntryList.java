package yb;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A read-only list over an enum's values(), serving as its entries. */
public final class EnumEntryList<E> extends AbstractList<E> implements Collection2<E>, RandomAccess {
    private final E[] entries;

    public EnumEntryList(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }
}
