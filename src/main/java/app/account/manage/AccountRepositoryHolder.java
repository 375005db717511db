/*
 * Wraps one ThreeEntryHolder in a public final field that the constructor sets once; the class has
 * no other behaviour.
 */
package app.account.manage;

import app.library.ThreeEntryHolder;

public final class AccountRepositoryHolder {
    public final ThreeEntryHolder repository;

    public AccountRepositoryHolder(ThreeEntryHolder repository) {
        this.repository = repository;
    }
}
