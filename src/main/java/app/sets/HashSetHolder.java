/*
 * Holds a HashSet that is either supplied by the caller or freshly created empty.
 */
package app.sets;

import java.util.HashSet;

public final class HashSetHolder {

    public final HashSet set;

    public HashSetHolder(HashSet set, HolderMarker marker) {
        this.set = set;
    }

    /**
     * Every value of i, including 2, yields a new empty set.
     */
    public HashSetHolder(int i) {
        switch (i) {
            case 2:
                this.set = new HashSet();
                return;
            default:
                this.set = new HashSet();
                return;
        }
    }
}
