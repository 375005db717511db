/*
 * Answers a list iterator's cursor queries from index and size and rejects every change to the
 * list; subclasses supply next and previous.
 */
package app.iter;

import java.util.ListIterator;

/**
 * A read-only list iterator over positions 0 to size; index is the position of the next element.
 * Subclasses give next and previous.
 */
public abstract class BaseListIterator implements ListIterator<Object> {
    /**
     * Read as a cursor from 0 to size. With size 3, index 0 gives hasNext true, hasPrevious false
     * and previousIndex -1, while index 3 gives hasNext false and nextIndex 3.
     */
    public int index;
    public int size;

    public BaseListIterator(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public int nextIndex() {
        return index;
    }

    @Override
    public int previousIndex() {
        return index - 1;
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
