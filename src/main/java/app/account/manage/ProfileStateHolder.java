/*
 * Keeps one MultipleResults reference in a public final field that is set once at construction.
 */
package app.account.manage;

import app.results.MultipleResults;

public final class ProfileStateHolder {
    public final MultipleResults state;

    public ProfileStateHolder(MultipleResults state) {
        this.state = state;
    }
}
