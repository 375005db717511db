/*
 * Walks the values of the SparseTable held in a MessengerIpcClient's entries in slot order, and
 * can remove the last returned value by detaching it and marking its slot deleted.
 */
package app.iterators;

import app.collection.SparseTable;

import app.collection.SparseTables;

import app.lambda.DoubleKmlWriter;

import app.markers.Activity4;

import app.messaging.MessengerIpcClient;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayListIterator implements Iterator, Activity4 {

    public final MessengerIpcClient list;
    public boolean canRemove;
    public int index;

    public ArrayListIterator(MessengerIpcClient list) {
        this.list = list;
        // Starts at -1 so the first next() moves to slot 0; with three entries, hasNext checks 0 <
        // 3.
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.index + 1 < ((SparseTable) list.entries).size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        int i = ++index;
        return (DoubleKmlWriter) ((SparseTable) this.list.entries).valueAt(i);
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        SparseTable table = (SparseTable) this.list.entries;
        ((DoubleKmlWriter) table.valueAt(index)).parent = null;
        // Mark the slot as deleted; the table compacts itself later.
        Object[] values = table.values;
        Object current = values[index];
        Object deleted = SparseTables.DELETED;
        // Only a live slot is overwritten and flags the table's garbage; a slot already holding
        // DELETED is left as it is.
        if (current != deleted) {
            values[index] = deleted;
            table.garbage = true;
        }
        // Steps back so the following next() reads this position again, and canRemove resets so a
        // second remove() without a next() in between throws.
        index--;
        canRemove = false;
    }
}
