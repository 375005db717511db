/*
 * Enumerates the marker icons a library item can carry. Each icon pairs a raw string key with a
 * drawable resource id. getStored gives the value to persist: the raw key for every icon except
 * PIN, which yields null. The shared Companion holds the lookup from a raw key back to an icon.
 */
package app.library;

import com.zalmetix.slopes.R;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MarkerIcon {
   PIN("pin", R.drawable.ic_library_marker_pin),
   X("x", R.drawable.ic_library_marker_x),
   FLAG("flag", R.drawable.ic_library_marker_flag),
   STAR("star", R.drawable.ic_library_marker_star),
   HEART("heart", R.drawable.ic_library_marker_heart),
   EXCLAMATION_MARK("exclamationmark", R.drawable.ic_library_marker_exclamation_mark),
   PEAK("peak", R.drawable.ic_library_marker_peak),
   CAMERA("camera", R.drawable.ic_library_marker_camera),
   BINOCULARS("binoculars", R.drawable.ic_library_marker_binoculars),
   WARNING("warning", R.drawable.ic_library_marker_warning),
   WATER("water", R.drawable.ic_library_marker_water),
   TREE("tree", R.drawable.ic_library_marker_tree),
   SMILE("smile", R.drawable.ic_library_marker_smile),
   HOUSE("house", R.drawable.ic_library_marker_house),
   LODGE("lodge", R.drawable.ic_library_marker_lodge),
   FOOD("food", R.drawable.ic_library_marker_food),
   PARKING("parking", R.drawable.ic_library_marker_parking),
   ACCESS("access", R.drawable.ic_library_marker_access);

   /**
    * Built once from values(), so the entries keep the declaration order shown here.
    */
   private static final EnumEntries<MarkerIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());
   public static final MarkerIconCompanion Companion = new MarkerIconCompanion();

   /** The companion's lookup, for Kotlin callers that name it on the type: an unmatched raw value gives PIN. */
   public static MarkerIcon fromRaw(String raw) {
      return Companion.fromRaw(raw);
   }
   /**
    * Most keys are the lowercased constant name, but EXCLAMATION_MARK uses exclamationmark with no
    * underscore. A key therefore can't be derived from the constant name.
    */
   private final String raw;
   /**
    * Drawable resource id used to draw this marker, returned by getDrawable.
    */
   private final int drawable;

   private MarkerIcon(String raw, int drawable) {
      this.raw = raw;
      this.drawable = drawable;
   }

   public static EnumEntries<MarkerIcon> getEntries() {
      return $ENTRIES;
   }

   public final int getDrawable() {
      return this.drawable;
   }

   public final String getRaw() {
      return this.raw;
   }

   // The default pin is not persisted.
   public final String getStored() {
      String stored;
      // For example, PIN.getStored() is null and FLAG.getStored() is "flag". Code that reads
      // stored values back has to treat null as PIN to round-trip.
      if (this == PIN) {
         stored = null;
      } else {
         stored = this.raw;
      }

      return stored;
   }
}
