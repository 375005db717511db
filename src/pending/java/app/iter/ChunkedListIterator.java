/*
 * A list iterator over a ChunkedList whose elements sit in a trie under root, followed by a tail
 * array. A LeafIterator walks the trie part, and positions at or beyond its size are read from
 * tail. After every change, updateLeaf rebuilds or re-seeks that leaf. Each operation first
 * compares the list's mod count with expectedModCount, and add, remove and set refresh it after
 * their own change, so only changes made around the iterator make it throw.
 */
package app.iter;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class ChunkedListIterator extends BaseListIterator {
    public final ChunkedList list;
    public int expectedModCount;
    /**
     * Index of the element last returned by next or previous, or -1 when there is none; at -1,
     * remove and set throw IllegalStateException.
     */
    public int lastIndex;
    public LeafIterator leaf;

    public ChunkedListIterator(ChunkedList list, int index) {
        super(index, list.count);
        this.list = list;
        this.expectedModCount = list.getModCount();
        this.lastIndex = -1;
        updateLeaf();
    }

    public final void checkForComodification() {
        if (this.expectedModCount != this.list.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public void add(Object element) {
        checkForComodification();

        int idx = this.index;
        this.list.add(idx, element);

        // The cursor steps past the inserted element, and lastIndex is reset, so a remove or set
        // right after add throws.
        this.index++;
        // Update our snapshot with the new state
        this.size = this.list.getSize();
        this.expectedModCount = this.list.getModCount();
        this.lastIndex = -1;
        updateLeaf();
    }

    public final void updateLeaf() {
        ChunkedList list = this.list;
        Object[] rootArray = list.root;

        if (rootArray == null) {
            this.leaf = null;
            return;
        }

        // (count - 1) & (-32)
        int limit = (list.count - 1) & -32;
        int leafIdx = this.index;

        // A cursor inside the tail is clamped to limit, which leaves the leaf at its end so that
        // next reads from tail.
        if (leafIdx > limit) {
            leafIdx = limit;
        }

        // depth = (shift / 5) + 1
        int depth = (list.shift / 5) + 1;

        LeafIterator existingLeaf = this.leaf;
        if (existingLeaf == null) {
            this.leaf = new LeafIterator(rootArray, leafIdx, limit, depth);
        } else {
            // Update existing state directly
            existingLeaf.index = leafIdx;
            existingLeaf.size = limit;
            existingLeaf.depth = depth;

            if (existingLeaf.path.length < depth) {
                existingLeaf.path = new Object[depth];
            }

            int currentIdx = leafIdx;

            existingLeaf.path[0] = rootArray;
            // Starting exactly at limit, the leaf seeks one back, to the last trie element, and
            // records this in skipFirst.
            boolean wasSkipFirst = (currentIdx == limit); // If we start at limit, we are skipping first
            existingLeaf.skipFirst = wasSkipFirst;

            existingLeaf.seekTo(currentIdx - (wasSkipFirst ? 1 : 0), 1);
        }
    }

    @Override
    public Object next() {
        checkForComodification();
        if (!hasNext()) throw new NoSuchElementException();

        int i = this.index;
        this.lastIndex = i;

        LeafIterator iter = this.leaf;
        ChunkedList list = this.list;

        // With no trie, every element is in tail, so the index reads it directly.
        if (iter == null) {
            Object[] tail = list.tail;
            this.index = i + 1;
            return tail[i];
        }

        if (iter.hasNext()) {
            this.index++;
            return iter.next();
        } else {
            // Once the leaf is used up, the tail slot is the index minus the trie size: index 66
            // with size 64 reads tail[2], then moves to 67.
            return list.tail[this.index++ - iter.size];
        }
    }

    @Override
    public Object previous() {
        checkForComodification();
        if (!hasPrevious()) throw new NoSuchElementException();

        int i = this.index;
        this.lastIndex = i - 1;

        LeafIterator iter = this.leaf;
        ChunkedList list = this.list;

        if (iter == null) {
            Object[] tail = list.tail;
            this.index = i - 1;
            return tail[this.index];
        }

        // A cursor above the trie size has its previous element in tail (i 65, size 64 reads
        // tail[0]); at exactly 64 the leaf supplies it.
        if (i > iter.size) {
            Object[] tail = list.tail;
            this.index = i - 1;
            return tail[this.index - iter.size];
        } else {
            this.index = i - 1;
            return iter.previous();
        }
    }

    @Override
    public void remove() {
        checkForComodification();
        if (this.lastIndex == -1) throw new IllegalStateException();

        ChunkedList list = this.list;
        list.removeAt(this.lastIndex);

        // After next, lastIndex is one below index, so the cursor moves back onto the removed
        // slot; after previous they are equal and the cursor stays.
        if (this.lastIndex < this.index) {
            this.index = this.lastIndex;
        }

        this.size = list.getSize();
        this.expectedModCount = list.getModCount();
        this.lastIndex = -1;

        updateLeaf();
    }

    @Override
    public void set(Object element) {
        checkForComodification();
        if (this.lastIndex == -1) throw new IllegalStateException();

        ChunkedList list = this.list;
        list.set(this.lastIndex, element);
        // The mod count is re-read after set's own change, and the leaf is re-sought from the
        // list's current root.
        this.expectedModCount = list.getModCount();
        updateLeaf();
    }
}
