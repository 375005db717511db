/*
 * Performs one of three friendship writes, chosen once by mode at construction, each time invoke
 * is called, and returns Unit. The two-argument constructor always selects mode 0. Every mode
 * inserts ids through owner.friendQueries. Mode 0 and every mode other than 1 also call
 * owner.insertFriend before each id insert.
 */
package app.activity;

import app.db.EmitCallback;
import com.zalmetix.slopes.db.FriendQueries;
import com.zalmetix.slopes.vo.OnlineFriend;
import java.util.ArrayList;
import kotlin.Unit;

// Writes friendships; mode 0 replaces all of them, mode 1 stores ids, other modes store friends.
public final class FriendshipReplacer implements Fb.a_2 {

    public final int mode;
    public final FriendManager owner;
    /**
     * Holds OnlineFriend values for mode 0 and the default branch but String ids for mode 1; the
     * wrong element type throws ClassCastException inside the loop.
     */
    public final ArrayList $friends;

    public FriendshipReplacer(final FriendManager $receiver,
                     final ArrayList ids) {
        this.mode = 0;
        this.owner = $receiver;
        this.$friends = ids;
    }

    public FriendshipReplacer(final ArrayList ids,
                     final FriendManager $receiver, final int mode) {
        this.mode = mode;
        this.$friends = ids;
        this.owner = $receiver;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                FriendQueries friendQueries = this.owner.friendQueries;
                ((app.cash.sqldelight.db.SqlDriver) friendQueries.t).i(1927252443, "DELETE FROM friendship", null);
                friendQueries.F1(1927252443, new EmitCallback(15));
                for (OnlineFriend friend : (ArrayList<OnlineFriend>) this.$friends) {
                    this.owner.insertFriend(friend);
                    friendQueries.insertFriend(friend.id);
                }
                return Unit.INSTANCE;
            }
            case 1:
                for (String id : (ArrayList<String>) this.$friends) {
                    this.owner.friendQueries.insertFriend(id);
                }
                return Unit.INSTANCE;
            default:
                // Same inserts as mode 0 but with no delete first, so rows already stored are
                // kept.
                for (OnlineFriend friend : (ArrayList<OnlineFriend>) this.$friends) {
                    this.owner.insertFriend(friend);
                    this.owner.friendQueries.insertFriend(friend.id);
                }
                return Unit.INSTANCE;
        }
    }
}
