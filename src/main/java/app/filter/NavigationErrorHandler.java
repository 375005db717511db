/*
 * Handles a Throwable from a failed repository request: it logs the error, sets the repository's
 * hadError flag, then carries on with the items it was built with. The kind field picks the path:
 * 0 calls fetchKnownResorts again with the items, and any other value hands a copy of them to
 * updateWithItems.
 */
package app.filter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import app.functions.ValueCallback;
import app.logging.AppLog;

import kotlin.Unit;

public final class NavigationErrorHandler implements ValueCallback {
   public final int kind;
   public final LiveResortRepository repository;
   public final List items;

   public NavigationErrorHandler(LiveResortRepository repository, List items, int kind) {
      this.kind = kind;
      this.repository = repository;
      this.items = items;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      Throwable error = (Throwable) value;
      switch (kind) {
         case 0: {
            AppLog.log.error(error, "Never happen! Failed to get known resorts info");
            LiveResortRepository repo = this.repository;
            repo.hadError = true;
            repo.fetchKnownResorts(this.items, null);
            return Unit.INSTANCE;
         }
         default: {
            AppLog.log.error(error, "Never happen! Failed to fetch navigation data");
            LiveResortRepository repo = this.repository;
            repo.hadError = true;
            // toList builds a new list, so updateWithItems gets a snapshot and not the stored
            // items reference.
            List list = CollectionsKt.toList(this.items);
            // liveChecksDisabled is cleared before updateWithItems is called, not after.
            repo.liveChecksDisabled = false;
            repo.updateWithItems(list);
            return Unit.INSTANCE;
         }
      }
   }
}
