/*
 * Enumerates route categories. Each category pairs a raw string key with a drawable resource id.
 * getStored persists the raw key, except for DEFAULT, which gives null. The shared Companion
 * instance holds the lookups.
 */
package app.library;

import com.zalmetix.slopes.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RouteCategory {
   DEFAULT("default", R.drawable.ic_route_default),
   UPHILL("uphill", R.drawable.ic_route_uphill),
   SKI("ski", R.drawable.ic_route_ski),
   SNOWBOARD("snowboard", R.drawable.ic_route_snowboard),
   /**
    * TREE uses the library tree marker drawable rather than a route-specific one.
    */
   TREE("tree", R.drawable.ic_library_marker_tree);

   /**
    * Built once from values(), in declaration order.
    */
   private static final EnumEntries<RouteCategory> $ENTRIES = EnumEntriesKt.enumEntries(values());
   public static final RouteCategoryCompanion Companion = new RouteCategoryCompanion();
   private final String raw;
   private final int drawable;

   private RouteCategory(String raw, int drawable) {
      this.raw = raw;
      this.drawable = drawable;
   }

   public static EnumEntries<RouteCategory> getEntries() {
      return $ENTRIES;
   }

   public final int getDrawable() {
      return this.drawable;
   }

   public final String getRaw() {
      return this.raw;
   }

   // The default category is not persisted.
   public final String getStored() {
      String stored;
      // For example, SKI stores "ski" while DEFAULT stores null. Readers have to map null back to
      // DEFAULT.
      if (this == DEFAULT) {
         stored = null;
      } else {
         stored = this.raw;
      }

      return stored;
   }
}
