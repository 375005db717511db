/*
 * Coroutine body that reads one feature, named by the query id, from the view model's user library
 * store. Kind picks the result: 0 gives the collections holding the feature, converted by toSet. 1
 * gives bounds built from the stored box and centre. 2 gives the name. Any other kind gives the
 * details. create makes a fresh copy bound to a new continuation, and invoke runs that copy at
 * once, so each launch has its own object. No branch suspends.
 */
package app.library;

import app.activity.UserMapRepository;
import app.db.LibraryItemInfo;
import app.geo.ActivityFactory;
import collections.CollectionSorter;
import collections.ListFactory;
import app.startup.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.cancel.TwoArgFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.deeplink.AppUtils;

public final class LibraryLoadLambda extends SuspendLambda implements TwoArgFunction {
   public final int kind;
   public final LibraryViewModel repository;
   public final String query;

   public LibraryLoadLambda(LibraryViewModel repository, String query, Continuation completion, int kind) {
      // Arity 2 matches the scope and continuation that invoke receives.
      super(2, completion);
      this.kind = kind;
      this.repository = repository;
      this.query = query;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.kind) {
         case 0:
            return new LibraryLoadLambda(this.repository, this.query, completion, 0);
         case 1:
            return new LibraryLoadLambda(this.repository, this.query, completion, 1);
         case 2:
            return new LibraryLoadLambda(this.repository, this.query, completion, 2);
         default:
            return new LibraryLoadLambda(this.repository, this.query, completion, 3);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int kind = this.kind;
      // This scope type is app.startup.CoroutineScope, and a scope of another type throws
      // ClassCastException.
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (kind) {
         case 0:
            return ((LibraryLoadLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         case 1:
            return ((LibraryLoadLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         case 2:
            return ((LibraryLoadLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((LibraryLoadLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      String query = this.query;
      LibraryViewModel repository = this.repository;
      switch (kind) {
         case 0: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown before any store read.
            AppUtils.throwOnFailure(result);
            return CollectionSorter.toSet(((UserMapRepository) repository.userLibraryStore).getCollectionsForFeature(query));
         }
         case 1: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppUtils.throwOnFailure(result);
            LibraryItemInfo info = ((UserMapRepository) repository.userLibraryStore).getFeatureInfo(query);
            // A missing feature gives an empty list, not null. The bounds take min lat, min long,
            // max lat, max long, then centre lat and centre long.
            return info == null
               ? ListFactory.emptyList()
               : ActivityFactory.createBounds(info.minLat, info.minLong, info.maxLat, info.maxLong, info.centerLat, info.centerLong);
         }
         case 2: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppUtils.throwOnFailure(result);
            LibraryItemInfo info = ((UserMapRepository) repository.userLibraryStore).getFeatureInfo(query);
            // Unlike kind 1, a missing feature gives null here, so callers must handle a null
            // name.
            return info != null ? info.name : null;
         }
         default: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppUtils.throwOnFailure(result);
            // The details come back exactly as the store returns them, including null.
            return ((UserMapRepository) repository.userLibraryStore).getFeatureDetails(query);
         }
      }
   }
}
