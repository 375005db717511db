/*
 * Iterates either over an array of items or over one object, and the constructor used fixes $kind.
 * In both modes, index moves forward or back only after the base class's hasNext or hasPrevious
 * check passes, so stepping past either end throws NoSuchElementException.
 */
package app.iter;

import java.util.NoSuchElementException;

public final class SingleOrArrayIterator extends BaseListIterator {
    public final int $kind;
    public final Object items;

    public SingleOrArrayIterator(int startIndex, int size, Object[] items) {
        super(startIndex, size);
        this.$kind = 0;
        this.items = items;
    }

    public SingleOrArrayIterator(int startIndex, Object o) {
        super(startIndex, 1);
        this.$kind = 1;
        this.items = o;
    }

    @Override
    public Object next() {
        switch ($kind) {
            case 0: {
                if (!hasNext()) throw new NoSuchElementException();
                return ((Object[]) this.items)[this.index++];
            }
            default: {
                if (!hasNext()) throw new NoSuchElementException();
                // Index moves even though the same object is returned, which keeps the cursor in
                // step with the base class's bounds.
                this.index++;
                return this.items;
            }
        }
    }

    @Override
    public Object previous() {
        switch ($kind) {
            case 0: {
                if (!hasPrevious()) throw new NoSuchElementException();
                // Pre-decrement, so previous returns the element just before the cursor, the same
                // one the last next returned.
                return ((Object[]) this.items)[--this.index];
            }
            default: {
                if (!hasPrevious()) throw new NoSuchElementException();
                this.index--;
                return this.items;
            }
        }
    }
}
