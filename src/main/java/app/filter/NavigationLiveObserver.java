/*
 * Callback for the repository's live-navigation results, choosing its handling by kind. Kind 0
 * takes a Triple from a live status check, kind 1 a Pair of primary and secondary lists, and any
 * other kind a Throwable. Each path writes into the shared LiveResortRepository and returns Unit.
 */
package app.filter;

import java.util.List;

import app.functions.ValueCallback;
import app.logging.AppLog;
import kotlin.Pair;
import kotlin.Triple;

import kotlin.Unit;

public final class NavigationLiveObserver implements ValueCallback {
   public final int kind;
   public final LiveResortRepository repository;

   public NavigationLiveObserver(LiveResortRepository repository, int kind) {
      this.kind = kind;
      this.repository = repository;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            Triple result = (Triple) value;
            List statuses = (List) result.getFirst();
            boolean disableFuture = (Boolean) result.getSecond();
            boolean mismatches = (Boolean) result.getThird();
            LiveResortRepository repo = this.repository;
            // The triple's second element is stored before the statuses are emitted.
            repo.liveChecksDisabled = disableFuture;
            AppLog.log.info("Live check complete. " + statuses.size() + " statuses. Disable future? " + disableFuture
                    + ". Mismatches? " + mismatches);
            repo.liveStatuses.onNext(statuses);
            // When mismatches are reported, the repository reloads from its current state after
            // the new statuses have gone out.
            if (mismatches) {
               repo.reload(repo.currentState());
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Pair pair = (Pair) value;
            List primary = (List) pair.getFirst();
            List secondary = (List) pair.getSecond();
            LiveResortRepository repo = this.repository;
            repo.primaryData.onNext(primary);
            repo.secondaryData.onNext(secondary);
            // Both lists are emitted before fetchKnownResorts runs on the primary list with a null
            // second argument.
            repo.fetchKnownResorts(primary, null);
            return Unit.INSTANCE;
         }
         default: {
            Throwable error = (Throwable) value;
            AppLog.log.error(error, "Never happen! Failed to fetch live navigation data");
            this.repository.hadError = true;
            return Unit.INSTANCE;
         }
      }
   }
}
