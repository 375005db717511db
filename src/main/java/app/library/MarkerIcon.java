package app.library;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each icon pairs a raw string key with a drawable id; getStored hands out the raw key, so
 * renaming one changes what is saved.
 */
public enum MarkerIcon {
   PIN("pin", 2131231394),
   X("x", 2131231602),
   FLAG("flag", 2131231605),
   STAR("star", 2131231618),
   HEART("heart", 2131231604),
   EXCLAMATION_MARK("exclamationmark", 2131231613),
   PEAK("peak", 2131231608),
   CAMERA("camera", 2131231612),
   BINOCULARS("binoculars", 2131231619),
   WARNING("warning", 2131231620),
   WATER("water", 2131231621),
   TREE("tree", 2131231611),
   SMILE("smile", 2131231615),
   HOUSE("house", 2131231607),
   LODGE("lodge", 2131231609),
   FOOD("food", 2131231614),
   PARKING("parking", 2131231610),
   ACCESS("access", 2131231616);

   private static final EnumEntries<MarkerIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());
   public static final MarkerIconCompanion Companion = new MarkerIconCompanion();

   /** The companion's lookup, for Kotlin callers that name it on the type: an unmatched raw value gives PIN. */
   public static MarkerIcon fromRaw(String raw) {
      return Companion.fromRaw(raw);
   }
   private final String raw;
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
      // PIN yields null and every other icon its raw key; for example FLAG gives "flag".
      if (this == PIN) {
         stored = null;
      } else {
         stored = this.raw;
      }

      return stored;
   }
}
