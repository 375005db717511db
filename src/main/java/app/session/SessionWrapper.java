/*
 * Holds one ThreeEntryHolder, set in the constructor and read through the public delegate field.
 */
package app.session;

import app.library.ThreeEntryHolder;

public final class SessionWrapper {
    public final ThreeEntryHolder delegate;

    public SessionWrapper(ThreeEntryHolder threeEntryHolder) {
        this.delegate = threeEntryHolder;
    }
}
