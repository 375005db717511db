/*
 * Runs one of three suspending lookups against the view model's userLibraryStore, chosen by
 * switchIndex and keyed by key. Index 0 returns the collections holding a feature, passed through
 * sb.x_2.toSet; index 1 returns a bounds list for a collection, or an empty list when none is
 * found; any other index returns that collection's type, or null. create copies the view model,
 * key and index into a fresh instance for a new continuation, and invoke builds that instance and
 * runs it with Unit.
 */
package app.guide;

import app.activity.UserMapRepository;
import app.db.UserMapFeature;
import app.util.ActivityFactory;

import kotlin.Unit;

public final class ResortQuery extends xb.i_2 implements Fb.l_2 {
   public final int switchIndex;
   public final GuideViewModel this$0;
   public final String key;

   public ResortQuery(GuideViewModel viewModel, String key, kotlin.coroutines.Continuation continuation, int switchIndex) {
      super(2, continuation);
      this.switchIndex = switchIndex;
      this.this$0 = viewModel;
      this.key = key;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch (this.switchIndex) {
         case 0: {
            wb.a_2 suspended = wb.a_2.COROUTINE_SUSPENDED;
            q3.l_2.m(result);
            // The store field is cast to UserMapRepository, so it must hold that type or a
            // ClassCastException is thrown.
            UserMapRepository repo = ((UserMapRepository)this.this$0.userLibraryStore);
            String key = this.key;
            return sb.x_2.toSet(repo.getCollectionsForFeature(key));
         }
         case 1: {
            wb.a_2 suspended = wb.a_2.COROUTINE_SUSPENDED;
            q3.l_2.m(result);
            UserMapRepository repo = ((UserMapRepository)this.this$0.userLibraryStore);
            String key = this.key;
            UserMapFeature feature = repo.getCollectionById(key);
            return feature == null
                  ? sb.p_2.emptyList()
                  : ActivityFactory.toBoundsList(feature.minLat, feature.minLong, feature.maxLat, feature.maxLong, feature.centerLat, feature.centerLong);
         }
         default: {
            wb.a_2 suspended = wb.a_2.COROUTINE_SUSPENDED;
            q3.l_2.m(result);
            UserMapRepository repo = ((UserMapRepository)this.this$0.userLibraryStore);
            String key = this.key;
            UserMapFeature feature = repo.getCollectionById(key);
            return feature != null ? feature.type : null;
         }
      }
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      // Each branch passes its own index, so a copy always runs the same lookup as the original.
      switch (this.switchIndex) {
         case 0:
            return new ResortQuery(this.this$0, this.key, continuation, 0);
         case 1:
            return new ResortQuery(this.this$0, this.key, continuation, 1);
         default:
            return new ResortQuery(this.this$0, this.key, continuation, 2);
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      switch (this.switchIndex) {
         case 0:
            return ((ResortQuery)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((ResortQuery)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((ResortQuery)this.create(scope, (kotlin.coroutines.Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }
}
