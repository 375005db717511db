/*
 * Holds the resume state of a suspended LeaderboardDataSource.fetchStats call; on resume it stores
 * the result, sets the sign bit of state and calls fetchStats again, passing itself.
 */
package app.friends;
import app.ixdaria.LeaderboardDataSource;

public final class FetchStatsContinuation extends xb.c_2 {
   public Object result;
   public int state;
   public final LeaderboardDataSource owner;

   public FetchStatsContinuation(LeaderboardDataSource owner, xb.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return this.owner.fetchStats(0, null, this);
   }
}
