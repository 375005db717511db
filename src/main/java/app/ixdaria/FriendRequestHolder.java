/*
 * Immutable wrapper holding a single ExportState request fixed at construction.
 */
package app.ixdaria;

import app.onboarding.ExportState;

public final class FriendRequestHolder {

    public final ExportState request;

    public FriendRequestHolder(ExportState exportstate1) {
        request = exportstate1;
    }
}
