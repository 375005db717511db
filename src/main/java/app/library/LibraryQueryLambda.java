/*
 * Coroutine body that reads the user library store for a single query string, in a mode chosen by
 * kind. Kind 0 returns the collections for the feature converted by toSet, and any other kind
 * returns what queryById gives. create copies the view model, query and kind onto a new instance
 * bound to the given continuation. invoke then runs that copy's invokeSuspend with Unit, so each
 * launch works on its own object. Neither branch suspends, and the value comes back directly.
 */
package app.library;

import app.activity.UserMapRepository;
import collections.CollectionSorter;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.cancel.TwoArgFunction;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.deeplink.AppUtils;

public final class LibraryQueryLambda extends SuspendLambda implements TwoArgFunction {
   public final int kind;
   public final LibraryItemViewModel repository;
   public final String query;

   public LibraryQueryLambda(LibraryItemViewModel repository, String query, Continuation completion, int kind) {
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
            return new LibraryQueryLambda(this.repository, this.query, completion, 0);
         default:
            return new LibraryQueryLambda(this.repository, this.query, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int kind = this.kind;
      // A scope of any other type fails here with ClassCastException.
      CoroutineScope coroutineScope = (CoroutineScope) scope;
      Continuation continuation = (Continuation) completion;
      switch (kind) {
         case 0:
            return ((LibraryQueryLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((LibraryQueryLambda) this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      String query = this.query;
      LibraryItemViewModel repository = this.repository;
      switch (kind) {
         case 0: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown before the store is touched.
            AppUtils.throwOnFailure(result);
            // The store is cast to UserMapRepository, so any other store implementation throws
            // ClassCastException.
            return CollectionSorter.toSet(((UserMapRepository) repository.getUserLibraryStore()).getCollectionsForFeature(query));
         }
         default: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppUtils.throwOnFailure(result);
            return ((UserMapRepository) repository.getUserLibraryStore()).queryById(query);
         }
      }
   }
}
