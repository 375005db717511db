/*
 * Three-argument suspend body that joins feature rows with a map from feature id to subcategory
 * names, producing one LibraryListRow per row in input order. invoke stores the rows and the map
 * on a fresh mapper and runs it at once. Kind 0 reads the rows as CollectionFeatureRow, and any
 * other kind reads them as SelectListOfType. Apart from the row type, the two kinds map the same
 * way.
 */
package app.library;

import app.db.CollectionFeatureRow;
import app.db.SelectListOfType;
import app.geo.ActivityFactory;
import app.slopes.util.SlopesUtils;
import collections.CollectionHelper;
import collections.CollectionSorter;
import collections.ListFactory;
import continuations.SuspendLambda;
import coroutines.Continuation;
import app.cancel.ThreeArgFunction;
import intrinsics.CoroutineSingletons;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import parsing.IdParser;
import app.deeplink.AppUtils;

public final class LibraryItemsMapper extends SuspendLambda implements ThreeArgFunction {
   /**
    * Rows and subcategories are set by invoke on the new mapper before it runs; invokeSuspend
    * reads only these fields.
    */
   public List rows;
   public Map subcategories;
   public final int kind;

   /**
    * Callers pass arity 3, matching the rows, the map and the continuation.
    */
   public LibraryItemsMapper(int arity, Continuation completion, int kind) {
      super(arity, completion);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      int kind = this.kind;
      List rows = (List) first;
      Map subcategories = (Map) second;
      Continuation completion = (Continuation) third;
      switch (kind) {
         case 0: {
            LibraryItemsMapper mapper = new LibraryItemsMapper(3, completion, 0);
            // The fields go on the new mapper, not this one, because the new mapper is what runs.
            // invokeSuspend would see null without them.
            mapper.rows = rows;
            mapper.subcategories = subcategories;
            return mapper.invokeSuspend(Unit.INSTANCE);
         }
         default: {
            LibraryItemsMapper mapper = new LibraryItemsMapper(3, completion, 1);
            mapper.rows = rows;
            mapper.subcategories = subcategories;
            return mapper.invokeSuspend(Unit.INSTANCE);
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      // Subcategory names sort ignoring case, so for example [beta, Alpha] becomes [Alpha, beta].
      Comparator comparator = String.CASE_INSENSITIVE_ORDER;
      switch (kind) {
         case 0: {
            Iterable rows = this.rows;
            Map subcategories = this.subcategories;
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume value is rethrown before any row is mapped.
            AppUtils.throwOnFailure(result);
            // Capacity is presized from the row count, with 10 as the fallback.
            ArrayList items = new ArrayList<>(CollectionHelper.collectionSizeOrDefault(rows, 10));
            for (CollectionFeatureRow row : (Iterable<CollectionFeatureRow>) rows) {
               String id = row.id;
               String name = row.name;
               String type = row.type;
               String color = row.color;
               String icon = row.icon;
               boolean hidden = row.hidden;
               Instant createdAt = row.createdAt;
               // touchedAt is a nullable number read through doubleValue, so fractional seconds
               // reach secondsToInstant intact.
               Number touchedAt = row.touchedAt;
               // falls back to the creation time when never touched
               Instant touched = touchedAt != null ? SlopesUtils.secondsToInstant(touchedAt.doubleValue()) : createdAt;
               List bounds = ActivityFactory.createBounds(row.minLat, row.minLong, row.maxLat, row.maxLong, row.centerLat, row.centerLong);
               // A row with no entry in the map gets an empty list, so every item carries a
               // non-null, sorted subcategory list.
               List names = (List) subcategories.get(row.id);
               if (names == null) {
                  names = ListFactory.emptyList();
               }

               IdParser.checkState();
               List sorted = CollectionSorter.sortedWith(names, comparator);
               // Each item gets both createdAt and the touched time, and the third argument is
               // always false.
               items.add(new LibraryListRow(id, name, false, type, color, icon, hidden, createdAt, touched, bounds, sorted, null, 2048));
            }

            return items;
         }
         default: {
            Iterable rows = this.rows;
            Map subcategories = this.subcategories;
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            AppUtils.throwOnFailure(result);
            // This mirrors kind 0 field for field over SelectListOfType rows. A change to one
            // branch needs the same change in the other, or the two kinds will give different
            // items.
            ArrayList items = new ArrayList<>(CollectionHelper.collectionSizeOrDefault(rows, 10));
            for (SelectListOfType row : (Iterable<SelectListOfType>) rows) {
               String id = row.id;
               String name = row.name;
               String type = row.type;
               String color = row.color;
               String icon = row.icon;
               boolean hidden = row.hidden;
               Instant createdAt = row.createdAt;
               Number touchedAt = row.touchedAt;
               // falls back to the creation time when never touched
               Instant touched = touchedAt != null ? SlopesUtils.secondsToInstant(touchedAt.doubleValue()) : createdAt;
               List bounds = ActivityFactory.createBounds(row.minLat, row.minLong, row.maxLat, row.maxLong, row.centerLat, row.centerLong);
               List names = (List) subcategories.get(row.id);
               if (names == null) {
                  names = ListFactory.emptyList();
               }

               IdParser.checkState();
               List sorted = CollectionSorter.sortedWith(names, comparator);
               // Same constructor call as kind 0, so both kinds emit rows of identical shape.
               items.add(new LibraryListRow(id, name, false, type, color, icon, hidden, createdAt, touched, bounds, sorted, null, 2048));
            }

            return items;
         }
      }
   }
}
