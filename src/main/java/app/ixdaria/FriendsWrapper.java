/*
 * Immutable wrapper holding a single OfflineRepository reference fixed at construction.
 */
package app.ixdaria;

import offline.OfflineRepository;

public final class FriendsWrapper {

    public final OfflineRepository friends;

    public FriendsWrapper(OfflineRepository offlinerepository) {
        friends = offlinerepository;
    }
}
