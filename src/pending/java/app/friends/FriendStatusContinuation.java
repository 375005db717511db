/*
 * Holds the resume state of a suspended FriendListCoordinator.loadFriendStatus call, including a
 * saved string; resuming stores the result, sets the sign bit of state and calls loadFriendStatus
 * again.
 */
package app.friends;

public final class FriendStatusContinuation extends xb.c_2 {
   public String savedString;
   public Object result;
   public int state;
   public final FriendListCoordinator owner;

   public FriendStatusContinuation(FriendListCoordinator owner, xb.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.loadFriendStatus(null, null, this);
   }
}
