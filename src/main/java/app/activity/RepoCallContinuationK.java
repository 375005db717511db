/*
 * Saves the result passed to invokeSuspend, an int state and a key string, then re-enters
 * FriendRepository.refreshFriend with this object so a suspended call can continue.
 */
package app.activity;

import xb.c_2;

// Continuation state for FriendRepository.refreshFriend.
public final class RepoCallContinuationK extends c_2 {

    /**
     * Nothing here sets key, and the re-entry below passes null for the first argument, so key is
     * where that string can survive the suspension.
     */
    public String key;
    public Object result;
    public int state;
    public final FriendRepository owner;

    public RepoCallContinuationK(final FriendRepository owner,
                     final c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE; // marks the call as a resumption
        return owner.refreshFriend(null, this);
    }
}
